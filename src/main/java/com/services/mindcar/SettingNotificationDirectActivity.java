/*
 * Shows and edits the notification settings of one maintenance item for the current car, and sends
 * them back to a server. onCreate binds and labels the views, then setView reads the item type and
 * id kept in static fields of ItemDetailActivity to choose which boxes show and which save mode
 * applies, and CallSetting requests the stored settings. setSetting fills the three on/off
 * switches, the duration label and the two distance fields from the first returned item. The two
 * distance fields keep each other in step through text watchers that use the car's current
 * mileage. Done opens a confirmation, CallSave posts the fields chosen by statusSettingBy, and
 * setResultSave shows the outcome.
 */
package com.services.mindcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowSaveSettingNotificationItem;
import com.services.mindcar.model.DataShowSettingNotificationItem;
import com.services.mindcar.services.ConnectServer_SaveSettingNotificationItem;
import com.services.mindcar.services.ConnectServer_Setting_item_notification;
import com.services.mindcar.util.CustomsEditText;

import io.fabric.sdk.android.Fabric;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SettingNotificationDirectActivity extends Activity{
    ImageView iconBack;
    TextView head_page,title_back,btn_done;
    TextView titleSettingNotification,titleSettingNotificationsOpen,titleSettingNotificationDuration,title_setting_notification_duration,notification_duration_value,titleSettingNotificationsDistance,titleSettingNotificationsDistanceIn,textTitleOR,titleSettingNotificationsDistanceNear;
    /**
     * Both distance fields are CustomsEditText so they can report the keyboard back key through
     * setKeyImeChangeListener. distanceIn holds a distance added to the car's current mileage, and
     * distanceNear holds the resulting absolute mileage; both are shown with grouping commas and
     * stripped of them before any arithmetic or sending.
     */
    CustomsEditText distanceIn,distanceNear;
    RelativeLayout settingNotification,settingNotificationDurationSwitch,settingNotificationDistance,settingNotificationDuration;
    LinearLayout boxNotificationDuration,boxNotificationDistance,box_notification_duration_value;
    /**
     * iconSwitch shows the main notification switch, iconSwitch2 the time switch and iconSwitch3
     * the mileage switch. setView hides iconGo in most of its cases where statusSetDuration is
     * false.
     */
    ImageView iconSwitch,iconSwitch2,iconSwitch3,iconGo;
    TextView miles_number;
    /**
     * A new connector object is assigned on every CallSave, and likewise for connectServer on
     * every CallSetting.
     */
    private ConnectServer_SaveSettingNotificationItem connectServer2;
    TextView remarkPayment;
    private ConnectServer_Setting_item_notification connectServer;
    TextView settingNotificationsPayment;
    /**
     * Replaced by setSetting; the back-key restore listeners read index 0 of whatever list is
     * stored here when the key arrives.
     */
    private ArrayList<DataShowSettingNotificationItem> DataSetting = new ArrayList<>();
    /**
     * Holds the last save response passed to setResultSave.
     */
    private ArrayList<DataShowSaveSettingNotificationItem> DataSaveSetting = new ArrayList<>();
    SaveSharedPreference saveSharedPreference;
    EditText amount;
    Config config;
    /**
     * switchStatus backs iconSwitch, switchStatus2 backs iconSwitch2 and switchStatus3 backs
     * iconSwitch3. CallSave reads index 0 of the lists its mode needs, so it depends on setSetting
     * having filled them.
     */
    ArrayList<String> switchStatus = new ArrayList<>();
    ArrayList<String> switchStatus2 = new ArrayList<>();
    ArrayList<String> switchStatus3 = new ArrayList<>();
    /**
     * A duration code such as "1_W" or "12_M". It starts from the "refDuration" intent extra,
     * which is null when the extra is absent. setSetting replaces it with the server's time only
     * when the extra was null or empty, and CallSave posts it as "time" outside Distance mode.
     */
    String refDuration = "";
    /**
     * These three are static, so they outlive this instance and keep whatever the last setView
     * call wrote. statusSetDuration decides whether a tap on the duration row opens the duration
     * screen. statusSettingBy picks the fields CallSave sends; any value other than "Duration" or
     * "Distance", including the initial empty string, takes the same path as "All".
     */
    public static Boolean statusSetDuration = false;
    public static String statusSettingBy = "";
    public static String valueDuration = "";

    /**
     * Back finishes the activity; every other key reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returning true for back marks the event as consumed, so the default back handling does
        // not run as well.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notification_direct);
        // Registers Crashlytics with Fabric before any view setup.
        Fabric.with(this, new Crashlytics());
        // Makes the status bar transparent so the layout can draw behind it.
        StatusBarUtil.setTransparent(this);
        saveSharedPreference = new SaveSharedPreference(this);
        config = new Config();

        // Null when the caller sent no such extra; setSetting checks for both null and empty
        // before using it.
        refDuration = getIntent().getStringExtra("refDuration");

        iconBack = (ImageView) findViewById(R.id.iconBack);
        head_page = (TextView) findViewById(R.id.head_page);
        title_back = (TextView) findViewById(R.id.title_back);
        btn_done = (TextView) findViewById(R.id.btn_done);
        // The back label is hidden but still receives its text further down; the iconBack arrow
        // and the hardware back key both close the screen.
        title_back.setVisibility(View.GONE);
        // Typefaces are read from static fields of SplashScreen.
        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_back.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_done.setTypeface(SplashScreen.font_SukhumvitSetLight);


        titleSettingNotification = (TextView) findViewById(R.id.titleSettingNotification);
        titleSettingNotificationsOpen = (TextView) findViewById(R.id.titleSettingNotificationsOpen);
        titleSettingNotificationDuration = (TextView) findViewById(R.id.titleSettingNotificationDuration);
        title_setting_notification_duration = (TextView) findViewById(R.id.title_setting_notification_duration);
        notification_duration_value = (TextView) findViewById(R.id.notification_duration_value);
        settingNotificationDuration = (RelativeLayout) findViewById(R.id.settingNotificationDuration);
        box_notification_duration_value = (LinearLayout) findViewById(R.id.box_notification_duration_value);
        settingNotification = (RelativeLayout) findViewById(R.id.settingNotification);
        settingNotificationDurationSwitch = (RelativeLayout) findViewById(R.id.settingNotificationDurationSwitch);
        settingNotificationDistance = (RelativeLayout) findViewById(R.id.settingNotificationDistance);
        iconSwitch = (ImageView) findViewById(R.id.iconSwitch);
        iconSwitch2 = (ImageView) findViewById(R.id.iconSwitch2);
        iconSwitch3 = (ImageView) findViewById(R.id.iconSwitch3);
        iconGo = (ImageView) findViewById(R.id.iconGo);
        boxNotificationDuration = (LinearLayout) findViewById(R.id.boxNotificationDuration);
        boxNotificationDistance = (LinearLayout) findViewById(R.id.boxNotificationDistance);

        titleSettingNotification.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleSettingNotificationsOpen.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleSettingNotificationDuration.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_setting_notification_duration.setTypeface(SplashScreen.font_SukhumvitSetLight);
        notification_duration_value.setTypeface(SplashScreen.font_SukhumvitSetLight);

        titleSettingNotificationsDistance = (TextView) findViewById(R.id.titleSettingNotificationsDistance);
        titleSettingNotificationsDistanceIn = (TextView) findViewById(R.id.titleSettingNotificationsDistanceIn);
        textTitleOR = (TextView) findViewById(R.id.textTitleOR);
        titleSettingNotificationsDistanceNear = (TextView) findViewById(R.id.titleSettingNotificationsDistanceNear);
        distanceIn = (CustomsEditText) findViewById(R.id.distanceIn);
        distanceNear = (CustomsEditText) findViewById(R.id.distanceNear);
        titleSettingNotificationsDistance.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleSettingNotificationsDistanceIn.setTypeface(SplashScreen.font_SukhumvitSetLight);
        textTitleOR.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleSettingNotificationsDistanceNear.setTypeface(SplashScreen.font_SukhumvitSetLight);
        // The two editable distance fields use font_digital, unlike the labels around them.
        distanceIn.setTypeface(SplashScreen.font_digital);
        distanceNear.setTypeface(SplashScreen.font_digital);


        // Any language value other than "EN" selects the _th resources; the same test is repeated
        // wherever this class sets text.
        if(saveSharedPreference.getLanguage().equals("EN")) {

            head_page.setText(getResources().getString(R.string.head_page_setting_notification_en));
            titleSettingNotificationsOpen.setText(getResources().getString(R.string.title_setting_notifications_open_en));
            titleSettingNotificationDuration.setText(getResources().getString(R.string.title_setting_notifications_duration_en));
            // This label is set before setView runs because setView overwrites it for repair item
            // 26. Moving setView above this block would let this line replace that special text.
            title_setting_notification_duration.setText(getResources().getString(R.string.title_setting_notifications_duration_in_en));
            titleSettingNotificationsDistance.setText(getResources().getString(R.string.title_setting_notifications_distance_en));
            titleSettingNotificationsDistanceIn.setText(getResources().getString(R.string.title_setting_notifications_distance_in_en));
            textTitleOR.setText(getResources().getString(R.string.title_or_en));
            titleSettingNotificationsDistanceNear.setText(getResources().getString(R.string.title_setting_notifications_distance_near_en));
        }
        else{

            head_page.setText(getResources().getString(R.string.head_page_setting_notification_th));
            titleSettingNotificationsOpen.setText(getResources().getString(R.string.title_setting_notifications_open_th));
            titleSettingNotificationDuration.setText(getResources().getString(R.string.title_setting_notifications_duration_th));
            title_setting_notification_duration.setText(getResources().getString(R.string.title_setting_notifications_duration_in_th));
            titleSettingNotificationsDistance.setText(getResources().getString(R.string.title_setting_notifications_distance_th));
            titleSettingNotificationsDistanceIn.setText(getResources().getString(R.string.title_setting_notifications_distance_in_th));
            textTitleOR.setText(getResources().getString(R.string.title_or_th));
            titleSettingNotificationsDistanceNear.setText(getResources().getString(R.string.title_setting_notifications_distance_near_th));
        }

        // Each of the three rows changes only its own list and icon; nothing reaches the server
        // until Done is pressed and the confirmation is accepted.
        settingNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each switch list holds exactly one element, "1" or "0", once setSetting has put it
                // in place; until then a tap does nothing. A tap flips the stored value and the
                // icon together.
                if(switchStatus.isEmpty()) return;
                if(switchStatus.get(0).equals("1")){
                    iconSwitch.setBackgroundResource(R.drawable.switch_off);
                    switchStatus.clear();
                    switchStatus.add("0");
                }
                else{
                    iconSwitch.setBackgroundResource(R.drawable.switch_on);
                    switchStatus.clear();
                    switchStatus.add("1");
                }
            }
        });
        // setView leaves iconSwitch2 visible only for the All cases 7, 19, 22, 23, 24, 35 and 37.
        // CallSave sends switchStatus2 only on its All path.
        settingNotificationDurationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(switchStatus2.isEmpty()) return;
                if(switchStatus2.get(0).equals("1")){
                    iconSwitch2.setBackgroundResource(R.drawable.switch_off);
                    switchStatus2.clear();
                    switchStatus2.add("0");
                }
                else{
                    iconSwitch2.setBackgroundResource(R.drawable.switch_on);
                    switchStatus2.clear();
                    switchStatus2.add("1");
                }
            }
        });
        // switchStatus3 is posted only on the All path of CallSave; in Distance mode the mileage
        // switch value is not sent.
        settingNotificationDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(switchStatus3.isEmpty()) return;
                if(switchStatus3.get(0).equals("1")){
                    iconSwitch3.setBackgroundResource(R.drawable.switch_off);
                    switchStatus3.clear();
                    switchStatus3.add("0");
                }
                else{
                    iconSwitch3.setBackgroundResource(R.drawable.switch_on);
                    switchStatus3.clear();
                    switchStatus3.add("1");
                }
            }
        });


        // Has the same effect as the hardware back key handled in onKeyDown.
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The title, type and id are static fields of ItemDetailActivity and must already be set
        // when this screen starts. setView calls equals on type and id, so both must be non-null.
        titleSettingNotification.setText(ItemDetailActivity.refTitle);

        // setView runs before CallSetting, so the mode and the visible boxes are in place before
        // any server data arrives and before Done can be pressed.
        setView(ItemDetailActivity.refType, ItemDetailActivity.refID);

        if(saveSharedPreference.getLanguage().equals("EN")) {

            btn_done.setText(getResources().getString(R.string.btn_done_en));
            title_back.setText(getResources().getString(R.string.btn_back_en));
        }
        else{

            btn_done.setText(getResources().getString(R.string.btn_done_th));
            title_back.setText(getResources().getString(R.string.btn_back_th));
        }

        // Both distance fields must be non-empty, whichever boxes setView left visible. The first
        // empty field takes focus instead of opening the confirmation; for example, distanceIn
        // "5,000" with an empty distanceNear focuses distanceNear.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(distanceIn.length() == 0){
                    distanceIn.requestFocus();
                }
                else if(distanceNear.length() == 0){
                    distanceNear.requestFocus();
                }
                else{
                    ConformSubmit();
                }
            }
        });



        // Formats the distance and updates the target mileage from the current mileage
        distanceIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

                // Formatting is skipped for an empty field and for the literal text "null".
                if(!distanceIn.getText().toString().equals("") && !distanceIn.getText().toString().equals("null")) {
                    // Rewrites the field with grouping commas. The setText inside
                    // insertCommaIntoNumber fires this watcher again, and that nested pass changes
                    // nothing.
                    insertCommaIntoNumber(distanceIn,s);
                }

                // arg1 is the start of the changed range. setText from insertCommaIntoNumber,
                // setSetting or the back-key restore replaces the whole text and reports 0, so
                // those programmatic writes do not recompute distanceNear. Typing past the first
                // character does: adding a second digit after "5" reports start 1 and triggers the
                // sum.
                if(arg1 != 0){
                    String calMiles = "";
                    if(!distanceIn.getText().toString().equals("") && !distanceIn.getText().toString().equals("null")) {
                        // Removes grouping commas by splitting on "," and joining the pieces, so
                        // "5,000" becomes "5000" before parsing.
                        String[] cal = distanceIn.getText().toString().split(",");
                        for (String cp : cal) {
                            calMiles += cp;
                        }
                    }

                    // The target mileage is the distance plus the car's current mileage, which
                    // MainActivity.milesCarCurrent holds as a string. For example, 5000 + 12000 =
                    // 17000, written to distanceNear as "17,000". Both operands are parsed as int.
                    int result = Integer.parseInt(calMiles) + Integer.parseInt(MainActivity.milesCarCurrent);

                    // This setText reaches distanceNear's watcher with start 0, so that watcher
                    // only formats and does not write back into distanceIn. That keeps the two
                    // watchers from feeding each other.
                    insertCommaIntoNumber(distanceNear,String.valueOf(result));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Formats the target mileage and updates the distance from the current mileage
        distanceNear.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

                if(!distanceNear.getText().toString().equals("") && !distanceNear.getText().toString().equals("null")) {
                    insertCommaIntoNumber(distanceNear,s);
                }

                // Uses the same start-position rule as the distanceIn watcher. Values written by
                // the distanceIn watcher, by setSetting and by the back-key restore all arrive
                // with start 0, so they never recompute distanceIn.
                if(arg1 != 0){
                    String calMilesNear = "";
                    if(!distanceNear.getText().toString().equals("") && !distanceNear.getText().toString().equals("null")) {
                        String[] cal = distanceNear.getText().toString().split(",");
                        for (String cp : cal) {
                            calMilesNear += cp;
                        }
                    }

                    // The reverse of the distanceIn sum: 17000 - 12000 = 5000 is written to
                    // distanceIn as "5,000".
                    int result = Integer.parseInt(calMilesNear) - Integer.parseInt(MainActivity.milesCarCurrent);


                    // A target at or below the current mileage gives zero or a negative distance.
                    // That result is not written, so distanceIn keeps its last value; for example,
                    // 11000 - 12000 = -1000 is skipped.
                    if(result > 0) {
                        insertCommaIntoNumber(distanceIn,String.valueOf(result));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Requested last, after every view and listener exists, because setSetting writes into
        // those views and adds further listeners to the distance fields.
        CallSetting();
    }



    /**
     * Formats s with grouping commas and writes it into etText. Text containing a decimal point is
     * reformatted only when chkConvert finds a non-zero fraction, so "12." or "12.0" stays as
     * typed and the user can keep entering decimals. Text without a point is always reformatted;
     * for example, "1234567" becomes "1,234,567". Existing commas are removed before parsing. Only
     * a NullPointerException is caught here.
     */
    private void insertCommaIntoNumber(EditText etText, CharSequence s) {
        try {

            if (s.toString().length() > 0) {
                String convertedStr = s.toString();
                if (s.toString().contains(".")) {
                    if(chkConvert(s.toString())){
                        convertedStr = customFormat("###,###.##", Double.parseDouble(s.toString().replace(",", "")));
                    }
                } else {
                    convertedStr = customFormat("###,###.##", Double.parseDouble(s.toString().replace(",", "")));
                }

                // The equality test ends the recursion through the TextWatchers. The nested call
                // produces the same string and writes nothing; the length test keeps an empty
                // result from being written.
                if (!etText.getText().toString().equals(convertedStr)&& convertedStr.length() > 0) {
                    etText.setText(convertedStr);
                    // Places the cursor after the last character so typing continues at the end of
                    // the reformatted number.
                    etText.setSelection(etText.getText().length());
                }
            }
        } catch (java.lang.NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the text after the first "." parses to an int above zero. "12.5" and
     * "12.05" give true; "12.0" gives false, and "12." gives false because split drops the
     * trailing empty piece and leaves one element. Pieces after a second point are ignored.
     */
    public boolean chkConvert( String s){

        boolean result = true;
        String[] tempArray = s.split("\\.");
        if(tempArray.length > 1){
            if(Integer.parseInt(tempArray[1]) > 0){ //SECOND Position
                result = true;
            }
            else{
                result = false;
            }
        }
        else{
            result = false;
        }

        return result;
    }

    /**
     * Builds a new DecimalFormat on every call. With the "###,###.##" pattern, the output is
     * grouped by three and keeps at most two decimals, with trailing zeros dropped: 12345.5 gives
     * "12,345.5" and 1000.0 gives "1,000". Separators follow the default locale.
     */
    public String customFormat(String pattern, double value) {

        final DecimalFormat myFormatter = new DecimalFormat(pattern);

        return myFormatter.format(value);
    }


    /**
     * Asks for confirmation before saving. In this class, CallSave is reached only through this
     * dialog's OK button, so every save also passes Done's non-empty check.
     */
    public void ConformSubmit(){
        final Dialog cdd = new Dialog(SettingNotificationDirectActivity.this);
        // A tap outside the dialog does not close it; only the two buttons are wired to dismiss
        // it.
        cdd.setCanceledOnTouchOutside(false);
        // A fully transparent window background leaves only the custom layout's own drawing
        // visible.
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        // requestWindowFeature must come before setContentView, because Android refuses feature
        // requests once content has been added.
        cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cdd.setContentView(R.layout.custom_alert_condition);
        TextView alertText = (TextView)cdd.findViewById(R.id.alertText);
        alertText.setTypeface(SplashScreen.font_SukhumvitSetLight);
        Button yes = (Button)cdd.findViewById(R.id.acceptBtn);
        Button cancel = (Button)cdd.findViewById(R.id.cancelBtn);

        if(saveSharedPreference.getLanguage().equals("EN")) {

            alertText.setText(getResources().getString(R.string.alert_save_en));
            yes.setText("OK");
            cancel.setText("Cancel");
        }
        else{

            yes.setText("ตกลง");
            cancel.setText("ยกเลิก");
            alertText.setText(getResources().getString(R.string.alert_save_th));
        }

        yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
        cancel.setTypeface(SplashScreen.font_SukhumvitSetLight);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //api save
                CallSave();
                // The dialog closes right after CallSave returns. Any result message comes from
                // setResultSave, not from here.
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
     * Posts the user token, the current car id from MainActivity and the setting id from
     * ItemDetailActivity to the show endpoint under Config.URL.
     */
    public void CallSetting(){

        String s = Config.URL+"/api/setting/show";
        connectServer = new ConnectServer_Setting_item_notification(SettingNotificationDirectActivity.this, s);
        connectServer.addValue("token_id", saveSharedPreference.getToken());
        connectServer.addValue( "car_id", MainActivity.idCarCurrent);
        connectServer.addValue( "setting_id", ItemDetailActivity.refID);
        connectServer.execute();
    }

    /**
     * Reads only the first item of the list, so the list must hold at least one element. Sets the
     * three switches, the duration label, both distance fields and their click, focus, back-key
     * and editor listeners.
     */
    public void setSetting(ArrayList<DataShowSettingNotificationItem> DataSetting){
        this.DataSetting = DataSetting;


        // The main switch is on only for the exact string "1". Any other value turns it off and
        // stores "0".
        if(DataSetting.get(0).getNotification().equals("1")){
            switchStatus.clear();
            switchStatus.add("1");
            iconSwitch.setBackgroundResource(R.drawable.switch_on);
        }
        else{
            switchStatus.clear();
            switchStatus.add("0");
            iconSwitch.setBackgroundResource(R.drawable.switch_off);
        }

        // The time switch and the mileage switch below treat the literal text "null" and any value
        // other than "1" as off.
        if(!DataSetting.get(0).getTime_notification().equals("null") && DataSetting.get(0).getTime_notification().equals("1")){
            switchStatus2.clear();
            switchStatus2.add("1");
            iconSwitch2.setBackgroundResource(R.drawable.switch_on);
        }
        else{
            switchStatus2.clear();
            switchStatus2.add("0");
            iconSwitch2.setBackgroundResource(R.drawable.switch_off);
        }

        if(!DataSetting.get(0).getMile_notification().equals("null") && DataSetting.get(0).getMile_notification().equals("1")){
            switchStatus3.clear();
            switchStatus3.add("1");
            iconSwitch3.setBackgroundResource(R.drawable.switch_on);
        }
        else{
            switchStatus3.clear();
            switchStatus3.add("0");
            iconSwitch3.setBackgroundResource(R.drawable.switch_off);
        }

        // A duration passed in the intent takes precedence over the server's stored time, both for
        // the label and for the code later posted as "time". For example, the extra "3_M" with
        // server time "6_M" shows the three-month label.
        if(refDuration != null && !refDuration.equals("")){

            if (saveSharedPreference.getLanguage().equals("EN")) {

                // Ten codes are recognised: 1_W, 2_W, 1_M, 2_M, 3_M, 6_M, 9_M, 12_M, 18_M and
                // 24_M. An unknown code leaves notification_duration_value with whatever text it
                // already had.
                if (refDuration.equals("1_W")) {

                    // Removes every occurrence of the literal "Notification on" from the resource
                    // string; the remainder becomes the value text.
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1week_en).replace("Notification on",""));

                } else if (refDuration.equals("2_W")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2week_en).replace("Notification on",""));

                } else if (refDuration.equals("1_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1month_en).replace("Notification on",""));

                } else if (refDuration.equals("2_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2month_en).replace("Notification on",""));

                } else if (refDuration.equals("3_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_3month_en).replace("Notification on",""));

                } else if (refDuration.equals("6_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_6month_en).replace("Notification on",""));

                } else if (refDuration.equals("9_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_9month_en).replace("Notification on",""));

                } else if (refDuration.equals("12_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_12month_en).replace("Notification on",""));

                } else if (refDuration.equals("18_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_18month_en).replace("Notification on",""));

                } else if (refDuration.equals("24_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_24month_en).replace("Notification on",""));

                }

            }
            else{

                if (refDuration.equals("1_W")) {

                    // Same mapping as the EN branch, but it removes the literal prefix used by the
                    // _th strings.
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1week_th).replace("แจ้งเตือนทุก",""));

                } else if (refDuration.equals("2_W")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2week_th).replace("แจ้งเตือนทุก",""));

                } else if (refDuration.equals("1_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1month_th).replace("แจ้งเตือนทุก",""));

                } else if (refDuration.equals("2_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2month_th).replace("แจ้งเตือนทุก",""));

                } else if (refDuration.equals("3_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_3month_th).replace("แจ้งเตือนทุก",""));

                } else if (refDuration.equals("6_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_6month_th).replace("แจ้งเตือนทุก",""));

                } else if (refDuration.equals("9_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_9month_th).replace("แจ้งเตือนทุก",""));

                } else if (refDuration.equals("12_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_12month_th).replace("แจ้งเตือนทุก",""));

                } else if (refDuration.equals("18_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_18month_th).replace("แจ้งเตือนทุก",""));

                } else if (refDuration.equals("24_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_24month_th).replace("แจ้งเตือนทุก",""));

                }

            }

            //GO Page Two
            settingNotificationDuration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // statusSetDuration comes from setView; when it is false, taps on the row are
                    // ignored. The duration screen receives the current code and "MAIN_SETTING" as
                    // refPage. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of that screen
                    // forward by clearing the activities above it. The request code is 0.
                    if(statusSetDuration) {
                        Intent goSecond = new Intent(SettingNotificationDirectActivity.this, SettingNotificationDurationActivity.class);
                        goSecond.putExtra("refDuration", refDuration);
                        goSecond.putExtra("refPage", "MAIN_SETTING");
                        goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(goSecond, 0);
                    }
                }
            });
        }
        else{

            // refDuration takes the server time only when that time is non-null and non-empty, so
            // CallSave later posts the stored code.
            if(DataSetting.get(0).getTime() != null &&  !DataSetting.get(0).getTime().equals("")){
                refDuration = DataSetting.get(0).getTime();
            }

            if (saveSharedPreference.getLanguage().equals("EN")) {

                // The label comes from the server's time code; an unknown code or the text "null"
                // leaves it unchanged.
                if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("1_W")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1week_en).replace("Notification on",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("2_W")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2week_en).replace("Notification on",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("1_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1month_en).replace("Notification on",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("2_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2month_en).replace("Notification on",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("3_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_3month_en).replace("Notification on",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("6_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_6month_en).replace("Notification on",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("9_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_9month_en).replace("Notification on",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("12_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_12month_en).replace("Notification on",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("18_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_18month_en).replace("Notification on",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("24_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_24month_en).replace("Notification on",""));

                }

            }
            else{

                if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("1_W")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1week_th).replace("แจ้งเตือนทุก",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("2_W")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2week_th).replace("แจ้งเตือนทุก",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("1_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1month_th).replace("แจ้งเตือนทุก",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("2_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2month_th).replace("แจ้งเตือนทุก",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("3_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_3month_th).replace("แจ้งเตือนทุก",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("6_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_6month_th).replace("แจ้งเตือนทุก",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("9_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_9month_th).replace("แจ้งเตือนทุก",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("12_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_12month_th).replace("แจ้งเตือนทุก",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("18_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_18month_th).replace("แจ้งเตือนทุก",""));

                } else if (!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("24_M")) {

                    notification_duration_value.setText(getResources().getString(R.string.title_notification_24month_th).replace("แจ้งเตือนทุก",""));

                }

            }

            //GO Page Two
            settingNotificationDuration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(statusSetDuration) {
                        Intent goSecond = new Intent(SettingNotificationDirectActivity.this, SettingNotificationDurationActivity.class);
                        // Passes the server's time instead of refDuration. Here the two are equal
                        // whenever the server time is non-empty, because of the assignment above.
                        goSecond.putExtra("refDuration", DataSetting.get(0).getTime());
                        goSecond.putExtra("refPage", "MAIN_SETTING");
                        goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(goSecond, 0);
                    }
                }
            });
        }

        // This setText fires the distanceIn watcher with start 0, so the value is comma-formatted
        // without recomputing distanceNear. The same value becomes the hint, which stays visible
        // after a tap clears the field.
        distanceIn.setText(DataSetting.get(0).getMile());
        distanceIn.setHint(DataSetting.get(0).getMile());

        distanceNear.setText(DataSetting.get(0).getMile_near());
        distanceNear.setHint(DataSetting.get(0).getMile_near());



        //EDIT DISTANCE IN
        distanceIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap or gaining focus empties the field for fresh entry. The saved value
                // remains as the hint, and the back-key listener below puts it back if nothing was
                // typed.
                distanceIn.setText("");
            }
        });

        distanceIn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    distanceIn.setText("");
                }
            }
        });

        // Restores the saved value when the keyboard is closed with an empty field
        distanceIn.setKeyImeChangeListener(new CustomsEditText.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {

                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    if(distanceIn.length() == 0){
                        // Reads DataSetting when the key arrives, so it restores the latest server
                        // value, not anything typed before the field was cleared. Restoring
                        // through setText reports start 0, so distanceNear is not recomputed.
                        distanceIn.setText(DataSetting.get(0).getMile());
                        distanceIn.setHint(DataSetting.get(0).getMile());
                    }
                }
            }
        });

        //EDIT DISTANCE NEAR
        distanceNear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same clear-on-tap and clear-on-focus rule as distanceIn; the server's
                // mile_near value stays as the hint.
                distanceNear.setText("");
            }
        });

        distanceNear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    distanceNear.setText("");
                }
            }
        });

        distanceNear.setKeyImeChangeListener(new CustomsEditText.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {

                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    if(distanceNear.length() == 0){
                        // Restores the server target mileage; its watcher sees start 0, so
                        // distanceIn keeps its current value.
                        distanceNear.setText(DataSetting.get(0).getMile_near());
                        distanceNear.setHint(DataSetting.get(0).getMile_near());
                    }
                }
            }
        });

        // Clears a target mileage that is below the car's current mileage
        distanceNear.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Commas are stripped the same way as in the watchers before the comparison below.
                String calMilesNear = "";
                if(!distanceNear.getText().toString().equals("")) {
                    String[] cal = distanceNear.getText().toString().split(",");
                    for (String cp : cal) {
                        calMilesNear += cp;
                    }
                }


                // Runs on Enter or on the Done action when the field is not empty. A target below
                // the car's current mileage is cleared; for example, 9,000 is cleared when the
                // current mileage is 12000.
                if ((((event != null) && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) && distanceNear.length() != 0) {

                    if(Integer.parseInt(calMilesNear) < Integer.parseInt(MainActivity.milesCarCurrent)){
                        distanceNear.setText("");
                    }

                }

                // Returning false leaves the action unconsumed, so the default handling of Enter
                // or Done still runs.
                return false;
            }
        });
    }


    /**
     * Posts the user token, the car id and the main switch to the endpoint named by
     * ItemDetailActivity.refID. Then, by statusSettingBy: "Duration" adds time_notification and
     * time; "Distance" adds time_notification and both distances; any other value adds the time
     * and mileage switches, time and both distances. Index 0 of the switch lists is read, so
     * setSetting must already have filled them.
     */
    public void CallSave(){

        String s = Config.URL+"/api/setting/"+ItemDetailActivity.refID;
        connectServer2 = new ConnectServer_SaveSettingNotificationItem(SettingNotificationDirectActivity.this, s);
        connectServer2.addValue("token_id", saveSharedPreference.getToken());
        connectServer2.addValue( "car_id", MainActivity.idCarCurrent);
        connectServer2.addValue( "notification", switchStatus.get(0));

        // Compares against the static value written by the last setView call; an id that setView
        // does not list keeps the mode of an earlier screen.
        if(statusSettingBy.equals("Duration")){

            // On this path, time_notification carries the main switch's value from switchStatus,
            // not switchStatus2.
            connectServer2.addValue( "time_notification", switchStatus.get(0));
            connectServer2.addValue( "time", refDuration);

        }
        else if(statusSettingBy.equals("Distance")){
            connectServer2.addValue( "time_notification", switchStatus.get(0));

            // Commas are stripped so "17,000" is sent as "17000"; an empty field would be sent as
            // an empty string.
            String calMiles = "";
            String calMilesNear = "";
            if(!distanceIn.getText().toString().equals("")) {
                String[] cal = distanceIn.getText().toString().split(",");
                for (String cp : cal) {
                    calMiles += cp;
                }
            }
            if(!distanceNear.getText().toString().equals("")) {
                String[] cal = distanceNear.getText().toString().split(",");
                for (String cp : cal) {
                    calMilesNear += cp;
                }
            }

            connectServer2.addValue( "mile", calMiles);
            connectServer2.addValue( "mile_near", calMilesNear);
        }
        else{
            // Only this path sends the time and mileage switches separately, from switchStatus2
            // and switchStatus3.
            connectServer2.addValue( "time_notification", switchStatus2.get(0));
            connectServer2.addValue( "mile_notification", switchStatus3.get(0));
            connectServer2.addValue( "time", refDuration);

            String calMiles = "";
            String calMilesNear = "";
            if(!distanceIn.getText().toString().equals("")) {
                String[] cal = distanceIn.getText().toString().split(",");
                for (String cp : cal) {
                    calMiles += cp;
                }
            }
            if(!distanceNear.getText().toString().equals("")) {
                String[] cal = distanceNear.getText().toString().split(",");
                for (String cp : cal) {
                    calMilesNear += cp;
                }
            }

            connectServer2.addValue( "mile", calMiles);
            connectServer2.addValue( "mile_near", calMilesNear);
        }
        // Starts the request with every value added above.
        connectServer2.execute();


    }



    /**
     * Shows a one-button dialog for the save response, reading only the first item's status, so
     * the list must not be empty. Only the exact string "Success" counts as success; any other
     * status shows the failure text.
     */
    public void setResultSave(ArrayList<DataShowSaveSettingNotificationItem> DataSaveSetting){
        this.DataSaveSetting = DataSaveSetting;

        if(DataSaveSetting.get(0).getStatus().equals("Success")) {


            final Dialog cdd = new Dialog(SettingNotificationDirectActivity.this);
            cdd.setCanceledOnTouchOutside(false);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            // As in ConformSubmit, the feature request has to precede setContentView.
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

                    // On success, OK closes this screen as well as the dialog.
                    finish();

                    cdd.dismiss();
                }
            });

            cdd.show();
        }
        else{


            final Dialog cdd = new Dialog(SettingNotificationDirectActivity.this);
            cdd.setCanceledOnTouchOutside(false);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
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

                    // On failure, only the dialog closes; the screen stays open with the user's
                    // edits, so Done can be pressed again.
                    cdd.dismiss();
                }
            });

            cdd.show();
        }
    }


    /**
     * Maps the item type ("check", "clean", "change" or "repair") and an id string to a mode. Each
     * listed case sets statusSetDuration, statusSettingBy and the visibility of the duration box,
     * the distance box and iconSwitch2, and some cases also hide iconGo or iconSwitch3. Ids are
     * matched as strings within their type, so an unlisted pair changes no view and leaves the
     * statics as they were. Views a case does not touch keep their layout state.
     */
    public void setView(String type,String id){

        // "check" covers ids 1 to 13. Id 7 is All, id 12 is Distance, and the rest are Duration.
        // Ids 1, 2, 4, 6, 10 and 11 allow opening the duration screen.
        if(type.equals("check")) {

            if (id.equals("1")) {
                statusSetDuration = true;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);

            }
            else if (id.equals("2")) {
                statusSetDuration = true;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);

            } else if (id.equals("3")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            } else if (id.equals("4")) {
                statusSetDuration = true;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);

            } else if (id.equals("5")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            }
            else if (id.equals("6")) {
                statusSetDuration = true;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);

            } else if (id.equals("7")) {
                // In All mode, both boxes and iconSwitch2 show, and CallSave sends every switch,
                // the time and both distances.
                statusSetDuration = false;
                statusSettingBy = "All";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.VISIBLE);
                iconGo.setVisibility(View.GONE);

            } else if (id.equals("8")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            } else if (id.equals("9")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            }

            else if (id.equals("10")) {
                statusSetDuration = true;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);

            } else if (id.equals("11")) {
                statusSetDuration = true;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);

            } else if (id.equals("12")) {
                // In Distance mode, the duration box is hidden and CallSave posts the distances
                // but no time code.
                statusSetDuration = false;
                statusSettingBy = "Distance";
                //Gone DURATION
                boxNotificationDuration.setVisibility(View.GONE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.GONE);

            } else if (id.equals("13")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            }
        }
        else if(type.equals("clean")) {

            // "clean" covers ids 14 to 20. Id 14 is Distance and also hides iconSwitch3, id 19 is
            // All, and the rest are Duration. Ids 15, 17 and 18 allow opening the duration screen.
            if (id.equals("14")) {
                statusSetDuration = false;
                statusSettingBy = "Distance";
                //Gone DURATION
                boxNotificationDuration.setVisibility(View.GONE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.GONE);
                iconSwitch3.setVisibility(View.GONE);

            }
            else if (id.equals("15")) {
                statusSetDuration = true;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);

            } else if (id.equals("16")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            }
            else if (id.equals("17")) {
                statusSetDuration = true;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);

            } else if (id.equals("18")) {
                statusSetDuration = true;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);

            } else if (id.equals("19")) {
                statusSetDuration = false;
                statusSettingBy = "All";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.VISIBLE);
                iconGo.setVisibility(View.GONE);

            } else if (id.equals("20")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            }
        }
        else if(type.equals("change")) {

            // "change" covers ids 21 to 25. Id 21 is the only All case in setView that allows
            // opening the duration screen, and it hides iconSwitch2. Ids 22 to 24 are All with
            // that icon shown, and id 25 is Duration.
            if (id.equals("21")) {
                statusSetDuration = true;
                statusSettingBy = "All";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.GONE);

            }
            else if (id.equals("22")) {
                statusSetDuration = false;
                statusSettingBy = "All";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.VISIBLE);
                iconGo.setVisibility(View.GONE);
            } else if (id.equals("23")) {
                statusSetDuration = false;
                statusSettingBy = "All";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.VISIBLE);
                iconGo.setVisibility(View.GONE);
            } else if (id.equals("24")) {
                statusSetDuration = false;
                statusSettingBy = "All";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.VISIBLE);
                iconGo.setVisibility(View.GONE);
            }
            else if (id.equals("25")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            }
        }
        else if(type.equals("repair")) {

            // "repair" covers ids 26 to 38. Id 27 is the only one that allows opening the duration
            // screen. Ids 29 and 38 are Distance with iconSwitch3 hidden, ids 35 and 37 are All,
            // and the rest are Duration.
            if (id.equals("26")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                // Hides the switch row and the value box, leaving only the title. That title is
                // a fixed text in the chosen language.
                settingNotificationDurationSwitch.setVisibility(View.GONE);

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);

                // With the value box hidden, the duration label that setSetting fills is not seen,
                // but refDuration is still posted as "time" in Duration mode.
                box_notification_duration_value.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);

                if(saveSharedPreference.getLanguage().equals("EN"))
                    title_setting_notification_duration.setText("Change with every engine oil change");
                else
                    title_setting_notification_duration.setText("เปลี่ยนทุกครั้งที่ถ่ายน้ำมันเครื่อง");

            }
            else if (id.equals("27")) {
                statusSetDuration = true;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);

            }
            else if (id.equals("28")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            }
            else if (id.equals("29")) {
                statusSetDuration = false;
                statusSettingBy = "Distance";
                //Gone DURATION
                boxNotificationDuration.setVisibility(View.GONE);
                // Same layout as id 14: only the distance box shows, with both the time and
                // mileage switch icons hidden.
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.GONE);
                iconSwitch3.setVisibility(View.GONE);

            }
            else if (id.equals("30")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            }

            else if (id.equals("31")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            }
            else if (id.equals("32")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            }
            else if (id.equals("33")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            }
            else if (id.equals("34")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            }
            else if (id.equals("35")) {
                statusSetDuration = false;
                statusSettingBy = "All";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.VISIBLE);
                iconGo.setVisibility(View.GONE);

            }
            else if (id.equals("36")) {
                statusSetDuration = false;
                statusSettingBy = "Duration";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);

            }
            else if (id.equals("37")) {
                statusSetDuration = false;
                statusSettingBy = "All";
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.VISIBLE);
                iconGo.setVisibility(View.GONE);

            }
            else if (id.equals("38")) {
                statusSetDuration = false;
                statusSettingBy = "Distance";
                //Gone DURATION
                boxNotificationDuration.setVisibility(View.GONE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.GONE);
                iconSwitch3.setVisibility(View.GONE);

            }
        }



    }

}
