/*
 * Edits the car whose id MainActivity.idCarCurrent holds when the screen is created. onCreate
 * builds the form and two horizontal image rows, whose adapters are given listDataImage1 (license
 * copies) and listDataImage2 (insurance), and then CallCarDetail fetches the car for setResult to
 * fill in. Picking an image (pickImage, then onActivityResult) appends a Base64 entry to a row.
 * callRemoveItem drops an entry and, for a saved image, remembers its id. CallSubmit sends the
 * fields, only the newly added images and the removed ids in one request, and setResultSave
 * handles the reply status.
 */
package com.services.mindcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.controller.AdapterListViewImagesDocEdit1;
import com.services.mindcar.controller.AdapterListViewImagesDocEdit2;
import com.services.mindcar.model.DataShowCarDetail;
import com.services.mindcar.model.DataShowImages;
import com.services.mindcar.services.ConnectServer_CarDetail;
import com.services.mindcar.services.ConnectServer_EditCar;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.lucasr.twowayview.TwoWayView;

/**
 * Screen editing the current car (MainActivity.idCarCurrent): its fields and its license and
 * insurance images. A picked image is added as Base64 with status "NEW"; a removed saved image is
 * dropped on the server when the car is saved.
 */
public class EditCarActivity extends Activity {

    /**
     * These are the request codes for pickImage; onActivityResult uses them to choose the row that
     * receives the picked image.
     */
    private static final int PICK_IMAGE_D1 = 1;
    private static final int PICK_IMAGE_D2 = 2;

    ImageView iconBack,imageCar;
    TextView head_page,title_back,btn_save_car,titleCopyCarNumber,titleInsurance,btn_add_image1,btn_add_image2;
    TextView nameMenu1,nameMenu2,nameMenu3,nameMenu4,nameMenu5,nameMenu6,nameMenu7;
    TextView brandCar;
    EditText modelCar,numberCar,yearCar,milesCar,insureDate,actDate;
    SaveSharedPreference saveSharedPreference;

