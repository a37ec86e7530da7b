/*
 * Runs the settings screen, which has four menu rows: language, notifications, change password and
 * logout. Labels are in English or Thai depending on the saved language. On creation it sends a
 * request for the current notification setting. setResultSetting then applies that value to the
 * switch image and to switchStatus, the state that the notification row's tap handler reads and
 * flips. Tapping a row either opens another screen, sends a save request for the new switch value,
 * or opens a logout confirmation. setResultLogout applies the logout answer by clearing the stored
 * session and opening the login screen, or by showing a failure dialog.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowLogout;
import com.services.mindcar.model.DataShowSettingMainNotification;
import com.services.mindcar.services.ConnectServer_Logout;
import com.services.mindcar.services.ConnectServer_SaveMainNotification;
import com.services.mindcar.services.ConnectServer_SettingMainNotification;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class SettingActivity extends Activity {

    SaveSharedPreference saveSharedPreference;
    RelativeLayout Menu1, Menu2, Menu3, Menu4;
    TextView nameMenu1, nameMenu2, nameMenu3, nameMenu4, nameMenu1_value;
    ImageView iconBack, iconSwitch;
    TextView head_page, title_back;
    Config config;

    private ArrayList<DataShowSettingMainNotification> DataSetting = new ArrayList<>();
    private ArrayList<DataShowSettingMainNotification> DataSave = new ArrayList<>();
    /**
     * Holds the most recent logout response; it is assigned only in setResultLogout.
     */
    private ArrayList<DataShowLogout> DataLogout;

    /**
     * Used as a single-slot holder for the switch state, "1" for on and "0" for off. It is empty
     * until setResultSetting stores the first value.
     */
    ArrayList<String> switchStatus = new ArrayList<>();

    // Set function for event click back button on phone
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity again; CLEAR_TOP finishes this screen on the way back to it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent in = new Intent(this.getApplicationContext(), MainActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
        }
        // Only back is marked as handled; the default back behaviour never runs.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Let the layout extend beyond the screen decorations
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Crashlytics is started before the layout is inflated, so a crash during setContentView
        // or view lookup can still be reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_setting);

        // The Facebook SDK is initialised here because setResultLogout later calls LoginManager to
        // end the Facebook session.
        FacebookSdk.sdkInitialize(this);
        // Make the status bar transparent
        StatusBarUtil.setTransparent(this);

        // Both helpers must exist before the language check below and before
        // CallSettingNotification builds its URL from Config.URL and the saved token.
        saveSharedPreference = new SaveSharedPreference(SettingActivity.this);
        config = new Config();

        // Set id from layout to variable use in this class
        iconBack = (ImageView) findViewById(R.id.iconBack);
        head_page = (TextView) findViewById(R.id.head_page);
        title_back = (TextView) findViewById(R.id.title_back);
        // The typeface comes from a static field on SplashScreen, so it is only set if that screen
        // has already loaded it. Passing null to setTypeface leaves the default font.
        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_back.setTypeface(SplashScreen.font_SukhumvitSetLight);

        nameMenu1 = (TextView) findViewById(R.id.nameMenu1);
        nameMenu2 = (TextView) findViewById(R.id.nameMenu2);
        nameMenu3 = (TextView) findViewById(R.id.nameMenu3);
        nameMenu4 = (TextView) findViewById(R.id.nameMenu4);
        nameMenu1_value = (TextView) findViewById(R.id.nameMenu1_value);

        nameMenu1.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu2.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu3.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu4.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu1_value.setTypeface(SplashScreen.font_SukhumvitSetLight);

        Menu1 = (RelativeLayout) findViewById(R.id.Menu1);
        Menu2 = (RelativeLayout) findViewById(R.id.Menu2);
        Menu3 = (RelativeLayout) findViewById(R.id.Menu3);
        Menu4 = (RelativeLayout) findViewById(R.id.Menu4);

        // The back label is hidden here, even though a translated text is still assigned to it
        // below.
        title_back.setVisibility(View.GONE);

        iconSwitch = (ImageView) findViewById(R.id.iconSwitch);

        // Check language change preference
        if (saveSharedPreference.getLanguage().equals("EN")) {
            // Any language value other than exactly "EN" falls through to the Thai labels.
            head_page.setText(getResources().getString(R.string.head_page_setting_en));
            nameMenu1.setText(getResources().getString(R.string.title_setting_language_en));
            nameMenu2.setText(getResources().getString(R.string.title_setting_notification_en));
            nameMenu3.setText(getResources().getString(R.string.title_setting_change_password_en));
            nameMenu4.setText(getResources().getString(R.string.title_setting_logout_en));

            title_back.setText(getResources().getString(R.string.btn_back_en));
            // Only the shown language name differs between the two branches. Both names are read
            // from _th string resources.
            nameMenu1_value.setText(getResources().getString(R.string.title_change_language_english_th));
        } else {
            head_page.setText(getResources().getString(R.string.head_page_setting_th));
            nameMenu1.setText(getResources().getString(R.string.title_setting_language_th));
            nameMenu2.setText(getResources().getString(R.string.title_setting_notification_th));
            nameMenu3.setText(getResources().getString(R.string.title_setting_change_password_th));
            nameMenu4.setText(getResources().getString(R.string.title_setting_logout_th));

            title_back.setText(getResources().getString(R.string.btn_back_th));
            nameMenu1_value.setText(getResources().getString(R.string.title_change_language_thai_th));
        }

        // Set function when button back is pressed
        iconBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // CLEAR_TOP returns to an existing MainActivity in the task, finishing the
                // activities above it, including this one. Request code 0 is not checked anywhere
                // in this class.
                Intent goSecond = new Intent(SettingActivity.this, MainActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });

        // The request is sent before the row listeners are attached. Until its value arrives,
        // switchStatus stays empty and the notification row ignores taps.
        CallSettingNotification();

        // Set function when Language menu is pressed
        Menu1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent goSecond = new Intent(SettingActivity.this, ChangeLanguageActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });

        // Set function when Notification menu is pressed
        Menu2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // switchStatus holds one entry, "1" or "0", once setResultSetting or an earlier tap
                // has filled it; until then the state is unknown and a tap does nothing.
                if(switchStatus.isEmpty()) return;
                // Example: if the stored state is "1", a tap shows the off image, stores "0",
                // saves "false" and sends "0". A second tap reverses each of these. The screen and
                // the preference change immediately, without waiting for the server's reply.
                if(switchStatus.get(0).equals("1"))
                {
                    iconSwitch.setBackgroundResource(R.drawable.switch_off);
                    switchStatus.clear();
                    switchStatus.add("0");
                    // The local preference stores "true" or "false", while switchStatus and the
                    // server request use "1" or "0".
                    saveSharedPreference.saveSettingNotification("false");
                    CallSaveNotification("0");
                }
                else {
                    iconSwitch.setBackgroundResource(R.drawable.switch_on);
                    switchStatus.clear();
                    switchStatus.add("1");
                    saveSharedPreference.saveSettingNotification("true");
                    CallSaveNotification("1");
                }
            }
        });

        // Set function when Change password menu is pressed
        Menu3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent goSecond = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });

        // Set function when Logout menu is pressed
        Menu4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This only opens the confirmation dialog; nothing is sent to the server until OK
                // is pressed.
                Logout();
            }
        });
    }

    // Function open dialog logout and send server logout
    public void Logout() {
        // The dialog cannot be dismissed by touching outside it, so the user must choose a button.
        // The transparent window background lets the custom layout's own shape show.
        // requestWindowFeature has to come before setContentView, because Android rejects a
        // feature request once content has been added.
        final Dialog dialog = new Dialog(SettingActivity.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_condition);

        TextView alertText = (TextView) dialog.findViewById(R.id.alertText);
        alertText.setTypeface(SplashScreen.font_SukhumvitSetLight);
        final Button yes = (Button) dialog.findViewById(R.id.acceptBtn);
        Button cancel = (Button) dialog.findViewById(R.id.cancelBtn);

        // Check language change preference
        if (saveSharedPreference.getLanguage().equals("EN")) {
            alertText.setText(getResources().getString(R.string.alert_logout_en));
            yes.setText("OK");
            cancel.setText("Cancel");
        } else {
            // The Thai branch sets the button texts directly as literals, while the alert text
            // comes from a string resource.
            yes.setText("ตกลง");
            cancel.setText("ยกเลิก");
            alertText.setText(getResources().getString(R.string.alert_logout_th));
        }

        yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
        cancel.setTypeface(SplashScreen.font_SukhumvitSetLight);

        // Set function when yes button is pressed
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog closes right after the request is started; the outcome is handled
                // later by setResultLogout.
                CallLogout();
                dialog.dismiss();
            }
        });

        // Set function when no button is pressed
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    // Function send logout to server
    public void CallLogout(){
        String url = "";
        url = config.URL+"/api/logout";
        connectServer3 = new ConnectServer_Logout(SettingActivity.this,url);
        connectServer3.addValue("token_id",saveSharedPreference.getToken());
        connectServer3.addValue("push_token",saveSharedPreference.getPushToken());
        connectServer3.execute();
    }

    // Function receive logout response from server
    public void setResultLogout(ArrayList<DataShowLogout> DataLogout){
        this.DataLogout = DataLogout;
        // Only the first entry's status is read, so the list must hold at least one entry. The
        // match against "Success" is exact and case-sensitive; any other status shows the failure
        // dialog.
        if(DataLogout.get(0).getStatus().equals("Success"))
        {
            // On success, the Facebook session is ended and the stored login state, token, push
            // token and default car ID are reset. Only then is the login screen opened, so the new
            // screen starts with no saved session.
            LoginManager.getInstance().logOut();

            saveSharedPreference.saveStatusLogin("LOGOUT");

            saveSharedPreference.saveToken("");
            saveSharedPreference.savePushToken("");
            saveSharedPreference.saveDefaultCarID("");

            Intent goSecond = new Intent(SettingActivity.this, LoginActivity.class);
            goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(goSecond, 0);
        }
        else {

            // The failure dialog uses the single-button layout and also requires the button to
            // close it.
            final Dialog dialog = new Dialog(SettingActivity.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert);

            TextView detailAlert = (TextView) dialog.findViewById(R.id.alertText);
            detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
            final Button yes = (Button) dialog.findViewById(R.id.acceptBtn);

            // Check language change preference
            if (saveSharedPreference.getLanguage().equals("EN")) {
                detailAlert.setText("logout failed.");
                yes.setText("OK");
            } else {
                yes.setText("ตกลง");
                detailAlert.setText("ออกจากระบบไม่สำเร็จ");
            }

            yes.setTypeface(SplashScreen.font_SukhumvitSetLight);

            // Set function when yes button is pressed
            yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    // Function send server get notification status
    public void CallSettingNotification() {
        String url = "";
        // The current token becomes the last path segment. For example, token "abc" gives
        // Config.URL + "/api/client/setting/abc". An empty token yields a URL ending in the bare
        // path with a trailing slash.
        url = config.URL + "/api/client/setting/" + saveSharedPreference.getToken();
        connectServer = new ConnectServer_SettingMainNotification(this, url);
        connectServer.execute();
    }

    // Function receive and response on UI Setting Notification from server
    public void setResultSetting(String notification) {
        // Only the exact string "1" turns the switch on. "0", an empty string or any other value
        // shows it as off and stores "0".
        if (notification.equals("1")) {
            switchStatus.clear();
            switchStatus.add("1");
            iconSwitch.setBackgroundResource(R.drawable.switch_on);
        } else {
            switchStatus.clear();
            switchStatus.add("0");
            iconSwitch.setBackgroundResource(R.drawable.switch_off);
        }
    }

    // Function send server  save notification status
    public void CallSaveNotification(String status) {
        String url = "";
        // The same path as the read request is used, with the new value added as a query
        // parameter. For example, token "abc" and status "0" give
        // ".../api/client/setting/abc?notification=0".
        url = config.URL + "/api/client/setting/" + saveSharedPreference.getToken() + "?notification=" + status;
        connectServer2 = new ConnectServer_SaveMainNotification(this, url);
        connectServer2.execute();
    }

    /**
     * Each field holds the most recently created request of its kind; every call to the matching
     * Call method replaces it with a new instance.
     */
    private ConnectServer_SettingMainNotification connectServer;
    private ConnectServer_SaveMainNotification connectServer2;
    private ConnectServer_Logout connectServer3;
}
