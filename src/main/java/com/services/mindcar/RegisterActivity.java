/*
 * Runs the account registration screen. When the register button is pressed, the email, password
 * and confirmation fields are checked in a fixed order, and the first failure is shown in an alert
 * dialog in the chosen language. If all checks pass, the values are posted to the register
 * endpoint. The reply arrives through setResult, which on "Success" logs in with the same email
 * and password plus a push token. setResultLogin then stores the session token and login state and
 * opens AdvertiseActivity. A stored language of "EN" picks English text; any other value picks
 * Thai.
 */
package com.services.mindcar;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowLogin;
import com.services.mindcar.model.DataShowRegister;
import com.services.mindcar.services.ConnectServer_LoginRegister;
import com.services.mindcar.services.ConnectServer_Register;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.services.mindcar.SplashScreen.font_SukhumvitSetLight;

public class RegisterActivity extends FragmentActivity {
    private EditText password;
    private EditText email;
    private EditText confirm_password;
    ImageView iconBack;
    TextView head_page;
    TextView title_back;
    SaveSharedPreference saveSharedPreference;
    /**
     * A new register connector is assigned on every validated press, so this field holds only the
     * most recent request.
     */
    private ConnectServer_Register connectServer;
    /**
     * Holds the login connector that Call_login creates after a successful registration.
     */
    private ConnectServer_LoginRegister connectServer2;
    /**
     * Last register reply; only element 0 is ever read.
     */
    private ArrayList<DataShowRegister> DataRegister;
    private ArrayList<DataShowLogin> DataLogin;
    Config config;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen; other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // For the back key the || short-circuits, so super is skipped and true marks the key as
        // consumed.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);

        // Window features must be requested before setContentView, or Android throws; the same
        // order is kept in every dialog below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_register);
        config = new Config();
        saveSharedPreference = new SaveSharedPreference(this);
        password = (EditText) findViewById(R.id.password);
        email = (EditText) findViewById(R.id.email);
        confirm_password = (EditText) findViewById(R.id.confirm_password);
        // The inputs use white text, so hints and typed values rely on the dark background of the
        // layout.
        password.setTextColor(Color.parseColor("#ffffff"));
        confirm_password.setTextColor(Color.parseColor("#ffffff"));
        email.setTextColor(Color.parseColor("#ffffff"));
        // The password variation masks both password fields as they are typed.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirm_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        email.setTypeface(font_SukhumvitSetLight);
        password.setTypeface(font_SukhumvitSetLight);
        confirm_password.setTypeface(font_SukhumvitSetLight);
        iconBack = (ImageView) findViewById(R.id.iconBack);
        head_page = (TextView) findViewById(R.id.head_page);
        title_back = (TextView) findViewById(R.id.title_back);
        head_page.setTypeface(font_SukhumvitSetLight);
        title_back.setTypeface(font_SukhumvitSetLight);
        final Button btn_register = (Button) findViewById(R.id.btn_register);

        btn_register.setAllCaps(false);
        btn_register.setTypeface(font_SukhumvitSetLight);
        // The back caption is hidden, yet its text is still set below, so showing it later needs
        // only a visibility change.
        title_back.setVisibility(View.GONE);

        // The match is exact and case-sensitive, so "en" or any other value falls through to the
        // Thai strings.
        if (saveSharedPreference.getLanguage().equals("EN")) {
            head_page.setText(getResources().getString(R.string.head_page_register_en));
            email.setHint(getResources().getString(R.string.hint_register_email_en));
            password.setHint(getResources().getString(R.string.hint_register_password_en));
            confirm_password.setHint(getResources().getString(R.string.hint_register_confirm_password_en));
            btn_register.setText(getResources().getString(R.string.btn_register_en));
            title_back.setText(getResources().getString(R.string.btn_back_en));
        } else {
            head_page.setText(getResources().getString(R.string.head_page_register_th));
            email.setHint(getResources().getString(R.string.hint_register_email_th));
            password.setHint(getResources().getString(R.string.hint_register_password_th));
            confirm_password.setHint(getResources().getString(R.string.hint_register_confirm_password_th));
            btn_register.setText(getResources().getString(R.string.btn_register_th));
            title_back.setText(getResources().getString(R.string.btn_back_th));
        }
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String val_password = password.getText().toString();
                String val_email = email.getText().toString();
                String val_confirm_password = confirm_password.getText().toString();

