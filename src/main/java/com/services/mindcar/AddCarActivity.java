/*
 * Lets the user register a car. onCreate builds the form, labels it in English or Thai from the
 * saved language and requests the brand list through a ConnectServer_BrandCar connector.
 * setListBrandCar puts the received brands in the spinner and keeps that same list in DataBrand,
 * so a spinner position also indexes DataBrand. The save button runs CallSubmit, which checks the
 * form and sends it with a ConnectServer_AddCar connector. setResultSave then opens MainActivity
 * or shows a failure alert through AlertMessage, the one dialog builder for every message on this
 * screen.
 */
package com.services.mindcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowBrandCar;
import com.services.mindcar.services.ConnectServer_AddCar;
import com.services.mindcar.services.ConnectServer_BrandCar;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

/**
 * Screen adding a car: brand (from the server's brand list), model, license number, year and
 * mileage. A saved car becomes the default car and MainActivity opens on it.
 */
public class AddCarActivity extends Activity {

    ImageView iconBack;
    TextView head_page,title_back,btn_save_car;
    TextView nameMenu1,nameMenu2,nameMenu3,nameMenu4,nameMenu5;
    Spinner brandCar;
    EditText modelCar,numberCar,yearCar,milesCar;
    SaveSharedPreference saveSharedPreference;

    private ConnectServer_BrandCar connectServer;
    private ConnectServer_AddCar connectServer2;
    /**
     * Starts empty rather than null. setListBrandCar replaces it with the very list the spinner
     * shows, which keeps brand positions and spinner positions aligned.
     */
    private ArrayList<DataShowBrandCar> DataBrand = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat up the window may lay out past the screen limits, so the content can reach
        // under the status bar that StatusBarUtil makes transparent below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Crash reporting starts before the layout and the rest of the screen setup.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_add_car);

        StatusBarUtil.setTransparent(this);
        saveSharedPreference = new SaveSharedPreference(this);

        iconBack = (ImageView) findViewById(R.id.iconBack);
        head_page = (TextView) findViewById(R.id.head_page);
        title_back = (TextView) findViewById(R.id.title_back);
        btn_save_car = (TextView) findViewById(R.id.btn_save_car);
        title_back.setVisibility(View.GONE);

        nameMenu1 = (TextView) findViewById(R.id.nameMenu1);
        nameMenu2 = (TextView) findViewById(R.id.nameMenu2);
        nameMenu3 = (TextView) findViewById(R.id.nameMenu3);
        nameMenu4 = (TextView) findViewById(R.id.nameMenu4);
        nameMenu5 = (TextView) findViewById(R.id.nameMenu5);

        brandCar = (Spinner) findViewById(R.id.brandCar);
        modelCar = (EditText) findViewById(R.id.modelCar);
        numberCar = (EditText) findViewById(R.id.numberCar);
        yearCar = (EditText) findViewById(R.id.yearCar);
        milesCar = (EditText) findViewById(R.id.milesCar);

        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_save_car.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu1.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu2.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu3.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu4.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu5.setTypeface(SplashScreen.font_SukhumvitSetLight);
        modelCar.setTypeface(SplashScreen.font_SukhumvitSetLight);
        numberCar.setTypeface(SplashScreen.font_SukhumvitSetLight);
        yearCar.setTypeface(SplashScreen.font_SukhumvitSetLight);
        // Mileage alone uses the digital font; every other text here uses the light face.
        milesCar.setTypeface(SplashScreen.font_digital);

        // Only exactly "EN" selects English; every other saved value falls to the Thai strings.
        // The same test repeats in CallSubmit, setResultSave and AlertMessage.
        if(saveSharedPreference.getLanguage().equals("EN")){
            head_page.setText(getResources().getString(R.string.head_page_add_car_en));
            btn_save_car.setText(getResources().getString(R.string.btn_save_car_en));
            nameMenu1.setText(getResources().getString(R.string.title_car_detail_brand_en));
            nameMenu2.setText(getResources().getString(R.string.title_car_detail_model_en));
            nameMenu3.setText(getResources().getString(R.string.title_car_detail_car_number_en));
            nameMenu4.setText(getResources().getString(R.string.title_car_detail_year_en));
            nameMenu5.setText(getResources().getString(R.string.title_add_car_miles_en));
        }else{
            head_page.setText(getResources().getString(R.string.head_page_add_car_th));
            btn_save_car.setText(getResources().getString(R.string.btn_save_car_th));
            nameMenu1.setText(getResources().getString(R.string.title_car_detail_brand_th));
            nameMenu2.setText(getResources().getString(R.string.title_car_detail_model_th));
            nameMenu3.setText(getResources().getString(R.string.title_car_detail_car_number_th));
            nameMenu4.setText(getResources().getString(R.string.title_car_detail_year_th));
            nameMenu5.setText(getResources().getString(R.string.title_add_car_miles_th));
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

        // Brands load last, after the listeners exist. Until a list is set the spinner has no
        // adapter, so a save attempt finds position -1 and shows the blank-field alert.
        CallBrandCar();
    }

