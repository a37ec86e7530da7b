/*
 * Shows one car's details and lets the user change its mileage in place. onCreate binds the views,
 * sets fixed-language labels and wires the listeners, then calls CallCarDetail to request the car
 * record. setResult takes the parsed response and fills the photo, the two document image strips
 * and the seven value rows. Confirming a new mileage in the field calls CallSubmit, and
 * setResultSave reports that outcome in a dialog. The screen shares state with MainActivity
 * through its static fields: idCarCurrent, nameCarCurrent and milesCarCurrent are read here, and
 * statusRefresh and milesCarCurrent are written here.
 */
package com.services.mindcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.controller.AdapterListViewImagesDoc1;
import com.services.mindcar.controller.AdapterListViewImagesDoc2;
import com.services.mindcar.model.DataShowCarDetail;
import com.services.mindcar.model.DataShowEditMiles;
import com.services.mindcar.model.DataShowImages;
import com.services.mindcar.services.ConnectServer_CarDetail;
import com.services.mindcar.services.ConnectServer_EditMiles;
import com.services.mindcar.util.CustomsEditText;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.lucasr.twowayview.TwoWayView;

/**
 * Depends on onCreate having run before either result callback, since setResult and setResultSave
 * write into views and preferences looked up there.
 */
public class CarDetailActivity extends Activity {

    ImageView iconBack;
    ImageView imageCar,imageNoCar;
    TextView nameMenu1,nameMenu1_value;
    TextView nameMenu2,nameMenu2_value;
    TextView nameMenu3,nameMenu3_value;
    TextView nameMenu4,nameMenu4_value;
    TextView nameMenu5,nameMenu5_value;
    TextView nameMenu6,nameMenu6_value;
    TextView nameMenu7,nameMenu7_value;
    TextView doc_image_null1,doc_image_null2;
    TextView head_page,title_back,btn_edit_car,titleCopyCarNumber,titleInsurance;
    /**
     * Detail records from the last setResult call; only element 0 is ever read, and the edit
     * button's second listener reads it when clicked.
     */
    private ArrayList<DataShowCarDetail> DataCarDetail;
    private ConnectServer_EditMiles connectServer2;
    ArrayList<DataShowEditMiles> DataEditMiles;
    SaveSharedPreference saveSharedPreference;

    /**
     * Car id copied from MainActivity.idCarCurrent in onCreate and used as the last path segment
     * of both the fetch and the mileage-update URLs.
     */
    String refID;
    private ConnectServer_CarDetail connectServer;
    private AdapterListViewImagesDoc1 adapterListViewData1;
    private AdapterListViewImagesDoc2 adapterListViewData2;
    /**
     * Static so the lists outlive this instance; setResult replaces both references with the lists
     * it receives rather than adding to them.
     */
    public static ArrayList<DataShowImages> listDataImage1 = new ArrayList<>();
    public static ArrayList<DataShowImages> listDataImage2 = new ArrayList<>();
    TwoWayView listViewDataCarNumber,listViewDataInsurance;

    /**
     * Mileage input: it shows the stored value, clears on tap or focus, restores on keyboard back
     * and submits on Enter or Done.
     */
    CustomsEditText miles_number_edit;
    Config config;