                if (val_email.length() == 0) {
                    // Each alert uses the custom_alert layout on a fully transparent window, so
                    // only the layout's own drawing shows. Touching outside does not close it; the
                    // OK button dismisses it.
                    final Dialog cdd = new Dialog(RegisterActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert);
                    TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                    detailAlert.setTypeface(font_SukhumvitSetLight);
                    Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
                    if (saveSharedPreference.getLanguage().equals("EN")) {
                        detailAlert.setText("Please enter your E-mail.");
                        yes.setText("OK");
                    } else {
                        yes.setText("ตกลง");
                        detailAlert.setText("กรุณาใส่อีเมล์เข้าใช้งาน");
                    }
                    yes.setTypeface(font_SukhumvitSetLight);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cdd.dismiss();
                        }
                    });
                    cdd.show();
                } else if (isEmailValid(val_email) == false) {
                    final Dialog cdd = new Dialog(RegisterActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert);
                    TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                    detailAlert.setTypeface(font_SukhumvitSetLight);
                    Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
                    if (saveSharedPreference.getLanguage().equals("EN")) {
                        detailAlert.setText("Email Address format is invalidation.");
                        yes.setText("OK");
                    } else {
                        yes.setText("ตกลง");
                        detailAlert.setText("รูปแบบอีเมล์ไม่ถูกต้อง");
                    }
                    yes.setTypeface(font_SukhumvitSetLight);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cdd.dismiss();
                        }
                    });
                    cdd.show();
                } else if (val_password.length() == 0) {
                    final Dialog cdd = new Dialog(RegisterActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert);
                    TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                    detailAlert.setTypeface(font_SukhumvitSetLight);
                    Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
                    if (saveSharedPreference.getLanguage().equals("EN")) {
                        detailAlert.setText("Please enter your password.");
                        yes.setText("OK");
                    } else {
                        yes.setText("ตกลง");
                        detailAlert.setText("กรุณาใส่รหัสผ่าน");
                    }
                    yes.setTypeface(font_SukhumvitSetLight);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cdd.dismiss();
                        }
                    });
                    cdd.show();
                } else if (val_confirm_password.length() == 0) {
                    final Dialog cdd = new Dialog(RegisterActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert);
                    TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                    detailAlert.setTypeface(font_SukhumvitSetLight);
                    Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
                    if (saveSharedPreference.getLanguage().equals("EN")) {
                        detailAlert.setText("Please enter your confirm password.");
                        yes.setText("OK");
                    } else {
                        yes.setText("ตกลง");
                        detailAlert.setText("กรุณาใส่รหัสผ่านยืนยัน");
                    }
                    yes.setTypeface(font_SukhumvitSetLight);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cdd.dismiss();
                        }
                    });
                    cdd.show();
                } else if (!val_password.equals(val_confirm_password)) {
                    final Dialog cdd = new Dialog(RegisterActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert);
                    TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                    detailAlert.setTypeface(font_SukhumvitSetLight);
                    Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
                    if (saveSharedPreference.getLanguage().equals("EN")) {
                        yes.setText("OK");
                        detailAlert.setText("Password wrong please try again.");
                    } else {
                        yes.setText("ตกลง");
                        detailAlert.setText("รหัสผ่านไม่ตรงกันกรุณาใส่ให้ถูกต้อง");
                    }
                    yes.setTypeface(font_SukhumvitSetLight);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cdd.dismiss();
                        }
                    });
                    cdd.show();
                } else {
                    // This is the only branch that contacts the server; every other branch only
                    // shows an alert and leaves the fields as typed.
                    CallRegister(val_email, val_password, val_confirm_password);
                }

            }
        });
    }

    /**
     * Posts email, password and confirmation as form values to config.URL plus "/api/register". A
     * new connector is built for each call rather than reusing the field's previous instance.
     */
    public void CallRegister(String email,String password,String confirm_password){
        String val_URL = config.URL+"/api/register";
        connectServer = new ConnectServer_Register(RegisterActivity.this, val_URL);
        connectServer.addValue("email",email);
        connectServer.addValue("password", password);
        connectServer.addValue("confirm_password", confirm_password);
        connectServer.execute();
    }
    /**
     * Only the first entry's status is checked, and it must equal "Success" exactly. An empty list
     * makes get(0) throw IndexOutOfBoundsException.
     */
    public void setResult(ArrayList<DataShowRegister> DataRegsiter){
        this.DataRegister = DataRegsiter;

        if (DataRegister.get(0).getStatus().equals("Success")){
        // The login reads the fields' current text, not the values that were sent. If the user
        // edits the fields while the request is running, the login uses the edited values.
        String val_password = password.getText().toString();
        String val_email = email.getText().toString();
        Call_login(val_email,val_password);
        }else{
            // Any status other than "Success" gets the same generic failure alert; no detail from
            // the reply is shown.
            final Dialog cdd = new Dialog(RegisterActivity.this);
            cdd.setCanceledOnTouchOutside(false);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
            cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cdd.setContentView(R.layout.custom_alert);
            TextView detailAlert = (TextView)cdd.findViewById(R.id.alertText);
            detailAlert.setTypeface(font_SukhumvitSetLight);
            Button yes = (Button)cdd.findViewById(R.id.acceptBtn);
            if (saveSharedPreference.getLanguage().equals("EN")){
                yes.setText("OK");
                detailAlert.setText("Register fail please try again.");
            }else{
                yes.setText("ตกลง");
                detailAlert.setText("ลงทะเบียนไม่สำเร็จกรุณาลองใหม่อีกครั้ง");
            }
            yes.setTypeface(font_SukhumvitSetLight);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cdd.dismiss();
                }
            });
            cdd.show();
        }
    }
    public void Call_login(String email,String password){
        // FirebaseInstanceId.getToken() returns null if no token has been generated yet. That
        // value is saved and sent unchanged.
        String push_token = FirebaseInstanceId.getInstance().getToken();
        saveSharedPreference.savePushToken(push_token);
        // The login request carries email, password and push_token, and setResultLogin receives
        // its reply.
        String val_URL = config.URL + "/api/login";
        connectServer2 = new ConnectServer_LoginRegister(RegisterActivity.this, val_URL);
        connectServer2.addValue("email", email);
        connectServer2.addValue("password", password);
        connectServer2.addValue("push_token", push_token);
        connectServer2.execute();
    }
    /**
     * The token is saved before the login state, and both are saved before AdvertiseActivity
     * starts. A status other than "Success" does nothing: no alert appears and this screen stays
     * open.
     */
    public void setResultLogin(ArrayList<DataShowLogin> DataLogin){
        this.DataLogin = DataLogin;
        if (DataLogin.get(0).getStatus().equals("Success")){
            saveSharedPreference.saveToken(DataLogin.get(0).getToken());
            saveSharedPreference.saveStatusLogin("LOGIN");
            Intent goSecond1 = new Intent(getApplicationContext(),AdvertiseActivity.class);
            // Request code 0 starts AdvertiseActivity on top, and this activity stays beneath it
            // in the back stack.
            startActivityForResult(goSecond1,0);
        }
    }
    public static Boolean isEmailValid(String email)
    {
        String expression = "^[\\w\\.+-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        if(matcher.matches())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