    public void CallBrandCar(){
        // The endpoint is Config.URL followed by /api/brand/all, and a new connector is made on
        // each call.
        String s = Config.URL+"/api/brand/all";
        connectServer = new ConnectServer_BrandCar(this,s);
        connectServer.execute();
    }

    /**
     * Fills the brand choice; entry 0 is the "choose a brand" placeholder.
     */
    public void setListBrandCar(ArrayList<DataShowBrandCar> DataBrand){
        this.DataBrand = DataBrand;
        // The adapter shows each brand through its toString() and holds this same list, so index n
        // in DataBrand is always spinner entry n.
        ArrayAdapter<DataShowBrandCar> adapter = new ArrayAdapter<DataShowBrandCar>(this, android.R.layout.simple_spinner_item, DataBrand);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        brandCar.setAdapter(adapter);
    }

    /**
     * Sends the car when a brand is chosen and every field is filled; else shows the blank text.
     */
    public void CallSubmit(){
        // Position 0 is the placeholder and -1 means nothing is selected, for example before any
        // adapter is set, so both fail the check below. With brands [placeholder, A, B] and B
        // picked, the position is 2 and brand_id comes from DataBrand.get(2).
        int position = brandCar.getSelectedItemPosition();
        // length() counts characters, so any typed text passes. The year and the mileage are not
        // parsed or range-checked here.
        if(position <= 0 || modelCar.length() == 0 || numberCar.length() == 0
                || yearCar.length() == 0 || milesCar.length() == 0){
            if(saveSharedPreference.getLanguage().equals("EN")){
                AlertMessage(getResources().getString(R.string.alert_add_car_blank_en));
            }else{
                AlertMessage(getResources().getString(R.string.alert_add_car_blank_th));
            }
            // Returns before any connector is made, so nothing is sent for an incomplete form.
            return;
        }
        String s = Config.URL+"/api/car";
        connectServer2 = new ConnectServer_AddCar(this,s);
        // The token from shared preferences travels with the form fields as one more value.
        connectServer2.addValue("token_id",saveSharedPreference.getToken());
        connectServer2.addValue("brand_id",DataBrand.get(position).getId());
        connectServer2.addValue("model",modelCar.getText().toString());
        connectServer2.addValue("license_number",numberCar.getText().toString());
        connectServer2.addValue("car_year",yearCar.getText().toString());
        connectServer2.addValue("mile_number",milesCar.getText().toString());
        connectServer2.execute();
    }

    /**
     * On "Success" the new car becomes the default car and MainActivity opens on it.
     */
    public void setResultSave(String status,String id){
        // Matching is exact and case-sensitive. Anything other than "Success" shows the
        // save-failure alert and leaves the form as the user filled it in.
        if(status.equals("Success")){
            // The new car's id is stored before MainActivity starts.
            saveSharedPreference.saveDefaultCarID(id);
            Intent goSecond = new Intent(AddCarActivity.this, MainActivity.class);
            // CLEAR_TOP closes any activities above an existing MainActivity in the back stack.
            // finish() ends this screen in every case, so it is never left behind the main screen.
            goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goSecond);
            finish();
        }else{
            if(saveSharedPreference.getLanguage().equals("EN")){
                AlertMessage(getResources().getString(R.string.alert_save_fail_en));
            }else{
                AlertMessage(getResources().getString(R.string.alert_save_fail_th));
            }
        }
    }

    public void AlertMessage(String text){
        // A fresh dialog is built on each call, and nothing keeps a reference to it after it
        // closes.
        final Dialog cdd=new Dialog(this);
        // A tap outside does not close the dialog; the OK button dismisses it.
        cdd.setCanceledOnTouchOutside(false);
        // The window background is fully transparent, so only the custom layout's own drawing
        // shows.
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        // This must come before setContentView, as Android requires for window features.
        cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cdd.setContentView(R.layout.custom_alert);
        TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
        detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
        detailAlert.setText(text);
        Button yes=(Button)cdd.findViewById(R.id.acceptBtn);
        // The button text follows the same "EN" test; every other value gets the Thai label.
        if(saveSharedPreference.getLanguage().equals("EN")){
            yes.setText("OK");
        }else {
            yes.setText("ตกลง");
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