    /**
     * Hardware back mirrors the on-screen back icon: after a successful or failed mileage save has
     * set statusRefresh, it reopens MainActivity instead of just closing this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // FLAG_ACTIVITY_CLEAR_TOP drops the activities above an existing MainActivity in the
            // task, this one included, and the car id is passed under refCallBackCarID.
            if(MainActivity.statusRefresh){
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("refCallBackCarID",MainActivity.idCarCurrent);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }else{
                finish();
            }

        }
        // The back key is always reported as handled, so the system's default finish never runs in
        // addition to the branch above; other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the window may draw under the system bars, which the transparent
        // status bar set below relies on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_car_detail);

        StatusBarUtil.setTransparent(this);
        saveSharedPreference = new SaveSharedPreference(this);
        config = new Config();

        // Must be set before CallCarDetail at the end of onCreate, which builds its URL from
        // refID.
        refID = MainActivity.idCarCurrent;
        iconBack = (ImageView) findViewById(R.id.iconBack);
        head_page = (TextView) findViewById(R.id.head_page);
        title_back = (TextView) findViewById(R.id.title_back);
        btn_edit_car = (TextView) findViewById(R.id.btn_edit_car);
        title_back.setVisibility(View.GONE);

        titleCopyCarNumber = (TextView) findViewById(R.id.titleCopyCarNumber);
        titleInsurance = (TextView) findViewById(R.id.titleInsurance);
        miles_number_edit = (CustomsEditText) findViewById(R.id.miles_number_edit);
        // Typefaces come from static fields on SplashScreen, so they have to be loaded before this
        // screen opens.
        miles_number_edit.setTypeface(SplashScreen.font_digital);

        imageCar = (ImageView) findViewById(R.id.imageCar);
        imageNoCar = (ImageView) findViewById(R.id.imageNoCar);
        doc_image_null1 = (TextView) findViewById(R.id.doc_image_null1);
        doc_image_null2 = (TextView) findViewById(R.id.doc_image_null2);

        doc_image_null1.setTypeface(SplashScreen.font_SukhumvitSetLight);
        doc_image_null2.setTypeface(SplashScreen.font_SukhumvitSetLight);

        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_back.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_edit_car.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleCopyCarNumber.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleInsurance.setTypeface(SplashScreen.font_SukhumvitSetLight);

        nameMenu1 = (TextView) findViewById(R.id.nameMenu1);
        nameMenu2 = (TextView) findViewById(R.id.nameMenu2);
        nameMenu3 = (TextView) findViewById(R.id.nameMenu3);
        nameMenu4 = (TextView) findViewById(R.id.nameMenu4);
        nameMenu5 = (TextView) findViewById(R.id.nameMenu5);
        nameMenu6 = (TextView) findViewById(R.id.nameMenu6);
        nameMenu7 = (TextView) findViewById(R.id.nameMenu7);

        nameMenu1_value = (TextView) findViewById(R.id.nameMenu1_value);
        nameMenu2_value = (TextView) findViewById(R.id.nameMenu2_value);
        nameMenu3_value = (TextView) findViewById(R.id.nameMenu3_value);
        nameMenu4_value = (TextView) findViewById(R.id.nameMenu4_value);
        nameMenu5_value = (TextView) findViewById(R.id.nameMenu5_value);
        nameMenu6_value = (TextView) findViewById(R.id.nameMenu6_value);
        nameMenu7_value = (TextView) findViewById(R.id.nameMenu7_value);

        nameMenu1.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu2.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu3.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu4.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu5.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu6.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu7.setTypeface(SplashScreen.font_SukhumvitSetLight);

        nameMenu1_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu2_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu3_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu4_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu5_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu6_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu7_value.setTypeface(SplashScreen.font_SukhumvitSetLight);


        // Any language value other than "EN" falls through to the Thai resource strings.
        if(saveSharedPreference.getLanguage().equals("EN")){
            nameMenu1.setText(getResources().getString(R.string.title_car_detail_brand_en));
            nameMenu2.setText(getResources().getString(R.string.title_car_detail_model_en));
            nameMenu3.setText(getResources().getString(R.string.title_car_detail_type_en));
            nameMenu4.setText(getResources().getString(R.string.title_car_detail_car_number_en));
            nameMenu5.setText(getResources().getString(R.string.title_car_detail_year_en));
            nameMenu6.setText(getResources().getString(R.string.title_car_detail_date_insure_exp_en));
            nameMenu7.setText(getResources().getString(R.string.title_car_detail_date_act_exp_en));

            titleCopyCarNumber.setText(getResources().getString(R.string.title_car_detail_copy_carnumber_en));
            titleInsurance.setText(getResources().getString(R.string.title_car_detail_insurance_en));
            title_back.setText(getResources().getString(R.string.btn_back_en));
            btn_edit_car.setText(getResources().getString(R.string.btn_edit_car_en));

        }else{
            nameMenu1.setText(getResources().getString(R.string.title_car_detail_brand_th));
            nameMenu2.setText(getResources().getString(R.string.title_car_detail_model_th));
            nameMenu3.setText(getResources().getString(R.string.title_car_detail_type_th));
            nameMenu4.setText(getResources().getString(R.string.title_car_detail_car_number_th));
            nameMenu5.setText(getResources().getString(R.string.title_car_detail_year_th));
            nameMenu6.setText(getResources().getString(R.string.title_car_detail_date_insure_exp_th));
            nameMenu7.setText(getResources().getString(R.string.title_car_detail_date_act_exp_th));

            titleCopyCarNumber.setText(getResources().getString(R.string.title_car_detail_copy_carnumber_th));
            titleInsurance.setText(getResources().getString(R.string.title_car_detail_insurance_th));
            title_back.setText(getResources().getString(R.string.btn_back_th));
            btn_edit_car.setText(getResources().getString(R.string.btn_edit_car_th));
        }

        // Same decision as onKeyDown, but it launches MainActivity with startActivityForResult and
        // request code 0.
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MainActivity.statusRefresh){
                    Intent goSecond = new Intent(CarDetailActivity.this, MainActivity.class);
                    goSecond.putExtra("refCallBackCarID",MainActivity.idCarCurrent);
                    goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(goSecond, 0);
                }else{
                    finish();
                }

            }
        });
        // This first listener opens EditCarActivity with no extras; setResult replaces it with one
        // that passes the car's fields once the record has loaded.
        btn_edit_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goSecond = new Intent(CarDetailActivity.this, EditCarActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });

        // Name and mileage come from MainActivity's statics, so the header and field show values
        // before the server reply arrives.
        head_page.setText(MainActivity.nameCarCurrent);
        miles_number_edit.setText(MainActivity.milesCarCurrent);
        // The hint is set to the same mileage so the old value still shows faintly after the field
        // is cleared for typing.
        miles_number_edit.setHint(MainActivity.milesCarCurrent);
        // Tapping or focusing wipes the text, so the user types a fresh number instead of editing
        // the old one.
        miles_number_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                miles_number_edit.setText("");
            }
        });

        miles_number_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    miles_number_edit.setText("");
                }
            }
        });

        // Keyboard back via CustomsEditText's IME hook puts milesCarCurrent back, discarding an
        // unsubmitted entry; after a successful save that is the new value.
        miles_number_edit.setKeyImeChangeListener(new CustomsEditText.KeyImeChange()
        {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event)
            {
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode())
                {
                    miles_number_edit.setText(MainActivity.milesCarCurrent);
                    miles_number_edit.setHint(MainActivity.milesCarCurrent);
                }
            }
        });

        miles_number_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits on a physical Enter key or the IME Done action, but only when the field
                // is non-empty, so clearing the field and pressing Done sends nothing.
                if (((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) && miles_number_edit.length()!=0) {
                    CallSubmit(miles_number_edit.getText().toString());

                }
                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                return false;
            }
        });

        CallCarDetail();
    }

    /**
     * Builds the request URL from Config.URL and refID; for example, with refID "42" the path ends
     * in "/api/car/42". It then starts ConnectServer_CarDetail with this activity.
     */
    public void CallCarDetail(){


        String s = Config.URL+"/api/car/"+refID;
        connectServer = new ConnectServer_CarDetail(this,s);
        connectServer.execute();

    }

