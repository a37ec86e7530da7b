/*
 * Runs the login screen: an email/password form, a Facebook login, a link to registration and a
 * forgot-password dialog, all labelled in English or Thai from the stored language setting. Email
 * login is checked locally first, then Call_login posts to config.URL + "/api/login". A Facebook
 * success sends its access token to the same endpoint through Call_login_facebook. Responses come
 * back through setResult and setResultForgotPassword, which either save the token and login status
 * and open AdvertiseActivity or show a one-button alert. The Facebook callback only fires because
 * onActivityResult forwards results to the CallbackManager made in onCreate.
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
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowForgotPassword;
import com.services.mindcar.model.DataShowLogin;
import com.services.mindcar.services.ConnectServer_ForgotPassword;
import com.services.mindcar.services.ConnectServer_Login;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends FragmentActivity  {

    /**
     * Stays null until onCreate creates it, and onActivityResult passes every result into it, so a
     * result that arrived before onCreate finished would hit a null reference.
     */
    CallbackManager callbackManager;
    /**
     * The SDK login button; it is not clicked directly but through btn_login_facebook, and its
     * read permissions are set in onCreate before any click can reach it.
     */
    LoginButton loginButton;
    /**
     * Replaced by each email or Facebook login request, so it always refers to the most recent
     * one; earlier request objects are not kept.
     */
    private ConnectServer_Login connectServer;
    /**
     * Request object for the latest forgot-password call, kept apart from connectServer so the two
     * kinds of request never overwrite each other.
     */
    private ConnectServer_ForgotPassword connectServer2;
    /**
     * Main-form email field; inside the forgot-password dialog a local variable with the same name
     * hides it, so that dialog never reads this one.
     */
    private EditText email;
    private EditText password;
    /**
     * Last login response given to setResult; only element 0 is ever read.
     */
    private ArrayList<DataShowLogin> DataLogin;
    /**
     * Last forgot-password response given to setResultForgotPassword; as with DataLogin, only
     * element 0 is read.
     */
    private ArrayList<DataShowForgotPassword> DataForgot;
    /**
     * Supplies the base URL that every endpoint path in this class is appended to.
     */
    Config config ;

    /**
     * Read for the language ("EN" picks English and any other value picks Thai) and written with
     * the session token, the login status, the push token and the default car ID.
     */
    SaveSharedPreference saveSharedPreference;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // moveTaskToBack(true) sends the whole task to the background instead of finishing this
        // activity, so Back never returns to an earlier screen from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.moveTaskToBack(true);
        }
        // Back is reported as handled; other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Fabric.with(this, new Crashlytics());
        // The SDK is set up before the layout is inflated, so it is ready when the LoginButton
        // inside activity_login is created.
        FacebookSdk.sdkInitialize(getApplicationContext());

        setContentView(R.layout.activity_login);
        config = new Config();
        // Created before any language checks or click handlers run, since they all read from it.
        saveSharedPreference = new SaveSharedPreference(this);

        Button btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setAllCaps(false);
        password = (EditText) findViewById(R.id.password);
        email = (EditText) findViewById(R.id.email);

        password.setTextColor(Color.parseColor("#ffffff"));
        email.setTextColor(Color.parseColor("#ffffff"));
        // Runs before the setTypeface calls below because a password input type switches the field
        // to a monospace typeface. In the other order the password field would lose the custom
        // font.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        TextView textForgotPassword = (TextView) findViewById(R.id.textForgotPassword);

        btn_login.setTypeface(SplashScreen.font_SukhumvitSetLight);
        TextView textTitleOR = (TextView) findViewById(R.id.textTitleOR);
        textTitleOR.setTypeface(SplashScreen.font_SukhumvitSetLight);
        email.setTypeface(SplashScreen.font_SukhumvitSetLight);
        password.setTypeface(SplashScreen.font_SukhumvitSetLight);
        textForgotPassword.setTypeface(SplashScreen.font_SukhumvitSetLight);

        Button btn_register = (Button) findViewById(R.id.btn_register);
        Button btn_login_facebook = (Button) findViewById(R.id.btn_login_facebook);
        btn_register.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_login_facebook.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_register.setAllCaps(false);
        btn_login_facebook.setAllCaps(false);

        // Compared exactly: "EN" gives English labels, and any other value, such as "TH" or "en",
        // gives the Thai ones.
        if(saveSharedPreference.getLanguage().equals("EN")){
            email.setHint(getResources().getString(R.string.hint_login_email_en));
            password.setHint(getResources().getString(R.string.hint_login_password_en));
            btn_login.setText(getResources().getString(R.string.btn_login_en));
            textForgotPassword.setText(getResources().getString(R.string.text_forgot_password_en));
            btn_register.setText(getResources().getString(R.string.btn_register_en));
            btn_login_facebook.setText(getResources().getString(R.string.btn_login_facebook_en));
            textTitleOR.setText(getResources().getString(R.string.title_or_en));
        }else{
            email.setHint(getResources().getString(R.string.hint_login_email_th));
            password.setHint(getResources().getString(R.string.hint_login_password_th));
            btn_login.setText(getResources().getString(R.string.btn_login_th));
            textForgotPassword.setText(getResources().getString(R.string.text_forgot_password_th));
            btn_register.setText(getResources().getString(R.string.btn_register_th));
            btn_login_facebook.setText(getResources().getString(R.string.btn_login_facebook_th));
            textTitleOR.setText(getResources().getString(R.string.title_or_th));
        }

        textForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so opening it twice never brings back text
                // from an earlier attempt.
                final Dialog cdd = new Dialog(LoginActivity.this);
                cdd.setCanceledOnTouchOutside(false);
                // A fully transparent background (alpha 0) lets the custom layout draw its own
                // shape instead of the default dialog frame.
                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
                cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                cdd.setContentView(R.layout.custom_alert_forgot_password);

                final TextView alertText1 = (TextView) cdd.findViewById(R.id.alertText);
                final TextView alertText2 = (TextView) cdd.findViewById(R.id.alertText_title);
                // Shadows the activity's email field, so the address typed here is separate from
                // the one on the login form.
                final EditText email = (EditText) cdd.findViewById(R.id.email);
                alertText1.setTypeface(SplashScreen.font_SukhumvitSetLight);
                alertText2.setTypeface(SplashScreen.font_SukhumvitSetLight);
                email.setTypeface(SplashScreen.font_SukhumvitSetLight);
                final Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
                Button cancel = (Button) cdd.findViewById(R.id.cancelBtn);
                if(saveSharedPreference.getLanguage().equals("EN")){
                    alertText1.setText(getResources().getString(R.string.alert_forgot_password_title1_en));
                    alertText2.setText(getResources().getString(R.string.alert_forgot_password_title2_en));
                    email.setHint(getResources().getString(R.string.hint_forgot_password_email_en));
                    yes.setText("OK");
                    cancel.setText("Cancel");
                }else{
                    alertText1.setText(getResources().getString(R.string.alert_forgot_password_title1_th));
                    alertText2.setText(getResources().getString(R.string.alert_forgot_password_title2_th));
                    email.setHint(getResources().getString(R.string.hint_forgot_password_email_th));
                    yes.setText("ตกลง");
                    cancel.setText("ยกเลิก");
                }
                yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
                cancel.setTypeface(SplashScreen.font_SukhumvitSetLight);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String va_email = email.getText().toString();
                        // An empty address leaves the dialog open and shows nothing. Unlike the
                        // login button, no format check runs here, so any non-empty text is sent.
                        if(va_email.length() != 0){
                            LoginActivity.this.Call_forgot_password(va_email);
                            // The dialog closes right after the request starts; whatever the
                            // server says is shown later by setResultForgotPassword in a new
                            // dialog.
                            cdd.dismiss();
                        }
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
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are read at click time, so the checks below always see what the
                // fields currently hold.
                final String val_pass = password.getText().toString();
                final String val_email = email.getText().toString();
                // The checks run in order (empty email, bad email format, empty password) and only
                // the first one that fails shows a dialog. For example, "a@b" with an empty
                // password gets the format message, not the password one.
                if(val_email.length() == 0){
                    final Dialog cdd = new Dialog(LoginActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert);
                    TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                    detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
                    final Button yes = (Button) cdd.findViewById(R.id.acceptBtn);

                    if(saveSharedPreference.getLanguage().equals("EN")){
                        detailAlert.setText("Please enter your E-mail.");
                        yes.setText("OK");
                    }else{
                        yes.setText("ตกลง");
                        detailAlert.setText("กรุณาใส่อีเมล์เข้าใช้งาน");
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
                else if(!isEmailValid(val_email)){
                    final Dialog cdd = new Dialog(LoginActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert);
                    TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                    detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
                    final Button yes = (Button) cdd.findViewById(R.id.acceptBtn);

                    if(saveSharedPreference.getLanguage().equals("EN")){
                        detailAlert.setText("Email Address format is invalidation.");
                        yes.setText("OK");
                    }else{
                        yes.setText("ตกลง");
                        detailAlert.setText("รูปแบบอีเมล์ไม่ถูกต้อง");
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
                else if(val_pass.length() == 0){
                    final Dialog cdd = new Dialog(LoginActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert);
                    TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                    detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
                    final Button yes = (Button) cdd.findViewById(R.id.acceptBtn);

                    if(saveSharedPreference.getLanguage().equals("EN")){
                        detailAlert.setText("Please enter your password.");
                        yes.setText("OK");
                    }else{
                        yes.setText("ตกลง");
                        detailAlert.setText("กรุณาใส่รหัสผ่าน");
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
                else{
                    // Reached only when the email is non-empty and well-formed and the password is
                    // non-empty.
                    LoginActivity.this.Call_login(val_email,val_pass);

                }
            }
        });

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goSecond = new Intent(LoginActivity.this, RegisterActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP means that if a RegisterActivity is already in the task,
                // the activities above it are cleared and that one is reused instead of stacking
                // another.
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });

        loginButton = (LoginButton)findViewById(R.id.login_button);
        // Read permissions must be set before a login begins; they decide which profile data the
        // Facebook token can reach.
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));
        callbackManager = CallbackManager.Factory.create();

        // Binds the callback to callbackManager, so it only receives results that onActivityResult
        // passes to that manager.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only the raw token string goes on; the server, not this class, resolves the
                // Facebook account from it.
                String token_fb = loginResult.getAccessToken().getToken();
                LoginActivity.this.Call_login_facebook(token_fb);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                // Clear a stale session so the next attempt can authorize again
                if(exception instanceof FacebookAuthorizationException) {
                    // logOut runs only when a current token exists, so an authorization error with
                    // no session changes nothing.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });

        // The styled button forwards clicks to the hidden Facebook login button
        btn_login_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginButton.performClick();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including those from RegisterActivity and AdvertiseActivity (both started
        // with request code 0), goes to callbackManager; removing this line would stop the
        // Facebook callback in onCreate from ever running.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the same endpoint as Call_login but sends facebook_token in place of email and
     * password. Unlike Call_login it does not save the push token to preferences.
     */
    public void Call_login_facebook(String token_fb){
        String url = config.URL + "/api/login";
        this.connectServer = new ConnectServer_Login(this, url);
        this.connectServer.addValue("facebook_token", token_fb);
        // The Firebase push token goes with the login so the server can link it to the account.
        this.connectServer.addValue("push_token", FirebaseInstanceId.getInstance().getToken());
        this.connectServer.execute();
    }

    public void Call_login(String email, String password){

        // The token is saved before the request is sent, so it stays stored even when the login
        // fails.
        String push_token = FirebaseInstanceId.getInstance().getToken();
        saveSharedPreference.savePushToken(push_token);

        String url = config.URL + "/api/login";
        // A fresh ConnectServer_Login is made for each call, and the reference to any earlier
        // request in connectServer is replaced.
        this.connectServer = new ConnectServer_Login(this, url);
        this.connectServer.addValue("email", email);
        this.connectServer.addValue("password", password);
        this.connectServer.addValue("push_token", push_token);
        this.connectServer.execute();
    }

    /**
     * Takes the parsed login response; this overloads, and does not override,
     * Activity.setResult(int). Only element 0 is read, so an empty list throws
     * IndexOutOfBoundsException at get(0).
     */
    public void setResult(ArrayList<DataShowLogin> DataLogin){
        this.DataLogin = DataLogin;

        // The status must equal "Success" exactly; any other value, including a different letter
        // case, takes the failure branch.
        if(DataLogin.get(0).getStatus().equals("Success")) {

            // A different account logged in, so the stored default car no longer applies
            if(saveSharedPreference.getToken()!=null){
                // A stored token that differs from the new one clears the default car ID. For
                // example, stored "abc" and returned "xyz" saves "". With no stored token (null),
                // the default car is kept.
                if(!saveSharedPreference.getToken().equals(DataLogin.get(0).getToken())){
                    saveSharedPreference.saveDefaultCarID("");
                }
            }

            // The token is saved only after the comparison above, which needs the old value.
            saveSharedPreference.saveToken(DataLogin.get(0).getToken());
            saveSharedPreference.saveStatusLogin("LOGIN");
            // AdvertiseActivity starts with request code 0 and this activity is not finished, so
            // it stays in the back stack under it.
            Intent goSecond = new Intent(getApplicationContext(), AdvertiseActivity.class);
            startActivityForResult(goSecond, 0);
        }else{
            // Only the exact message "not email exist" gives the register prompt; any other
            // failure message is shown as wrong email or password.
            if(DataLogin.get(0).getMessage().equals("not email exist")){
                final Dialog cdd = new Dialog(this);
                cdd.setCanceledOnTouchOutside(false);
                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
                cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                cdd.setContentView(R.layout.custom_alert);
                TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
                final Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
                if(saveSharedPreference.getLanguage().equals("EN")){
                    detailAlert.setText("There is no data found in the system. Please register again.");
                    yes.setText("OK");
                }else{
                    yes.setText("ตกลง");
                    detailAlert.setText("ไม่พบข้อมูลในระบบ กรุณาลงทะเบียนผู้ใช้งานค่ะ");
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
                final Dialog cdd = new Dialog(this);
                cdd.setCanceledOnTouchOutside(false);
                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
                cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                cdd.setContentView(R.layout.custom_alert);
                TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
                final Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
                if(saveSharedPreference.getLanguage().equals("EN")){
                    detailAlert.setText("Email or password is incorrect.");
                    yes.setText("OK");
                }else{
                    yes.setText("ตกลง");
                    detailAlert.setText("อีเมล์ หรือ รหัสผ่านไม่ถูกต้องค่ะ");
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

    /**
     * Sends only the address; the server reply reaches setResultForgotPassword, which is separate
     * from the login result path.
     */
    public void Call_forgot_password(String email){
        String url = config.URL + "/api/forgotpassword";
        // Made fresh on each call, as connectServer is for logins.
        this.connectServer2 = new ConnectServer_ForgotPassword(this, url);
        this.connectServer2.addValue("email", email);
        this.connectServer2.execute();
    }

    /**
     * Same rules as setResult: only element 0 is read, and only an exact "Success" status counts
     * as success.
     */
    public void setResultForgotPassword(ArrayList<DataShowForgotPassword> DataForgot){
        this.DataForgot = DataForgot;

        // On success the alert uses the alert_save_finish strings; any other status uses
        // alert_save_fail in the chosen language.
        if(DataForgot.get(0).getStatus().equals("Success")) {
            final Dialog cdd = new Dialog(this);
            cdd.setCanceledOnTouchOutside(false);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
            cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cdd.setContentView(R.layout.custom_alert);
            TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
            detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
            final Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
            if(saveSharedPreference.getLanguage().equals("EN")){
                detailAlert.setText(getResources().getString(R.string.alert_save_finish_en));
                yes.setText("OK");
            }else{
                yes.setText("ตกลง");
                detailAlert.setText(getResources().getString(R.string.alert_save_finish_th));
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
            final Dialog cdd = new Dialog(this);
            cdd.setCanceledOnTouchOutside(false);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0,0,0,0)));
            cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cdd.setContentView(R.layout.custom_alert);
            TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
            detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
            final Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
            if(saveSharedPreference.getLanguage().equals("EN")){
                detailAlert.setText(getResources().getString(R.string.alert_save_fail_en));
                yes.setText("OK");
            }else{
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

    public static Boolean isEmailValid(String email){
        String expression = "^[\\w\\.+-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        // CASE_INSENSITIVE lets [A-Z] match a lowercase ending such as "com"; the pattern is
        // compiled again on every call.
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        // matches() needs the whole string to fit, so text before or after the address makes it
        // fail.
        return matcher.matches();
    }



}