    /**
     * Id of the car being edited, used as the last path segment of both the detail endpoint and
     * the save endpoint.
     */
    String refID;
    private ConnectServer_CarDetail connectServer;
    private ConnectServer_EditCar connectServer2;
    private ArrayList<DataShowCarDetail> DataCarDetail;
    private AdapterListViewImagesDocEdit1 adapterListViewData1;
    private AdapterListViewImagesDocEdit2 adapterListViewData2;
    /**
     * Both lists start empty and keep their identity. The adapters get these same objects in
     * onCreate, and the code changes them only in place (addAll, add, remove), never reassigning
     * them.
     */
    private ArrayList<DataShowImages> listDataImage1 = new ArrayList<>();
    private ArrayList<DataShowImages> listDataImage2 = new ArrayList<>();
    // Ids of saved images removed here, dropped on the server by the save.
    private ArrayList<String> listRemoveImage = new ArrayList<>();
    TwoWayView listViewDataCarNumber,listViewDataInsurance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_edit_car);

        StatusBarUtil.setTransparent(this);
        saveSharedPreference = new SaveSharedPreference(this);

        // Read once here, so a later change to MainActivity.idCarCurrent does not affect this
        // screen.
        refID = MainActivity.idCarCurrent;
        iconBack = (ImageView) findViewById(R.id.iconBack);
        imageCar = (ImageView) findViewById(R.id.imageCar);
        head_page = (TextView) findViewById(R.id.head_page);
        title_back = (TextView) findViewById(R.id.title_back);
        btn_save_car = (TextView) findViewById(R.id.btn_save_car);
        title_back.setVisibility(View.GONE);
        titleCopyCarNumber = (TextView) findViewById(R.id.titleCopyCarNumber);
        titleInsurance = (TextView) findViewById(R.id.titleInsurance);
        btn_add_image1 = (TextView) findViewById(R.id.btn_add_image1);
        btn_add_image2 = (TextView) findViewById(R.id.btn_add_image2);

        nameMenu1 = (TextView) findViewById(R.id.nameMenu1);
        nameMenu2 = (TextView) findViewById(R.id.nameMenu2);
        nameMenu3 = (TextView) findViewById(R.id.nameMenu3);
        nameMenu4 = (TextView) findViewById(R.id.nameMenu4);
        nameMenu5 = (TextView) findViewById(R.id.nameMenu5);
        nameMenu6 = (TextView) findViewById(R.id.nameMenu6);
        nameMenu7 = (TextView) findViewById(R.id.nameMenu7);

        brandCar = (TextView) findViewById(R.id.brandCar);
        modelCar = (EditText) findViewById(R.id.modelCar);
        numberCar = (EditText) findViewById(R.id.numberCar);
        yearCar = (EditText) findViewById(R.id.yearCar);
        milesCar = (EditText) findViewById(R.id.milesCar);
        insureDate = (EditText) findViewById(R.id.insureDate);
        actDate = (EditText) findViewById(R.id.actDate);

        listViewDataCarNumber = (TwoWayView) findViewById(R.id.listViewDataCarNumber);
        listViewDataInsurance = (TwoWayView) findViewById(R.id.listViewDataInsurance);
        // The adapters get the activity and the lists before any data arrives, so the rows start
        // empty and change on notifyDataSetChanged.
        adapterListViewData1 = new AdapterListViewImagesDocEdit1(this,listDataImage1);
        listViewDataCarNumber.setAdapter(adapterListViewData1);
        adapterListViewData2 = new AdapterListViewImagesDocEdit2(this,listDataImage2);
        listViewDataInsurance.setAdapter(adapterListViewData2);

        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_save_car.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleCopyCarNumber.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleInsurance.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_add_image1.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_add_image2.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu1.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu2.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu3.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu4.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu5.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu6.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu7.setTypeface(SplashScreen.font_SukhumvitSetLight);
        brandCar.setTypeface(SplashScreen.font_SukhumvitSetLight);
        modelCar.setTypeface(SplashScreen.font_SukhumvitSetLight);
        numberCar.setTypeface(SplashScreen.font_SukhumvitSetLight);
        yearCar.setTypeface(SplashScreen.font_SukhumvitSetLight);
        // Mileage alone uses the digital font, as on the add screen.
        milesCar.setTypeface(SplashScreen.font_digital);
        insureDate.setTypeface(SplashScreen.font_SukhumvitSetLight);
        actDate.setTypeface(SplashScreen.font_SukhumvitSetLight);

        // Only exactly "EN" selects English; any other saved value gets the Thai labels and date
        // hints.
        if(saveSharedPreference.getLanguage().equals("EN")){
            head_page.setText(getResources().getString(R.string.btn_edit_car_en));
            btn_save_car.setText(getResources().getString(R.string.btn_save_car_en));
            nameMenu1.setText(getResources().getString(R.string.title_car_detail_brand_en));
            nameMenu2.setText(getResources().getString(R.string.title_car_detail_model_en));
            nameMenu3.setText(getResources().getString(R.string.title_car_detail_car_number_en));
            nameMenu4.setText(getResources().getString(R.string.title_car_detail_year_en));
            nameMenu5.setText(getResources().getString(R.string.title_add_car_miles_en));
            nameMenu6.setText(getResources().getString(R.string.title_car_detail_date_insure_exp_en));
            nameMenu7.setText(getResources().getString(R.string.title_car_detail_date_act_exp_en));
            insureDate.setHint(getResources().getString(R.string.hint_edit_car_date_en));
            actDate.setHint(getResources().getString(R.string.hint_edit_car_date_en));
            titleCopyCarNumber.setText(getResources().getString(R.string.title_car_detail_copy_carnumber_en));
            titleInsurance.setText(getResources().getString(R.string.title_car_detail_insurance_en));
            btn_add_image1.setText(getResources().getString(R.string.btn_add_image_en));
            btn_add_image2.setText(getResources().getString(R.string.btn_add_image_en));
        }else{
            head_page.setText(getResources().getString(R.string.btn_edit_car_th));
            btn_save_car.setText(getResources().getString(R.string.btn_save_car_th));
            nameMenu1.setText(getResources().getString(R.string.title_car_detail_brand_th));
            nameMenu2.setText(getResources().getString(R.string.title_car_detail_model_th));
            nameMenu3.setText(getResources().getString(R.string.title_car_detail_car_number_th));
            nameMenu4.setText(getResources().getString(R.string.title_car_detail_year_th));
            nameMenu5.setText(getResources().getString(R.string.title_add_car_miles_th));
            nameMenu6.setText(getResources().getString(R.string.title_car_detail_date_insure_exp_th));
            nameMenu7.setText(getResources().getString(R.string.title_car_detail_date_act_exp_th));
            insureDate.setHint(getResources().getString(R.string.hint_edit_car_date_th));
            actDate.setHint(getResources().getString(R.string.hint_edit_car_date_th));
            titleCopyCarNumber.setText(getResources().getString(R.string.title_car_detail_copy_carnumber_th));
            titleInsurance.setText(getResources().getString(R.string.title_car_detail_insurance_th));
            btn_add_image1.setText(getResources().getString(R.string.btn_add_image_th));
            btn_add_image2.setText(getResources().getString(R.string.btn_add_image_th));
        }

        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallSubmit();
            }
        });
        btn_add_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both add buttons share pickImage and differ only by request code, which decides
                // the target row.
                pickImage(PICK_IMAGE_D1);
            }
        });
        btn_add_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(PICK_IMAGE_D2);
            }
        });

        // The detail request goes out last. Until setResult runs the fields stay empty, and only
        // images picked in the meantime appear in the rows.
        CallCarDetail();
    }

    public void CallCarDetail(){
        // The save in CallSubmit uses this same address; the two calls differ only in their
        // connector.
        String s = Config.URL+"/api/car/"+refID;
        connectServer = new ConnectServer_CarDetail(this,s);
        connectServer.execute();
    }

    /**
     * Fills the fields with the car's details and puts its saved images at the head of both image
     * rows. The literal "null" marks an unset field, shown empty.
     */
    public void setResult(ArrayList<DataShowCarDetail> DataCarDetail,
                          ArrayList<DataShowImages> listDataImage1 ,
                          ArrayList<DataShowImages> listDataImage2 ){
        // Only kept as a field; the shown code reads the first entry right here.
        this.DataCarDetail = DataCarDetail;
        // The saved images are inserted at index 0, so they come before any images picked while
        // the request was pending. With one picked image and two saved ones, the row reads saved,
        // saved, picked, and removal positions count in that order.
        this.listDataImage1.addAll(0,listDataImage1);
        this.listDataImage2.addAll(0,listDataImage2);
        adapterListViewData1.notifyDataSetChanged();
        adapterListViewData2.notifyDataSetChanged();

        // Expects at least one entry, and only the first is shown.
        DataShowCarDetail car = DataCarDetail.get(0);
        // Glide loads the car picture from whatever getImage() returns and ties the load to this
        // activity's lifecycle.
        Glide.with(this).load(car.getImage()).into(imageCar);
        // The brand is a plain TextView here, and CallSubmit does not send it, so the brand cannot
        // be changed from this screen.
        brandCar.setText(valueOf(car.getBrandCar()));
        modelCar.setText(valueOf(car.getModelCar()));
        numberCar.setText(valueOf(car.getNumberCar()));
        yearCar.setText(valueOf(car.getYearCar()));
        milesCar.setText(valueOf(car.getMiles()));
        insureDate.setText(valueOf(car.getInsure_date()));
        actDate.setText(valueOf(car.getAct_date()));
    }

    private String valueOf(String value){
        // Only the exact four-letter text "null" is blanked. An empty string stays empty, and
        // every other value is shown as it is.
        return value.equals("null") ? "" : value;
    }

    /**
     * Called by the image rows' remove icons: "D1" is the license row, "D2" the insurance row. A
     * saved image (status other than "NEW") is also listed for removal on the server.
     */
    public void callRemoveItem(String tag, String id, int position, String status, String image){
        // Picked images carry status "NEW" and were never uploaded, so only saved images need
        // removal on the server; their id goes to listRemoveImage.
        if(!status.equals("NEW")){
            listRemoveImage.add(id);
        }
        // Any tag other than "D1" is treated as the insurance row. position must be the entry's
        // current index in that list. remove shifts every later entry down by one, so the adapter
        // is refreshed at once.
        if(tag.equals("D1")){
            listDataImage1.remove(position);
            adapterListViewData1.notifyDataSetChanged();
        }else{
            listDataImage2.remove(position);
            adapterListViewData2.notifyDataSetChanged();
        }
    }

    public void pickImage(int requestCode){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * Adds the picked image, read through the ContentResolver, to its row as Base64 with status
     * "NEW".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no Uri, leaves both rows unchanged.
        if(resultCode != RESULT_OK || data == null || data.getData() == null){
            return;
        }
        try {
            InputStream is = getContentResolver().openInputStream(data.getData());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The image is copied in 8192-byte chunks until read returns -1. A 20,000-byte image
            // takes reads of 8192, 8192 and 3616 bytes.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            is.close();
            // NO_WRAP keeps the text on one line. Base64 is about a third longer than the input,
            // so those 20,000 bytes become 26,668 characters.
            String encoded = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
            // The entry gets an empty id and status "NEW". A request code other than the two pick
            // codes adds nothing.
            if(requestCode == PICK_IMAGE_D1){
                listDataImage1.add(new DataShowImages("", encoded, "NEW"));
                adapterListViewData1.notifyDataSetChanged();
            }else if(requestCode == PICK_IMAGE_D2){
                listDataImage2.add(new DataShowImages("", encoded, "NEW"));
                adapterListViewData2.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the fields, the "NEW" images of each row (JSON arrays of Base64) and the ids of the
     * removed saved images.
     */
    public void CallSubmit(){
        String s = Config.URL+"/api/car/"+refID;
        connectServer2 = new ConnectServer_EditCar(this,s);
        // The fields are sent as typed, empty ones included. Unlike on the add screen, nothing is
        // checked before sending.
        connectServer2.addValue("token_id",saveSharedPreference.getToken());
        connectServer2.addValue("model",modelCar.getText().toString());
        connectServer2.addValue("license_number",numberCar.getText().toString());
        connectServer2.addValue("car_year",yearCar.getText().toString());
        connectServer2.addValue("mile_number",milesCar.getText().toString());
        connectServer2.addValue("insurance_date",insureDate.getText().toString());
        connectServer2.addValue("act_date",actDate.getText().toString());
        // Only "NEW" images are uploaded. Saved images that remain are not sent again, and removed
        // ones are listed separately.
        connectServer2.addValue("license_image",newImages(listDataImage1));
        connectServer2.addValue("insurance_image",newImages(listDataImage2));
        // The ids go as JSON array text: ids 12 and 15 give ["12","15"], and with no removals the
        // value is [].
        connectServer2.addValue("remove_image",new JSONArray(listRemoveImage).toString());
        connectServer2.execute();
    }

    /**
     * Collects the Base64 text of each "NEW" entry in list order. A row holding one saved and two
     * picked images yields a two-element JSON array, and a row with no picked images yields [].
     */
    private String newImages(ArrayList<DataShowImages> list){
        JSONArray images = new JSONArray();
        for(DataShowImages image: list){
            if(image.getStatus().equals("NEW")){
                images.put(image.getImage());
            }
        }
        return images.toString();
    }

    /**
     * On "Success" the car detail screen opens again with the saved car, and the main screen
     * reloads when it is back.
     */
    public void setResultSave(String status){
        if(status.equals("Success")){
            // MainActivity's static fields are updated from the form before CarDetailActivity
            // starts. The name joins the brand text, a space and the model text, so brand "B" with
            // model "M" gives "B M".
            MainActivity.statusRefresh = true;
            MainActivity.nameCarCurrent = brandCar.getText().toString()+" "+modelCar.getText().toString();
            MainActivity.milesCarCurrent = milesCar.getText().toString();
            Intent goSecond = new Intent(EditCarActivity.this, CarDetailActivity.class);
            // CLEAR_TOP closes any activities above an existing CarDetailActivity in the back
            // stack, and finish() ends this screen as well.
            goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goSecond);
            finish();
        }else{
            // This builds the same custom alert as AddCarActivity.AlertMessage, but inline, with
            // only the save-failure text.
            final Dialog cdd=new Dialog(this);
            cdd.setCanceledOnTouchOutside(false);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            // The window feature is requested before setContentView, as Android requires.
            cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cdd.setContentView(R.layout.custom_alert);
            TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
            detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
            Button yes=(Button)cdd.findViewById(R.id.acceptBtn);
            // Only exactly "EN" gives the English text; every other value gets the Thai label and
            // message.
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