    /**
     * Takes the car detail list and the two document image lists, and must run after onCreate
     * because every view it touches was looked up there.
     */
    public void setResult(ArrayList<DataShowCarDetail> DataCarDetail,
                          ArrayList<DataShowImages> listDataImage1 ,
                          ArrayList<DataShowImages> listDataImage2 ){

        this.DataCarDetail = DataCarDetail;
        CarDetailActivity.listDataImage1 = listDataImage1;
        CarDetailActivity.listDataImage2 = listDataImage2;

        // An empty list shows the placeholder text and skips creating an adapter, so the strip
        // keeps whatever it had before.
        if(listDataImage1.size() == 0){
            doc_image_null1.setVisibility(View.VISIBLE);
        }else{
            doc_image_null1.setVisibility(View.GONE);
            listViewDataCarNumber = (TwoWayView) findViewById(R.id.listViewDataCarNumber);
            adapterListViewData1 = new AdapterListViewImagesDoc1(this,listDataImage1);
            listViewDataCarNumber.setAdapter(adapterListViewData1);
        }

        if(listDataImage2.size() == 0){
            doc_image_null2.setVisibility(View.VISIBLE);
        }else{
            doc_image_null2.setVisibility(View.GONE);
            listViewDataInsurance = (TwoWayView) findViewById(R.id.listViewDataInsurance);
            adapterListViewData2 = new AdapterListViewImagesDoc2(this,listDataImage2);
            listViewDataInsurance.setAdapter(adapterListViewData2);
        }

        // Only the first detail record is used. With no records, the photo is hidden, the
        // placeholder image is shown and the method returns early, leaving the value rows unfilled
        // and the first edit-button listener in place.
        if(DataCarDetail.size() != 0){
            imageCar.setVisibility(View.VISIBLE);
            Glide.with(this).load(DataCarDetail.get(0).getImage()).into(imageCar);
        }else{
            imageCar.setVisibility(View.GONE);
            imageNoCar.setVisibility(View.VISIBLE);
            // no car details to show
            return;
        }

        // Replaces the mileage from MainActivity with the server's value; milesCarCurrent itself
        // is not updated here.
        miles_number_edit.setText(DataCarDetail.get(0).getMiles());

        // Missing values are compared against the literal text "null" rather than a Java null, and
        // are shown as "-"; the same rule applies to the next six fields.
        if(!DataCarDetail.get(0).getBrandCar().equals("null")){
            nameMenu1_value.setText(DataCarDetail.get(0).getBrandCar());
        }else{
            nameMenu1_value.setText("-");
        }

        if(!DataCarDetail.get(0).getModelCar().equals("null")){
            nameMenu2_value.setText(DataCarDetail.get(0).getModelCar());
        }else{
            nameMenu2_value.setText("-");
        }

        if(!DataCarDetail.get(0).getTypeCar().equals("null")){
            nameMenu3_value.setText(DataCarDetail.get(0).getTypeCar());
        }else{
            nameMenu3_value.setText("-");
        }

        if(!DataCarDetail.get(0).getNumberCar().equals("null")){
            nameMenu4_value.setText(DataCarDetail.get(0).getNumberCar());
        }else{
            nameMenu4_value.setText("-");
        }

        if(!DataCarDetail.get(0).getYearCar().equals("null")){
            nameMenu5_value.setText(DataCarDetail.get(0).getYearCar());
        }else{
            nameMenu5_value.setText("-");
        }

        if(!DataCarDetail.get(0).getInsure_date().equals("null")){
            // Expects a year-month-day string split on "-". For example, "2020-07-15" becomes
            // ["2020","07","15"]. The day is shown as given, the month goes through checkMonth,
            // and parseInt drops leading zeros from the year.
            String[] i_date = DataCarDetail.get(0).getInsure_date().split("-");
            if(saveSharedPreference.getLanguage().equals("EN")){
                nameMenu6_value.setText(i_date[2]+" "+checkMonth(i_date[1])+" "+String.valueOf(Integer.parseInt(i_date[0])));
            }else{
                // Outside English the year is shifted by 543; for example, 2020 is shown as 2563.
                nameMenu6_value.setText(i_date[2]+" "+checkMonth(i_date[1])+" "+String.valueOf(Integer.parseInt(i_date[0])+543));
            }
        }else{
            nameMenu6_value.setText("-");
        }

        // Same formatting as the insurance date above, applied to the second expiry date and shown
        // in row 7.
        if(!DataCarDetail.get(0).getAct_date().equals("null")){
            String[] a_date = DataCarDetail.get(0).getAct_date().split("-");
            if(saveSharedPreference.getLanguage().equals("EN")) {
                nameMenu7_value.setText(a_date[2] + " " + checkMonth(a_date[1]) + " " + String.valueOf(Integer.parseInt(a_date[0])));
            }else{
                nameMenu7_value.setText(a_date[2] + " " + checkMonth(a_date[1]) + " " + String.valueOf(Integer.parseInt(a_date[0])+543));
            }
        }else{
            nameMenu7_value.setText("-");
        }
        // Replaces the listener set in onCreate so EditCarActivity receives the loaded car's ids,
        // mileage, plate, year, both dates and image under the ref* keys.
        btn_edit_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goSecond = new Intent(CarDetailActivity.this, EditCarActivity.class);

                goSecond.putExtra("refID",DataCarDetail.get(0).getId());
                goSecond.putExtra("refBrandID",DataCarDetail.get(0).getBrand_id());
                goSecond.putExtra("refModelID",DataCarDetail.get(0).getModel_id());
                goSecond.putExtra("refTypeCarID",DataCarDetail.get(0).getCar_type_id());
                goSecond.putExtra("refMiles",DataCarDetail.get(0).getMiles());
                goSecond.putExtra("refNumberCar",DataCarDetail.get(0).getNumberCar());
                goSecond.putExtra("refYearCar",DataCarDetail.get(0).getYearCar());
                goSecond.putExtra("refInsureDate",DataCarDetail.get(0).getInsure_date());
                goSecond.putExtra("refActDate",DataCarDetail.get(0).getAct_date());
                goSecond.putExtra("refImageCar",DataCarDetail.get(0).getImage());

                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });
    }

    /**
     * Maps a month number to a short English name or a full Thai name, checking the language again
     * on each call. Months 1 to 9 match with or without a leading zero, while 10 to 12 match only
     * as two digits. Any other input, such as "13" or "007", returns an empty string.
     */
    public String checkMonth(String month){
        String strMonth = "";
        if(saveSharedPreference.getLanguage().equals("EN")){
            if(month.equals("1") || month.equals("01")){
                strMonth = "Jan";
            }else if(month.equals("2") || month.equals("02")){
                strMonth = "Feb";
            }else if(month.equals("3") || month.equals("03")){
                strMonth = "Mar";
            }else if(month.equals("4") || month.equals("04")){
                strMonth = "Apr";
            }else if(month.equals("5") || month.equals("05")){
                strMonth = "May";
            }else if(month.equals("6") || month.equals("06")){
                strMonth = "Jun";
            }else if(month.equals("7") || month.equals("07")){
                strMonth = "Jul";
            }else if(month.equals("8") || month.equals("08")){
                strMonth = "Aug";
            }else if(month.equals("9") || month.equals("09")){
                strMonth = "Sep";
            }else if(month.equals("10")){
                strMonth = "Oct";
            }else if(month.equals("11")){
                strMonth = "Nov";
            }else if(month.equals("12")){
                strMonth = "Dec";
            }
        }else{
            if(month.equals("1") || month.equals("01")){
                strMonth = "มกราคม";
            }else if(month.equals("2") || month.equals("02")){
                strMonth = "กุมภาพันธ์";
            }else if(month.equals("3") || month.equals("03")){
                strMonth = "มีนาคม";
            }else if(month.equals("4") || month.equals("04")){
                strMonth = "เมษายน";
            }else if(month.equals("5") || month.equals("05")){
                strMonth = "พฤษภาคม";
            }else if(month.equals("6") || month.equals("06")){
                strMonth = "มิถุนายน";
            }else if(month.equals("7") || month.equals("07")){
                strMonth = "\u0e01\u0e23\u0e01\u0e0f\u0e32\u0e04\u0e21";
            }else if(month.equals("8") || month.equals("08")){
                strMonth = "สิงหาคม";
            }else if(month.equals("9") || month.equals("09")){
                strMonth = "กันยายน";
            }else if(month.equals("10")){
                strMonth = "ตุลาคม";
            }else if(month.equals("11")){
                strMonth = "พฤศจิกายน";
            }else if(month.equals("12")){
                strMonth = "ธันวาคม";
            }
        }
        return strMonth;
    }

    /**
     * Sends the new mileage with the stored token to the same /api/car/<refID> URL used for
     * loading. It passes the raw text of the field, which is non-empty when the editor action
     * triggers it.
     */
    public void CallSubmit(String val_miles){

        String s = Config.URL+"/api/car/"+refID;

        connectServer2 = new ConnectServer_EditMiles(this,s);
        connectServer2.addValue("token_id",saveSharedPreference.getToken());
        connectServer2.addValue("mile_number",val_miles);
        connectServer2.execute();
    }

    /**
     * Takes the parsed save response; only element 0's status is checked.
     */
    public void setResultSave(ArrayList<DataShowEditMiles> DataEditMiles){

        this.DataEditMiles = DataEditMiles;
        // Set before the status check, so a failed save also makes back navigation reopen
        // MainActivity rather than simply finishing.
        MainActivity.statusRefresh = true;
        // Only an exact "Success" status counts as saved; any other text takes the failure branch.
        if(DataEditMiles.get(0).getStatus().equals("Success")){

            // Storing the typed value makes later keyboard-back restores and MainActivity see the
            // new mileage.
            MainActivity.milesCarCurrent = miles_number_edit.getText().toString();

            // The alert ignores taps outside itself and closes only through its button; a fully
            // transparent window background lets the custom layout supply the visible shape.
            final Dialog cdd=new Dialog(this);
            cdd.setCanceledOnTouchOutside(false);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            // requestWindowFeature has to come before setContentView, because Android rejects
            // feature requests once content has been added.
            cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cdd.setContentView(R.layout.custom_alert);
            TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
            detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
            Button yes=(Button)cdd.findViewById(R.id.acceptBtn);

            if(saveSharedPreference.getLanguage().equals("EN")){
                detailAlert.setText(getResources().getString(R.string.alert_save_finish_en));
                yes.setText("OK");
            }else {
                yes.setText("ตกลง");
                detailAlert.setText(getResources().getString(R.string.alert_save_finish_th));
            }
            yes.setTypeface(SplashScreen.font_SukhumvitSetLight);

            yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    cdd.dismiss();
                }
            });
            cdd.show();

        }else{

            // Failure alert: same layout and behaviour as above, with the failure text, and
            // milesCarCurrent is left unchanged.
            final Dialog cdd=new Dialog(this);
            cdd.setCanceledOnTouchOutside(false);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cdd.setContentView(R.layout.custom_alert);
            TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
            detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
            Button yes=(Button)cdd.findViewById(R.id.acceptBtn);

            if(saveSharedPreference.getLanguage().equals("EN")){
                detailAlert.setText(getResources().getString(R.string.alert_save_fail_en));
                yes.setText("OK");
            }else {
                yes.setText("ตกลง");
                detailAlert.setText(getResources().getString(R.string.alert_save_fail_th));
            }
            yes.setTypeface(SplashScreen.font_SukhumvitSetLight);

            yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    cdd.dismiss();
                }
            });
            cdd.show();

        }
    }
}
