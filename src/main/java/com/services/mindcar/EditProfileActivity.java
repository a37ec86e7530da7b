/*
 * Lets the user edit a stored profile. onCreate fills the form from intent extras, sets the gender
 * radio and the birthday, then requests the province list. The province, amphur and district
 * spinners form a chain: each selection handler stores the chosen id and requests the next level's
 * list, and the public setList method for that level takes the list. The done button checks first
 * and last name, asks for confirmation, then sends every field to the register endpoint keyed by
 * the saved token, and setResultSave shows the outcome. The selection lists, selectedBirthday and
 * gender are the shared state that CallSubmit reads when it builds the request.
 */
package com.services.mindcar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowAmphur;
import com.services.mindcar.model.DataShowDistrict;
import com.services.mindcar.model.DataShowEditProfile;
import com.services.mindcar.model.DataShowProvince;
import com.services.mindcar.services.ConnectServer_Amphur;
import com.services.mindcar.services.ConnectServer_District;
import com.services.mindcar.services.ConnectServer_EditProfile;
import com.services.mindcar.services.ConnectServer_Province;
import com.services.mindcar.util.DatePickerFragment;
import com.services.mindcar.util.ScrollViewExt;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Extends FragmentActivity because the birthday picker is shown through getSupportFragmentManager,
 * which this base class provides.
 */
public class  EditProfileActivity  extends FragmentActivity {

    /**
     * Editable inputs for first name, last name, phone, house number, road and postcode. Their
     * text is read as plain strings only when done is tapped.
     */
    EditText nameMenu2_value,nameMenu3_value,nameMenu6_value,nameMenu8_value,nameMenu9_value,nameMenu13_value;
    /**
     * Captions and read-only values. The nameMenu captions and ChoiceType1/2 get their text per
     * language in onCreate, and ChoiceType1/2 label the two gender rows.
     */
    TextView nameMenu1,nameMenu1_value,nameMenu2,nameMenu3,nameMenu4,nameMenu5,nameMenu6,nameMenu7,nameMenu8,nameMenu9,nameMenu10,nameMenu10_value,nameMenu11_value,nameMenu12_value,nameMenu11,nameMenu12,nameMenu13,nameMenu5_value,ChoiceType1,ChoiceType2;
    /**
     * RadioTypeChoice1/2 are images whose background drawable shows which gender is chosen:
     * radio_button1 marks the chosen row and radio_button2 the other.
     */
    ImageView  iconBack,  RadioTypeChoice1,  RadioTypeChoice2;
    TextView   head_page,title_back, btn_done;
    /**
     * Shows the birthday in display form and opens the date picker. Its text is only for display;
     * the value that is sent comes from selectedBirthday.
     */
    Button birthday;
    LinearLayout  typeChoice1,typeChoice2;
    ScrollViewExt ScrollView;
    Config config ;
    /**
     * One connection object per request kind. Each Call method builds a fresh one, so a new
     * request replaces the previous reference held in the field.
     */
    private ConnectServer_Province connectServer ;
    private ConnectServer_Amphur connectServer2 ;
    private ConnectServer_District connectServer3 ;
    private ConnectServer_EditProfile connectServer4 ;
    /**
     * Holds at most one birthday, in yyyy-MM-dd form. An empty list means no birthday is sent.
     */
    ArrayList<String> selectedBirthday = new ArrayList<String>();
    ArrayList<DataShowProvince> listDataProvince = new ArrayList<DataShowProvince>();
    ArrayList<DataShowAmphur> listDataAmphur = new ArrayList<DataShowAmphur>();
    ArrayList<DataShowDistrict> listDataDistrict = new ArrayList<DataShowDistrict>();
    /**
     * Each list holds at most one id, the current choice of its spinner, and is replaced on every
     * selection. An empty list means that level is left out of the submit.
     */
    ArrayList<String> selected_province = new ArrayList<String>();
    ArrayList<String> selected_amphur = new ArrayList<String>();
    ArrayList<String> selected_district = new ArrayList<String>();
    /**
     * Result list from the last save, stored by setResultSave.
     */
    ArrayList<DataShowEditProfile> DataEditProfile ;
    /**
     * Only gender is initialized here. The ref fields stay null until onCreate reads the extras,
     * and the checks below treat the literal text "null" in them as no value. gender becomes "1"
     * or "2" in onCreate and is always sent.
     */
    String refFirstName,refLastName,refGender,refBirthday,refPhone,refHomeNumber,refRoad,refProvinceID,refAmphurID,refDistrictID,refPostcode,gender = "";
    SaveSharedPreference saveSharedPreference;

