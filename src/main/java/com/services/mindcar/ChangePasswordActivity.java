/*
 * Collects the old, new and confirmed passwords, checks them locally, asks for confirmation, and
 * then sends them to the server's change-password endpoint. The Done handler runs the checks in a
 * fixed order and stops at the first one that fails, showing a one-button alert in the saved
 * language. Only when every check passes does a two-button dialog appear, and its OK calls
 * CallSubmit. CallSubmit sends the three values plus the stored token through
 * ConnectServer_ChangePassword, and setResult turns the first returned status into a success or
 * failure alert. The back paths return to SettingActivity without sending anything.
 */
package com.services.mindcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowChangePassword;
import com.services.mindcar.services.ConnectServer_ChangePassword;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class ChangePasswordActivity extends Activity {

    ImageView iconBack;
    TextView head_page,title_back;
    EditText old_password,new_password,confirm_password;
    SaveSharedPreference saveSharedPreference;
    /**
     * Supplies the base URL to which CallSubmit appends the endpoint path.
     */
    Config config;
    /**
     * Holds the last response handed to setResult; only its first entry is read.
     */
    private ArrayList<DataShowChangePassword> DataChange;
    /**
     * Replaced by a new connector on each CallSubmit call.
     */
    private ConnectServer_ChangePassword connectServer;


    /**
     * Back opens SettingActivity again, and CLEAR_TOP finishes this screen; other keys reach the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent goSecond = new Intent(getApplicationContext(),SettingActivity.class );
            goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goSecond);
        }
        // For Back the result is true, which consumes the key so the default handling does not
        // also run; super is reached only for other keys.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the system bars and is set only from
        // KitKat up, alongside the transparent status bar below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_change_password);
        StatusBarUtil.setTransparent(ChangePasswordActivity.this);

        // Supplies the language and the token that this screen reads throughout, including in
        // setResult and CallSubmit.
        saveSharedPreference = new SaveSharedPreference(this);
        config = new Config();

        final Button btn_done = (Button)findViewById(R.id.btn_done);
        // Keeps the label's casing exactly as set below, instead of any all-caps style the button
        // theme would apply.
        btn_done.setAllCaps(false);

        iconBack = (ImageView)findViewById(R.id.iconBack);
        head_page = (TextView) findViewById(R.id.head_page);
        title_back = (TextView) findViewById(R.id.title_back);
        old_password = (EditText) findViewById(R.id.old_password);
        new_password = (EditText) findViewById(R.id.new_password);
        confirm_password = (EditText) findViewById(R.id.confirm_password);

        old_password.setTextColor(Color.parseColor("#ffffff"));
        new_password.setTextColor(Color.parseColor("#ffffff"));
        confirm_password.setTextColor(Color.parseColor("#ffffff"));

        // The password variation takes effect only when combined with TYPE_CLASS_TEXT; together
        // they mask the typed characters.
        old_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
        new_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
        confirm_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);


        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_back.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_done.setTypeface(SplashScreen.font_SukhumvitSetLight);
        old_password.setTypeface(SplashScreen.font_SukhumvitSetLight);
        new_password.setTypeface(SplashScreen.font_SukhumvitSetLight);
        confirm_password.setTypeface(SplashScreen.font_SukhumvitSetLight);

        title_back.setVisibility(View.GONE);


        //********************ภาษา**************************
        if(saveSharedPreference.getLanguage().equals("EN")){
            head_page.setText(getResources().getString(R.string.head_page_change_password_en));
            title_back.setText(getResources().getString(R.string.btn_back_en));

            old_password.setHint(getResources().getString(R.string.hint_change_password_old_en));
            new_password.setHint(getResources().getString(R.string.hint_change_password_new_en));
            confirm_password.setHint(getResources().getString(R.string.hint_change_password_confirm_en));

            btn_done.setText(getResources().getString(R.string.btn_done_en));
        }else{
            head_page.setText(getResources().getString(R.string.head_page_change_password_th));
            title_back.setText(getResources().getString(R.string.btn_back_th));

            old_password.setHint(getResources().getString(R.string.hint_change_password_old_th));
            new_password.setHint(getResources().getString(R.string.hint_change_password_new_th));
            confirm_password.setHint(getResources().getString(R.string.hint_change_password_confirm_th));

            btn_done.setText(getResources().getString(R.string.btn_done_th));
        }
        //********************ภาษา**************************


        //***ปุ่มกลับ***
        iconBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent goSecond = new Intent(ChangePasswordActivity.this, SettingActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Leaves without sending anything. CLEAR_TOP finishes the activities above an
                // existing SettingActivity in the task, this one included.
                startActivityForResult(goSecond, 0);
            }
        });


        btn_done.setOnClickListener(new View.OnClickListener() {
            // Every outcome of a tap builds a new Dialog, and nothing is sent until OK is pressed
            // in the final confirmation.
            public void onClick(View v) {

                // Read once per tap and kept final so the confirm dialog's OK handler can pass
                // them to CallSubmit; edits made while that dialog is open are not sent.
                final String val_passwordOld = old_password.getText().toString();
                final String val_passwordNew = new_password.getText().toString();
                final String val_confirmPassword = confirm_password.getText().toString();

                // The checks run in this order and only the first failure is reported: old blank,
                // new blank, confirm blank, then new and confirm differing. For example, old "a",
                // new "" and confirm "" shows only the new-password alert. Only lengths are
                // tested, so a single space counts as filled.
                if(val_passwordOld.length() == 0){
                    final Dialog cdd = new Dialog(ChangePasswordActivity.this);
                    // Tapping outside does not close the alert, so the user closes it with its
                    // button or with Back.
                    cdd.setCanceledOnTouchOutside(false);
                    // Makes the window background fully transparent, so only the custom layout's
                    // own drawing shows.
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                    // Must come before setContentView, because Android rejects a window feature
                    // request once content has been added.
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert);

                    TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                    detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);

                    Button yes = (Button) cdd.findViewById(R.id.acceptBtn);

                    // Each alert sets its button text in code, while its message comes from
                    // resources; both follow the same EN check.
                    if(saveSharedPreference.getLanguage().equals("EN")){
                        yes.setText("OK");
                        detailAlert.setText(getResources().getString(R.string.alert_password_old_blank_en));
                    }else{
                        yes.setText("ตกลง");
                        detailAlert.setText(getResources().getString(R.string.alert_password_old_blank_th));
                    }
                    yes.setTypeface(SplashScreen.font_SukhumvitSetLight);

                    yes.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cdd.dismiss();
                        }
                    });
                    cdd.show();
                }else if(val_passwordNew.length() == 0){
                    final Dialog cdd = new Dialog(ChangePasswordActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert);

                    TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                    detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);

                    Button yes = (Button) cdd.findViewById(R.id.acceptBtn);

                    if(saveSharedPreference.getLanguage().equals("EN")){
                        yes.setText("OK");
                        detailAlert.setText(getResources().getString(R.string.alert_password_new_blank_en));
                    }else{
                        yes.setText("ตกลง");
                        detailAlert.setText(getResources().getString(R.string.alert_password_new_blank_th));
                    }
                    yes.setTypeface(SplashScreen.font_SukhumvitSetLight);

                    yes.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cdd.dismiss();
                        }
                    });
                    cdd.show();
                }else if(val_confirmPassword.length() == 0){
                    final Dialog cdd = new Dialog(ChangePasswordActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert);

                    TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                    detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);

                    Button yes = (Button) cdd.findViewById(R.id.acceptBtn);

                    if(saveSharedPreference.getLanguage().equals("EN")){
                        yes.setText("OK");
                        detailAlert.setText(getResources().getString(R.string.alert_password_new_blank_en));
                    }else{
                        yes.setText("ตกลง");
                        detailAlert.setText(getResources().getString(R.string.alert_password_new_blank_th));
                    }
                    yes.setTypeface(SplashScreen.font_SukhumvitSetLight);

                    yes.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cdd.dismiss();
                        }
                    });
                    cdd.show();
                }else if(!val_passwordNew.equals(val_confirmPassword)){
                    final Dialog cdd = new Dialog(ChangePasswordActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert);

                    TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                    detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);

                    Button yes = (Button) cdd.findViewById(R.id.acceptBtn);

                    if(saveSharedPreference.getLanguage().equals("EN")){
                        yes.setText("OK");
                        detailAlert.setText(getResources().getString(R.string.alert_password_new_confirm_en));
                    }else{
                        yes.setText("ตกลง");
                        detailAlert.setText(getResources().getString(R.string.alert_password_new_confirm_th));
                    }
                    yes.setTypeface(SplashScreen.font_SukhumvitSetLight);

                    yes.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cdd.dismiss();
                        }
                    });
                    cdd.show();
                }else{
                    final Dialog cdd = new Dialog(ChangePasswordActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Uses custom_alert_condition, which provides both acceptBtn and cancelBtn,
                    // whereas the one-button alerts use custom_alert and look up only acceptBtn.
                    cdd.setContentView(R.layout.custom_alert_condition);

                    TextView alertText = (TextView) cdd.findViewById(R.id.alertText);
                    alertText.setTypeface(SplashScreen.font_SukhumvitSetLight);

                    Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
                    Button cancel = (Button) cdd.findViewById(R.id.cancelBtn);

                    if(saveSharedPreference.getLanguage().equals("EN")){
                        alertText.setText(getResources().getString(R.string.alert_save_en));

                        yes.setText("OK");
                        cancel.setText("Cancel");
                    }else{
                        alertText.setText(getResources().getString(R.string.alert_save_th));

                        yes.setText("ตกลง");
                        cancel.setText("ยกเลิก");
                    }
                    yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
                    cancel.setTypeface(SplashScreen.font_SukhumvitSetLight);

                    yes.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The request starts before the dialog closes; Cancel only closes the
                            // dialog, so nothing is sent.
                            CallSubmit(val_passwordOld,val_passwordNew,val_confirmPassword);
                            cdd.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cdd.dismiss();
                        }
                    });
                    cdd.show();
                }
            }
        });


    }//***สิ้นสุดเมธอด***



    //***send to API***
    public void CallSubmit(String oldPassword,String newPassword ,String confirmPassword) {
        // The path is appended directly to config.URL, so the base is expected to have no trailing
        // slash.
        String s = config.URL + "/api/changepassword";
        connectServer = new ConnectServer_ChangePassword(ChangePasswordActivity.this, s);
        // The session token from preferences is sent with the three passwords; the confirm value
        // is sent as well, even though it was already matched locally.
        connectServer.addValue("token_id", saveSharedPreference.getToken());
        connectServer.addValue("old_password",oldPassword);
        connectServer.addValue("new_password",newPassword);
        connectServer.addValue("confirm_password",confirmPassword);

        // Starts the request; nothing is shown here, and the outcome appears only when setResult
        // receives the parsed response.
        connectServer.execute();
    }


    //***Return from API***
    public void setResult(ArrayList<DataShowChangePassword> DataChange) {
        // This is an overload of Activity.setResult that takes a list, not an override, so it
        // leaves the activity's result code untouched. It expects at least one entry, since get(0)
        // on an empty list throws. Only an exact, case-sensitive "Success" status counts as
        // success; any other value, such as "success" or an error text, shows the failure alert.
        this.DataChange = DataChange;

        if(this.DataChange.get(0).getStatus().equals("Success")){
            // The success alert uses the same dialog setup as the validation alerts, but its OK
            // also navigates away.
            final Dialog cdd = new Dialog(ChangePasswordActivity.this);
            cdd.setCanceledOnTouchOutside(false);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cdd.setContentView(R.layout.custom_alert);

            TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
            detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);

            Button yes = (Button) cdd.findViewById(R.id.acceptBtn);

            if(saveSharedPreference.getLanguage().equals("EN")){
                detailAlert.setText(getResources().getString(R.string.alert_save_finish_en));
                yes.setText("OK");
            }else{
                yes.setText("ตกลง");
                detailAlert.setText(getResources().getString(R.string.alert_save_finish_th));
            }
            yes.setTypeface(SplashScreen.font_SukhumvitSetLight);

            yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Opens SettingActivity without CLEAR_TOP, unlike the back paths, and this
                    // screen is not finished here, so its fields keep their text.
                    Intent goSecond = new Intent(getApplicationContext(), SettingActivity.class);
                    startActivityForResult(goSecond, 0);

                    // Dismissing after the launch still closes this activity's dialog, because the
                    // activity itself is not finished.
                    cdd.dismiss();
                }
            });
            cdd.show();
        }else{
            final Dialog cdd = new Dialog(ChangePasswordActivity.this);
            cdd.setCanceledOnTouchOutside(false);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cdd.setContentView(R.layout.custom_alert);

            TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
            detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);

            Button yes = (Button) cdd.findViewById(R.id.acceptBtn);

            if(saveSharedPreference.getLanguage().equals("EN")){
                detailAlert.setText(getResources().getString(R.string.alert_save_fail_en));
                yes.setText("OK");
            }else{
                yes.setText("ตกลง");
                detailAlert.setText(getResources().getString(R.string.alert_save_fail_th));
            }
            yes.setTypeface(SplashScreen.font_SukhumvitSetLight);

            yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A failure only closes the alert; the typed passwords stay, so the user can
                    // correct them and send again.
                    cdd.dismiss();
                }
            });
            cdd.show();
        }

    }

}