    /**
     * BACK closes the screen; other keys reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returning true for BACK marks the key as handled, so the platform does not act on it
        // again after finish. Any other key goes to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_edit_profile);

        // Makes the status bar transparent so the layout draws behind it.
        StatusBarUtil.setTransparent(this);
        saveSharedPreference = new SaveSharedPreference(this);
        config = new Config();
        // Extras arrive as strings. First name, last name, phone, house number, road, postcode and
        // gender are compared with equals below without a null check, so the caller must supply
        // each of them.
        refFirstName = getIntent().getStringExtra("refFirstName");
        refLastName = getIntent().getStringExtra("refLastName");
        refGender = getIntent().getStringExtra("refGender");
        refBirthday = getIntent().getStringExtra("refBirthday");
        refPhone = getIntent().getStringExtra("refPhone");
        refHomeNumber = getIntent().getStringExtra("refHomeNumber");
        refRoad = getIntent().getStringExtra("refRoad");
        refProvinceID = getIntent().getStringExtra("refProvinceID");
        refAmphurID = getIntent().getStringExtra("refAmphurID");
        refDistrictID = getIntent().getStringExtra("refDistrictID");
        refPostcode = getIntent().getStringExtra("refPostcode");

        iconBack = (ImageView) findViewById(R.id.iconBack);
        head_page = (TextView)findViewById(R.id.head_page);
        title_back = (TextView)findViewById(R.id.title_back);
        // Every caption, input and button on this screen uses the static light font held by
        // SplashScreen.
        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_back.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_done = (TextView)findViewById(R.id.btn_done);
        birthday = (Button)findViewById(R.id.birthday);
        nameMenu1 = (TextView)findViewById(R.id.nameMenu1);
        nameMenu2 = (TextView)findViewById(R.id.nameMenu2);
        nameMenu3 = (TextView)findViewById(R.id.nameMenu3);
        nameMenu4 = (TextView)findViewById(R.id.nameMenu4);
        nameMenu5 = (TextView)findViewById(R.id.nameMenu5);
        nameMenu6 = (TextView)findViewById(R.id.nameMenu6);
        nameMenu7 = (TextView)findViewById(R.id.nameMenu7);
        nameMenu8 = (TextView)findViewById(R.id.nameMenu8);
        nameMenu9 = (TextView)findViewById(R.id.nameMenu9);
        nameMenu10 = (TextView)findViewById(R.id.nameMenu10);
        nameMenu11 = (TextView)findViewById(R.id.nameMenu11);
        nameMenu12 = (TextView)findViewById(R.id.nameMenu12);
        nameMenu13 = (TextView)findViewById(R.id.nameMenu13);
        nameMenu2_value = (EditText)findViewById(R.id.nameMenu2_value);
        nameMenu3_value = (EditText)findViewById(R.id.nameMenu3_value);
        nameMenu5_value = (TextView)findViewById(R.id.nameMenu5_value);
        nameMenu6_value = (EditText)findViewById(R.id.nameMenu6_value);
        nameMenu8_value = (EditText)findViewById(R.id.nameMenu8_value);
        nameMenu9_value = (EditText)findViewById(R.id.nameMenu9_value);
        nameMenu10_value = (TextView)findViewById(R.id.nameMenu10_value);
        nameMenu11_value = (TextView)findViewById(R.id.nameMenu11_value);
        nameMenu12_value = (TextView)findViewById(R.id.nameMenu12_value);
        nameMenu13_value = (EditText)findViewById(R.id.nameMenu13_value);

        nameMenu1.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu2.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu3.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu4.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu5.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu6.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu7.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu8.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu9.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu10.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu11.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu12.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu13.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu2_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu3_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu5_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu6_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu8_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu9_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu10_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu11_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu12_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu13_value.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_done.setTypeface(SplashScreen.font_SukhumvitSetLight);
        birthday.setTypeface(SplashScreen.font_SukhumvitSetLight);

        // The two clickable gender rows, their captions and their radio images. They are bound
        // here so the listeners set further down can swap the drawables.
        ChoiceType1 = (TextView)findViewById(R.id.ChoiceType1);
        ChoiceType2 = (TextView)findViewById(R.id.ChoiceType2);
        typeChoice1 = (LinearLayout)findViewById(R.id.typeChoice1);
        typeChoice2 = (LinearLayout)findViewById(R.id.typeChoice2);
        RadioTypeChoice1 = (ImageView) findViewById(R.id.RadioTypeChoice1);
        RadioTypeChoice2 = (ImageView) findViewById(R.id.RadioTypeChoice2);
        ChoiceType1.setTypeface(SplashScreen.font_SukhumvitSetLight);
        ChoiceType2.setTypeface(SplashScreen.font_SukhumvitSetLight);

        // The back caption is hidden, so only the back icon closes the screen from the header. Its
        // text is still set below.
        title_back.setVisibility(View.GONE);



        // Any language value other than "EN" falls through to the Thai strings, so an unknown code
        // shows Thai.
        if (saveSharedPreference.getLanguage().equals("EN") ){
            head_page.setText(getResources().getString(R.string.head_page_edit_profile_en));
            title_back.setText(getResources().getString(R.string.btn_back_en));
            btn_done.setText(getResources().getString(R.string.btn_done_en));
            nameMenu1.setText(getResources().getString(R.string.title_profile_email_en));
            nameMenu2.setText(getResources().getString(R.string.title_profile_name_en));
            nameMenu3.setText(getResources().getString(R.string.title_profile_sname_en));
            nameMenu4.setText(getResources().getString(R.string.title_profile_gender_en));
            nameMenu5.setText(getResources().getString(R.string.title_profile_birthday_en));
            nameMenu6.setText(getResources().getString(R.string.title_profile_phone_en));
            nameMenu7.setText(getResources().getString(R.string.title_profile_address_en));
            nameMenu8.setText(getResources().getString(R.string.title_profile_number_en));
            nameMenu9.setText(getResources().getString(R.string.title_profile_road_en));
            nameMenu12.setText(getResources().getString(R.string.title_profile_district_en));
            nameMenu11.setText(getResources().getString(R.string.title_profile_amphure_en));
            nameMenu10.setText(getResources().getString(R.string.title_profile_province_en));
            nameMenu13.setText(getResources().getString(R.string.title_profile_postcode_en));
            ChoiceType1.setText(getResources().getString(R.string.title_edit_profile_gender1_en));
            ChoiceType2.setText(getResources().getString(R.string.title_edit_profile_gender2_en));

        }else{
            head_page.setText(getResources().getString(R.string.head_page_edit_profile_th));
            title_back.setText(getResources().getString(R.string.btn_back_th));
            btn_done.setText(getResources().getString(R.string.btn_done_th));
            nameMenu1.setText(getResources().getString(R.string.title_profile_email_th));
            nameMenu2.setText(getResources().getString(R.string.title_profile_name_th));
            nameMenu3.setText(getResources().getString(R.string.title_profile_sname_th));
            nameMenu4.setText(getResources().getString(R.string.title_profile_gender_th));
            nameMenu5.setText(getResources().getString(R.string.title_profile_birthday_th));
            nameMenu6.setText(getResources().getString(R.string.title_profile_phone_th));
            nameMenu7.setText(getResources().getString(R.string.title_profile_address_th));
            nameMenu8.setText(getResources().getString(R.string.title_profile_number_th));
            nameMenu9.setText(getResources().getString(R.string.title_profile_road_th));
            nameMenu12.setText(getResources().getString(R.string.title_profile_district_th));
            nameMenu11.setText(getResources().getString(R.string.title_profile_amphure_th));
            nameMenu10.setText(getResources().getString(R.string.title_profile_province_th));
            nameMenu13.setText(getResources().getString(R.string.title_profile_postcode_th));
            ChoiceType1.setText(getResources().getString(R.string.title_edit_profile_gender1_th));
            ChoiceType2.setText(getResources().getString(R.string.title_edit_profile_gender2_th));
        }

        // The literal text "null" stands for an empty value, so the field is cleared instead of
        // showing that word.
        if(!refFirstName.equals("null")){
            nameMenu2_value.setText(refFirstName);
        }else{
            nameMenu2_value.setText("");
        }

        if(!refLastName.equals("null")){
            nameMenu3_value.setText(refLastName);
        }else{
            nameMenu3_value.setText("");
        }
        // Phone has no else branch: for "null" the field keeps whatever text the layout gives it.
        if(!refPhone.equals("null")){
            nameMenu6_value.setText(refPhone);
        }
        if(!refHomeNumber.equals("null")){
            nameMenu8_value.setText(refHomeNumber);
        }else{
            nameMenu8_value.setText("");
        }
        if(!refRoad.equals("null")){
            nameMenu9_value.setText(refRoad);
        }else{
            nameMenu9_value.setText("");
        }

        if(!refPostcode.equals("null")){
            nameMenu13_value.setText(refPostcode);
        }else{
            nameMenu13_value.setText("");
        }
        // The birthday is parsed only when it is present and is not "", "null" or "-". A "-" is
        // shown as it is; the other empty forms leave the button's layout text unchanged and
        // selectedBirthday empty.
        if(refBirthday != null ){
            if(!refBirthday.equals("") ) {
                if (!refBirthday.equals("null")) {
                    if(!refBirthday.equals("-")){
                        // Expects yyyy-MM-dd. For "1990-05-07" the English text is "07 May 1990",
                        // and the Thai text uses the Thai month name with year 1990 + 543 = 2533.
                        // The day keeps its leading zero here.
                        String [] date = refBirthday.split("-");
                        if (saveSharedPreference.getLanguage().equals("EN")) {
                            birthday.setText(date[2] + " " + checkMonth(date[1]) + " " + String.valueOf(Integer.parseInt(date[0])));
                        } else {
                            birthday.setText(date[2] + " " + checkMonth(date[1]) + " " + String.valueOf((Integer.parseInt(date[0]) + 543)));
                        }
                        // Seeding the list means an unchanged birthday is still sent on submit,
                        // rebuilt from its three parts in the same yyyy-MM-dd form the picker
                        // produces.
                        selectedBirthday.add(date[0]+"-"+date[1]+"-"+date[2]);
                    }else{
                        birthday.setText(refBirthday);
                    }
                }
            }
        }



        // Tapping the birthday button opens the picker, which writes back through ondate.
        birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // The back icon closes the screen the same way the BACK key does, without saving.
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

         // Only "2" selects the second choice. Any other value, including "null", falls back to
         // "1", so gender is never empty after this point.
         if(refGender.equals("2")){
            gender = "2";
           RadioTypeChoice2.setBackgroundResource(R.drawable.radio_button1);
           RadioTypeChoice1.setBackgroundResource(R.drawable.radio_button2);
       }else{
            gender = "1";
           RadioTypeChoice1.setBackgroundResource(R.drawable.radio_button1);
           RadioTypeChoice2.setBackgroundResource(R.drawable.radio_button2);
       }

        // Tapping either row sets gender and swaps the two drawables, so exactly one radio shows
        // as chosen.
        typeChoice1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                gender = "1";
                RadioTypeChoice1.setBackgroundResource(R.drawable.radio_button1);
                RadioTypeChoice2.setBackgroundResource(R.drawable.radio_button2);

            }
        } );


        typeChoice2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                gender = "2";
                RadioTypeChoice2.setBackgroundResource(R.drawable.radio_button1);
                RadioTypeChoice1.setBackgroundResource(R.drawable.radio_button2);

            }
        } );

        // Values are read when done is tapped. Only first name and then last name are checked; the
        // first empty one shows its alert and stops. Phone, address and postcode may be empty.
        btn_done.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                final String val_first_name = nameMenu2_value.getText().toString();
                final String val_last_name  = nameMenu3_value.getText().toString();
                final String val_tel = nameMenu6_value.getText().toString();
                final String val_house_number = nameMenu8_value.getText().toString();
                final String val_road = nameMenu9_value.getText().toString();
                final String val_postcode = nameMenu13_value.getText().toString();
                if(val_first_name.length() == 0){
                    // A fresh alert is built each time. It stays open until OK is tapped, because
                    // touches outside do not cancel it.
                    final Dialog cdd = new  Dialog(EditProfileActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    // The window background is made fully transparent so only the custom layout
                    // shows. The no-title feature is requested before setContentView, which
                    // Android requires.
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert);
                    TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                    detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
                    Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
                    // These alert texts are inline strings, not resources, chosen by the same
                    // EN-or-Thai rule.
                    if (saveSharedPreference.getLanguage().equals("EN")) {
                        detailAlert.setText("Please enter First Name.");
                        yes.setText("OK");
                    } else {
                        yes.setText("ตกลง");
                        detailAlert.setText("กรุณาใส่ชื่อ");
                    }
                    yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cdd.dismiss();
                        }
                    });
                    cdd.show();

                }else if(val_last_name.length() == 0){
                    final Dialog cdd = new  Dialog(EditProfileActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert);
                    TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                    detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
                    Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
                    if (saveSharedPreference.getLanguage().equals("EN")) {
                        detailAlert.setText("Please enter Last Name.");
                        yes.setText("OK");
                    } else {
                        yes.setText("ตกลง");
                        detailAlert.setText("กรุณาใส่นามสกุล");
                    }
                    yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cdd.dismiss();
                        }
                    });
                    cdd.show();
                }else{
                    // Both names are non-empty here, and the captured values are passed on
                    // unchanged.
                    ConformSubmit( val_first_name,  val_last_name,val_tel,val_house_number, val_road, val_postcode) ;

                }


            }
        });



        CallProvince();

    }

    /**
     * Shows a confirm dialog. OK sends the values passed in, which were captured when done was
     * tapped; Cancel only closes it and leaves the form as it is. Gender, birthday and the spinner
     * ids are read later, inside CallSubmit.
     */
    public void ConformSubmit( final String val_first_name,final String val_last_name, final String val_tel,final String val_house_number,final String val_road,final  String val_postcode){


        final Dialog cdd = new  Dialog(this);
        cdd.setCanceledOnTouchOutside(false);
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the two-button alert layout, which has both an accept and a cancel button.
        cdd.setContentView(R.layout.custom_alert_condition);

        TextView alertText = (TextView) cdd.findViewById(R.id.alertText);
        alertText.setTypeface(SplashScreen.font_SukhumvitSetLight);
        Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
        Button cancel = (Button) cdd.findViewById(R.id.cancelBtn);
        if (saveSharedPreference.getLanguage().equals("EN")) {
            alertText.setText(getResources().getString(R.string.alert_save_en));
            yes.setText("OK");
            cancel.setText("Cancel");
        } else {
            yes.setText("ตกลง");
            cancel.setText("ยกเลิก");
            alertText.setText(getResources().getString(R.string.alert_save_th));
        }

        yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
        cancel.setTypeface(SplashScreen.font_SukhumvitSetLight);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the dialog is dismissed.
                CallSubmit( val_first_name,  val_last_name,val_tel,val_house_number, val_road, val_postcode) ;
                cdd.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cdd.dismiss();
            }
        });
        cdd.show();
    }

    /**
     * Opens the date picker at the stored birthday or, when there is none, at today. Months are
     * passed zero-based, as DatePicker uses them: "1990-05-07" gives year 1990, month 4, day 7.
     * The start date comes from the refBirthday extra, not from a date picked earlier on this
     * screen.
     */
    private void showDatePicker()
    {
        DatePickerFragment date = new DatePickerFragment();
        String strDateCurrent = "";
        // Today is formatted as yyyy-MM-dd so it can be split the same way as the stored birthday.
        SimpleDateFormat dateFormatReturn = new SimpleDateFormat("yyyy-MM-dd");
        try {
            strDateCurrent = dateFormatReturn.format(new Date());
        } catch (ParseException e) {

            e.printStackTrace();
        }
        Bundle args = new Bundle();
        if(refBirthday != null ){
            if(!refBirthday.equals("") ) {
                // "null" and "-" both count as no birthday and fall back to today, like the null
                // and empty cases handled below.
                if (!refBirthday.equals("null") && !refBirthday.equals("-")) {
                    String[] bd = refBirthday.split("-");
                    args.putInt("year",  Integer.parseInt(bd[0]));
                    args.putInt("month", Integer.parseInt(bd[1])-1);
                    args.putInt("day", Integer.parseInt(bd[2]));
                }else{
                    String[] dc = strDateCurrent.split("-");
                    args.putInt("year", Integer.parseInt(dc[0]));
                    args.putInt("month",  Integer.parseInt(dc[1])-1);
                    args.putInt("day", Integer.parseInt(dc[2]));
            }
            }else{
                String[] dc = strDateCurrent.split("-");
                args.putInt("year", Integer.parseInt(dc[0]));
                args.putInt("month",  Integer.parseInt(dc[1])-1);
                args.putInt("day", Integer.parseInt(dc[2]));
            }
        }else{
            String[] dc = strDateCurrent.split("-");
            args.putInt("year", Integer.parseInt(dc[0]));
            args.putInt("month",  Integer.parseInt(dc[1])-1);
            args.putInt("day", Integer.parseInt(dc[2]));
        }


   	date.setArguments(args);
        // Set Call back to capture selected date
   	date.setCallBack(ondate);
   	date.show(getSupportFragmentManager(), "Date Picker");
    }
    
    
    /**
     * Receives the picked date with a zero-based month. For year 1990, month 4, day 7 it stores
     * "1990-05-07" and shows "7 May 1990" in English. Unlike the prefilled text, the shown day has
     * no leading zero.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
           public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
               // Clearing first keeps at most one birthday in the list, so get(0) in CallSubmit
               // reads the latest pick.
               if(selectedBirthday.size() != 0){
                   selectedBirthday.clear();
               }
               String m,d;
               // Month and day are padded to two digits so the stored value keeps the yyyy-MM-dd
               // form.
               m = (month+1 < 10)?"0"+String.valueOf(month+1):String.valueOf(month+1);
               d = (dayOfMonth < 10)?"0"+String.valueOf(dayOfMonth):String.valueOf(dayOfMonth);
               selectedBirthday.add(String.valueOf(year)+"-"+m+"-"+d);
               // Thai display uses the Buddhist year
               birthday.setText(String.valueOf(dayOfMonth)+" "+checkMonth(String.valueOf(month+1))+" "+String.valueOf(saveSharedPreference.getLanguage().equals("EN") ? year : year+543));
           }
          };

    /**
     * Maps a month number to a short English name or a full Thai name, following the saved
     * language. It accepts "1" to "12" and the padded "01" to "09"; any other text, such as "0",
     * "13" or "010", gives an empty string.
     */
    public String checkMonth(String month ){
        String strMonth ="";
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
                strMonth = "กรกฏาคม";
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
        return  strMonth;
    }

    /**
     * Requests the province list in the saved language, upper-cased. setListProvince is the method
     * that takes a province list and starts the spinner chain.
     */
    public void CallProvince(){

        String s = Config.URL+"/api/province";
        connectServer = new ConnectServer_Province(this,s);
        connectServer.addValue("lang",saveSharedPreference.getLanguage().toUpperCase());
        connectServer.execute();
    }

    /**
     * Shows the province list with the app font in both the closed spinner and the drop-down. It
     * then selects the province whose id equals the trimmed refProvinceID. With no match or no
     * usable id the spinner stays on the first entry; if several ids match, the last one wins
     * because the loop does not stop.
     */
    public void setListProvince(ArrayList<DataShowProvince> listDataProvince){
        this.listDataProvince = listDataProvince;
        final ArrayAdapter<DataShowProvince>  adapter = new ArrayAdapter<DataShowProvince>(this, android.R.layout.simple_spinner_item, listDataProvince){
                public  View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    ((TextView) v).setTypeface(SplashScreen.font_SukhumvitSetLight);
                    return v;
                }

                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v = super.getDropDownView(position, convertView, parent);
                    ((TextView) v).setTypeface(SplashScreen.font_SukhumvitSetLight);
                    return v;
                }
            };
        // The open drop-down rows use the app's own spinner_layout, while the closed view uses the
        // platform's simple spinner item.
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        final Spinner dropdown1 = (Spinner)findViewById(R.id.province);
        dropdown1.setAdapter(adapter);
        if(refProvinceID != null){
            if(!refProvinceID.equals("") ){
                if(!refProvinceID.equals("null")){
                    for(int i = 0 ;i< listDataProvince.size();i++){
                        if(refProvinceID.trim().equals(listDataProvince.get(i).getId())){
                            dropdown1.setSelection(i);
                        }
                    }
                }
            }

        }
        // Spinner reports its current selection to this listener after layout, so the preset or
        // first province fires it without a tap and the amphur list loads on its own.
        dropdown1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                DataShowProvince province = adapter.getItem(position);
                // Replacing the list keeps a single province id, the one CallSubmit sends.
                selected_province.clear();
                selected_province.add(province.getId());

                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_title_value_profile));
                ((TextView) adapterView.getChildAt(0)).setGravity(20);
                // getChildAt(0) is the view showing the closed spinner's choice. It is restyled on
                // each selection and ends with left gravity and a text size of 18 sp on tablets or
                // 14 sp otherwise, taken from the isTablet resource.
                boolean tabletSize = getResources().getBoolean(R.bool.isTablet);

                if (tabletSize) {
                    ((TextView) adapterView.getChildAt(0)).setTextSize(18);
                } else {
                    ((TextView) adapterView.getChildAt(0)).setTextSize(14);
                }
                ((TextView) adapterView.getChildAt(0)).setGravity(Gravity.LEFT);
                ((TextView) adapterView.getChildAt(0)).setTypeface(SplashScreen.font_SukhumvitSetLight);

                // Each province choice reloads the amphur list, which in turn reloads the district
                // list, so the lower spinners are refilled for the new province.
                CallAmphur(province.getId());
            }

            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });
    }

    /**
     * Requests the amphurs of the given province id in the saved language; setListAmphur takes the
     * resulting list.
     */
    public void CallAmphur(String refProvince){

        String s = Config.URL+"/api/amphur";
        connectServer2 = new ConnectServer_Amphur(this,s);
        connectServer2.addValue("province_id",refProvince);
        connectServer2.addValue("lang",saveSharedPreference.getLanguage().toUpperCase());
        connectServer2.execute();
    }

    /**
     * Follows the same pattern as the province spinner, one level down. refAmphurID is matched on
     * every load, so after another province is picked the preset applies only if that id is in the
     * new list; otherwise the first amphur is selected.
     */
    public void setListAmphur(ArrayList<DataShowAmphur> listDataAmphur){
        this.listDataAmphur = listDataAmphur;
        final ArrayAdapter<DataShowAmphur>  adapter = new ArrayAdapter<DataShowAmphur>(this, android.R.layout.simple_spinner_item, listDataAmphur){
            public  View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(SplashScreen.font_SukhumvitSetLight);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(SplashScreen.font_SukhumvitSetLight);
                return v;
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        final Spinner dropdown1 = (Spinner)findViewById(R.id.amphur);
        dropdown1.setAdapter(adapter);
        if(refAmphurID != null){
            if(!refAmphurID.equals("") ){
                if(!refAmphurID.equals("null")){
                    for(int i = 0 ;i< listDataAmphur.size();i++){
                        if(refAmphurID.trim().equals(listDataAmphur.get(i).getId())){
                            dropdown1.setSelection(i);
                        }
                    }
                }
            }
        }
        // Like the province listener, this fires for the initial selection too. It stores the
        // amphur id and loads that amphur's districts.
        dropdown1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                DataShowAmphur amphur = adapter.getItem(position);
               selected_amphur.clear();
               selected_amphur.add(amphur.getId());

                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_title_value_profile));
                ((TextView) adapterView.getChildAt(0)).setGravity(20);
                boolean tabletSize = getResources().getBoolean(R.bool.isTablet);

                if (tabletSize){
                    ((TextView) adapterView.getChildAt(0)).setTextSize(18);
                }else{
                    ((TextView) adapterView.getChildAt(0)).setTextSize(14);
                }
                ((TextView) adapterView.getChildAt(0)).setGravity(Gravity.LEFT);
                ((TextView) adapterView.getChildAt(0)).setTypeface(SplashScreen.font_SukhumvitSetLight);

                CallDistrict(amphur.getId());
            }

            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });
    }

    /**
     * Requests the districts of the given amphur id in the saved language; setListDistrict takes
     * the resulting list.
     */
    public void CallDistrict(String refAmphur){

        String s = Config.URL+"/api/district";
        connectServer3= new ConnectServer_District(this,s);
        connectServer3.addValue("amphur_id",refAmphur);
        connectServer3.addValue("lang",saveSharedPreference.getLanguage().toUpperCase());
        connectServer3.execute();
    }

    /**
     * Last level of the chain. It fills and presets the district spinner the same way, and its
     * listener only records the id and styles the view, starting no further request.
     */
    public void setListDistrict(ArrayList<DataShowDistrict> listDataDistrict){
        this.listDataDistrict = listDataDistrict;
        final ArrayAdapter<DataShowDistrict>  adapter = new ArrayAdapter<DataShowDistrict>(this, android.R.layout.simple_spinner_item, listDataDistrict){
            public  View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(SplashScreen.font_SukhumvitSetLight);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(SplashScreen.font_SukhumvitSetLight);
                return v;
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        final Spinner dropdown1 = (Spinner)findViewById(R.id.district);
        dropdown1.setAdapter(adapter);
        if(refDistrictID != null){
            if(!refDistrictID.equals("") ){
                if(!refDistrictID.equals("null")){
                    for(int i = 0 ;i< listDataDistrict.size();i++){
                        if(refDistrictID.trim().equals(listDataDistrict.get(i).getId())){
                            dropdown1.setSelection(i);
                        }
                    }
                }
            }
        }
        dropdown1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                DataShowDistrict district = adapter.getItem(position);

               // Only the district id is stored; CallSubmit sends it as district_id.
               selected_district.clear();
               selected_district.add(district.getId());

                ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_title_value_profile));
                ((TextView) adapterView.getChildAt(0)).setGravity(20);
                boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
                if (tabletSize){
                    ((TextView) adapterView.getChildAt(0)).setTextSize(18);
                }else{
                    ((TextView) adapterView.getChildAt(0)).setTextSize(14);
                }
                ((TextView) adapterView.getChildAt(0)).setGravity(Gravity.LEFT);
                ((TextView) adapterView.getChildAt(0)).setTypeface(SplashScreen.font_SukhumvitSetLight);

            }

            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });
    }

    /**
     * Sends the profile to the register endpoint, with the saved token as the last path segment.
     * The six text fields and gender are always added. Birthday, province, amphur and district are
     * added only when their lists hold a value, so a profile with no birthday and no spinner
     * choice sends just the six text fields and gender.
     */
    public void CallSubmit( String val_first_name, String val_last_name,String val_tel,String val_house_number, String val_road, String val_postcode  ){
        String s = Config.URL+"/api/register/"+saveSharedPreference.getToken();
        connectServer4 = new ConnectServer_EditProfile(this,s);
        connectServer4.addValue("firstname",val_first_name);
        connectServer4.addValue("lastname",val_last_name);
        connectServer4.addValue("gender_id", gender);
        // get(0) reads the single stored value, since each list is cleared before it is filled.
        if(selectedBirthday.size() != 0){
            connectServer4.addValue("birthday", selectedBirthday.get(0));
        }
        connectServer4.addValue("tel",val_tel);
        connectServer4.addValue("house_number",val_house_number);

        if(selected_province.size() != 0){
            connectServer4.addValue("province_id", selected_province.get(0));
        }

        if(selected_amphur.size() != 0){
            connectServer4.addValue("amphur_id", selected_amphur.get(0));
        }

        if(selected_district.size() != 0){
            connectServer4.addValue("district_id", selected_district.get(0));
        }

        connectServer4.addValue("road",val_road);
        connectServer4.addValue("postcode",val_postcode);
        // All fields are added before execute, so they go with this request.
        connectServer4.execute();
    }

    /**
     * Reads only the first entry's status, and only the exact text "Success" counts as saved; any
     * other status, including a different letter case, shows the fail message. get(0) needs at
     * least one entry, so the caller must pass a non-empty list.
     */
    public void setResultSave(ArrayList<DataShowEditProfile> DataEditProfile){
        this.DataEditProfile = DataEditProfile;
        if(DataEditProfile.get(0).getStatus().equals("Success")){
            final Dialog cdd = new  Dialog(this);
            cdd.setCanceledOnTouchOutside(false);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
            cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cdd.setContentView(R.layout.custom_alert);
            TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
            detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
            Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
            if (saveSharedPreference.getLanguage().equals("EN")) {
                detailAlert.setText(getResources().getString(R.string.alert_save_finish_en));
                yes.setText("OK");
            } else {
                yes.setText("ตกลง");
                detailAlert.setText(getResources().getString(R.string.alert_save_finish_th));
            }
            yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On success, OK opens ProfileActivity for a result with request code 0 and
                    // then closes the dialog. This activity is not finished here, so it stays
                    // beneath the new screen.
                    Intent goSecond1 = new Intent(getApplicationContext(), ProfileActivity.class);
                    startActivityForResult(goSecond1, 0);
                    cdd.dismiss();
                }
            });
            cdd.show();

        }else{
            // On failure the dialog only closes, leaving the typed values in place so the user can
            // tap done again.
            final Dialog cdd = new  Dialog(this);
            cdd.setCanceledOnTouchOutside(false);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
            cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cdd.setContentView(R.layout.custom_alert);
            TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
            detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
            Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
            if (saveSharedPreference.getLanguage().equals("EN")) {
                detailAlert.setText(getResources().getString(R.string.alert_save_fail_en));
                yes.setText("OK");
            } else {
                yes.setText("ตกลง");
                detailAlert.setText(getResources().getString(R.string.alert_save_fail_th));
            }
            yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cdd.dismiss();
                }
            });
            cdd.show();
        }

    }
}
