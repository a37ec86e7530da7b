/*
 * Lets the user view and change one reminder setting for the current car and then save it to the
 * server as a history entry with a price. onCreate binds and labels the views in English or Thai
 * and reads one GPS fix. It calls setView to choose the duration and distance sections for
 * ItemDetailActivity.refType and refID, then calls CallSetting to request the stored setting.
 * setSetting takes the returned list, fills the three switch lists and the distance fields, and
 * wires the duration row. The Done button leads through ConformSubmit to CallListSaveHistory, and
 * setResult shows the outcome; state is shared through static fields of MainActivity,
 * ItemDetailActivity and this class.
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
import com.services.mindcar.model.DataShowSaveHistoryPayment;
import com.services.mindcar.model.DataShowSettingNotificationItem;
import com.services.mindcar.services.ConnectServer_SaveHistoryItemPayment;
import com.services.mindcar.services.ConnectServer_Setting_item_notification2;
import com.services.mindcar.util.CustomsEditText;
import com.services.mindcar.util.GPSTracker;

import io.fabric.sdk.android.Fabric;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SettingNotificationActivity extends Activity {

    /**
     * iconSwitch, iconSwitch2 and iconSwitch3 only show the on or off drawable; the real state of
     * each is kept in switchStatus, switchStatus2 and switchStatus3.
     */
    ImageView iconBack,iconSwitch,iconSwitch2,iconSwitch3;
    TextView head_page,title_back,btn_done,nameCar,miles_number,titleSettingNotification,titleSettingNotificationsOpen,titleSettingNotificationsDistance,titleSettingNotificationsDistanceIn,titleSettingNotificationsDistanceNear,textTitleOR,title_setting_notification_duration,titleSettingNotificationDuration,settingNotificationsPayment,notification_duration_value;
    /**
     * The listeners below keep the two distance fields tied: distanceNear equals distanceIn plus
     * MainActivity.milesCarCurrent. Both are CustomsEditText so that a keyboard back press can be
     * caught through setKeyImeChangeListener.
     */
    CustomsEditText distanceIn,distanceNear;
    ImageView  iconGo;
    Config config;
    /**
     * These are string forms of the GPS fix, set only when GPSTracker.canGetLocation() is true;
     * otherwise they stay null and CallListSaveHistory passes them on unchanged.
     */
    String lat,lon;
    EditText amount;
    EditText miles;
    TextView remarkPayment;
    Double latitude,longitude;
    /**
     * This is replaced by the list given to setResult; only its element 0 is ever read.
     */
    private ArrayList<DataShowSaveHistoryPayment> DataHistoryPayment = new ArrayList<DataShowSaveHistoryPayment>();
    /**
     * This is replaced by the list given to setSetting; every read in this class uses element 0.
     */
    private ArrayList<DataShowSettingNotificationItem> DataSetting = new ArrayList<DataShowSettingNotificationItem>();
    /**
     * A new connector is built for each request, in CallListSaveHistory and CallSetting.
     */
    private ConnectServer_SaveHistoryItemPayment connectServer;
    private ConnectServer_Setting_item_notification2 connectServer2;
    SaveSharedPreference saveSharedPreference;
    /**
     * Each of the three lists holds at most one string, "1" or "0". They are empty until
     * setSetting runs, and the click handlers and setSetting always clear before they add.
     * switchStatus is the main notification switch and is always sent as "notification".
     */
    ArrayList<String> switchStatus = new ArrayList<String>();
    /**
     * This is the separate duration switch; it is sent as "time_notification" only when
     * statusSettingBy is neither "Duration" nor "Distance".
     */
    ArrayList<String> switchStatus2 = new ArrayList<String>();
    /**
     * This is the distance switch; it is sent as "mile_notification" only in the same case as
     * switchStatus2.
     */
    ArrayList<String> switchStatus3 = new ArrayList<String>();
    RelativeLayout settingNotification,settingNotificationDuration,settingNotificationDurationSwitch,settingNotificationDistance;
    LinearLayout box_notification_duration_value,boxNotificationDuration,boxNotificationDistance;
    /**
     * setView sets this flag. It decides whether a tap on the duration row opens
     * SettingNotificationDurationActivity.
     */
    Boolean statusSetDuration = false;
    /**
     * This holds a duration code such as "1_W" or "12_M". It comes from the "refDuration" intent
     * extra, or from the server's time value when that extra is null or empty, and it is sent as
     * "time".
     */
    String refDuration = "";

    /**
     * setView assigns "Duration", "Distance" or "All", and CallListSaveHistory picks its fields
     * from this value. Being static, it keeps the value from an earlier instance when setView
     * matches no branch.
     */
    public static String statusSettingBy = "";
    public static String valueDuration = "";

    /**
     * Other keys than back reach the default handling. Back
     * clears MainActivity.priceService so the next opening does not prefill amount with this
     * screen's price.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            MainActivity.priceService = 0;
            this.finish();
        }
        // Returning true for back marks the key as handled, so the framework's own back handling
        // does not run after finish(). Every other key returns whatever super.onKeyDown returns.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_setting_notification);

        StatusBarUtil.setTransparent(this);

        saveSharedPreference = new SaveSharedPreference(this);
        config = new Config();
        // This is null when the extra is absent; setSetting checks for null and empty before using
        // it.
        refDuration =  getIntent().getStringExtra("refDuration");

        iconBack = (ImageView) findViewById(R.id.iconBack);

        head_page = (TextView) findViewById(R.id.head_page);
        title_back = (TextView) findViewById(R.id.title_back);
        btn_done = (TextView) findViewById(R.id.btn_done);

        // The typefaces are read from static fields of SplashScreen.
        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_back.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_done.setTypeface(SplashScreen.font_SukhumvitSetLight);

        miles_number = (TextView) findViewById(R.id.miles_number);
        miles_number.setTypeface(SplashScreen.font_digital);
        nameCar = (TextView) findViewById(R.id.nameCar);
        // title_back is hidden, but the language block below still sets its text.
        title_back.setVisibility(View.GONE);

        titleSettingNotification = (TextView) findViewById(R.id.titleSettingNotification);
        settingNotificationsPayment = (TextView) findViewById(R.id.settingNotificationsPayment);
        remarkPayment = (TextView) findViewById(R.id.remarkPayment);
        titleSettingNotificationsOpen = (TextView) findViewById(R.id.titleSettingNotificationsOpen);
        titleSettingNotificationDuration = (TextView) findViewById(R.id.titleSettingNotificationDuration);
        title_setting_notification_duration = (TextView) findViewById(R.id.title_setting_notification_duration);
        notification_duration_value = (TextView) findViewById(R.id.notification_duration_value);

        settingNotificationDuration = (RelativeLayout) findViewById(R.id.settingNotificationDuration);
        box_notification_duration_value = (LinearLayout) findViewById(R.id.box_notification_duration_value);

        settingNotification = (RelativeLayout) findViewById(R.id.settingNotification);
        amount = (EditText) findViewById(R.id.amount);

        settingNotificationDurationSwitch = (RelativeLayout) findViewById(R.id.settingNotificationDurationSwitch);
        settingNotificationDistance = (RelativeLayout) findViewById(R.id.settingNotificationDistance);
        iconSwitch = (ImageView) findViewById(R.id.iconSwitch);
        iconSwitch2 = (ImageView) findViewById(R.id.iconSwitch2);
        iconSwitch3 = (ImageView) findViewById(R.id.iconSwitch3);
        iconGo = (ImageView) findViewById(R.id.iconGo);

        boxNotificationDuration = (LinearLayout) findViewById(R.id.boxNotificationDuration);
        boxNotificationDistance = (LinearLayout) findViewById(R.id.boxNotificationDistance);

        remarkPayment.setTypeface(SplashScreen.font_SukhumvitSetLight);
        amount.setTypeface(SplashScreen.font_SukhumvitSetLight);
        settingNotificationsPayment.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleSettingNotification.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleSettingNotificationsOpen.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleSettingNotificationDuration.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_setting_notification_duration.setTypeface(SplashScreen.font_SukhumvitSetLight);
        notification_duration_value.setTypeface(SplashScreen.font_SukhumvitSetLight);

        titleSettingNotificationsDistance = (TextView) findViewById(R.id.titleSettingNotificationsDistance);
        titleSettingNotificationsDistanceIn = (TextView) findViewById(R.id.titleSettingNotificationsDistanceIn);
        textTitleOR= (TextView) findViewById(R.id.textTitleOR);
        titleSettingNotificationsDistanceNear = (TextView) findViewById(R.id.titleSettingNotificationsDistanceNear);

        distanceIn = (CustomsEditText) findViewById(R.id.distanceIn);
        distanceNear = (CustomsEditText) findViewById(R.id.distanceNear);

        titleSettingNotificationsDistance.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleSettingNotificationsDistanceIn.setTypeface(SplashScreen.font_SukhumvitSetLight);
        textTitleOR.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleSettingNotificationsDistanceNear.setTypeface(SplashScreen.font_SukhumvitSetLight);

        distanceIn.setTypeface(SplashScreen.font_digital);
        distanceNear.setTypeface(SplashScreen.font_digital);

        // The header, car name and mileage come from static fields of other activities.
        // milesCarCurrent is also parsed as an int by both distance watchers and by the Done
        // action on distanceNear.
        head_page.setText(ItemDetailActivity.refTitle);
        nameCar.setText(MainActivity.nameCarCurrent);
        miles_number.setText(MainActivity.milesCarCurrent);

        // Location is read once, here; the fix is not updated while the screen is open.
        final GPSTracker gps = new GPSTracker(getApplicationContext());
        if (!gps.canGetLocation()){
            // no location available, ask the user to turn on the location service
            final Dialog cdd=new Dialog(SettingNotificationActivity.this);
            cdd.setCanceledOnTouchOutside(false);
            // A transparent window background lets the custom_alert layout draw its own shape.
            // requestWindowFeature has to be called before setContentView, or Android rejects it.
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cdd.setContentView(R.layout.custom_alert);
            TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
            detailAlert.setText("Please Open Location service.");
            final Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cdd.dismiss();
                }
            });
            // This dialog only informs the user; loading of the screen carries on, with lat and
            // lon left null.
            cdd.show();
        }
        else
        {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            // String.valueOf on a Double gives decimal text, for example 13.75 becomes "13.75".
            lat = String.valueOf(latitude);
            lon = String.valueOf(longitude);
        }

        settingNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

                // Each switch list holds a single "1" or "0" at index 0, put there by setSetting.
                // Until that reply has filled the list, a tap does nothing.
                if(switchStatus.isEmpty()) return;
                // A "1" turns into off and "0", and anything else turns into on and "1". Because
                // the list is cleared before the add, get(0) always holds the current state.
                if(switchStatus.get(0).equals("1")){
                    iconSwitch.setBackgroundResource(R.drawable.switch_off);
                    switchStatus.clear();
                    switchStatus.add("0");
                }else{
                    iconSwitch.setBackgroundResource(R.drawable.switch_on);
                    switchStatus.clear();
                    switchStatus.add("1");
                }
            }
        });

        // This toggles the separate duration switch in the same way, using switchStatus2 and
        // iconSwitch2. setView hides this row only for id 26.
        settingNotificationDurationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                if(switchStatus2.isEmpty()) return;
                if(switchStatus2.get(0).equals("1")){
                    iconSwitch2.setBackgroundResource(R.drawable.switch_off);
                    switchStatus2.clear();
                    switchStatus2.add("0");
                }else{
                    iconSwitch2.setBackgroundResource(R.drawable.switch_on);
                    switchStatus2.clear();
                    switchStatus2.add("1");
                }
            }
        });

        // This toggles the distance switch using switchStatus3 and iconSwitch3.
        settingNotificationDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                if(switchStatus3.isEmpty()) return;
                if(switchStatus3.get(0).equals("1")){
                    iconSwitch3.setBackgroundResource(R.drawable.switch_off);
                    switchStatus3.clear();
                    switchStatus3.add("0");
                }else{
                    iconSwitch3.setBackgroundResource(R.drawable.switch_on);
                    switchStatus3.clear();
                    switchStatus3.add("1");
                }
            }
        });

        // The back icon does the same as the hardware back key: it clears the prefill price and
        // closes the screen.
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.priceService = 0;
                finish();
            }
        });


        // Only the value "EN" selects English; any other stored language gets the Thai resources.
        if(saveSharedPreference.getLanguage().equals("EN")) {
            btn_done.setText(getResources().getString(R.string.btn_done_en));
            title_back.setText(getResources().getString(R.string.btn_back_en));
            // refType picks the label for the payment field. A type other than the four listed
            // leaves the layout's own text.
            if(ItemDetailActivity.refType.equals("check")){
                settingNotificationsPayment.setText("Check fee");
            }
            else if(ItemDetailActivity.refType.equals("clean")){
                settingNotificationsPayment.setText("Wash & Clean fee");
            }
            else if(ItemDetailActivity.refType.equals("change")){
                settingNotificationsPayment.setText("Oil change fee");
            }
            else if(ItemDetailActivity.refType.equals("repair")){
                settingNotificationsPayment.setText("Maintenance fee");
            }
            remarkPayment.setText(getResources().getString(R.string.title_setting_notifications_payment_remark_en));
            titleSettingNotification.setText(getResources().getString(R.string.title_setting_notifications_en));
            titleSettingNotificationsOpen.setText(getResources().getString(R.string.title_setting_notifications_open_en));
            titleSettingNotificationDuration.setText(getResources().getString(R.string.title_setting_notifications_duration_en));
            title_setting_notification_duration.setText(getResources().getString(R.string.title_setting_notifications_duration_in_en));
            titleSettingNotificationsDistance.setText(getResources().getString(R.string.title_setting_notifications_distance_en));
            titleSettingNotificationsDistanceIn.setText(getResources().getString(R.string.title_setting_notifications_distance_in_en));
            textTitleOR.setText(getResources().getString(R.string.title_or_en));
            titleSettingNotificationsDistanceNear.setText(getResources().getString(R.string.title_setting_notifications_distance_near_en));
        }
        else {
            btn_done.setText(getResources().getString(R.string.btn_done_th));
            title_back.setText(getResources().getString(R.string.btn_back_th));
            if(ItemDetailActivity.refType.equals("check")){
                settingNotificationsPayment.setText("ค่าใช้จ่ายที่ใช้ในการตรวจเช็ค");
            }
            else if(ItemDetailActivity.refType.equals("clean")){
                settingNotificationsPayment.setText("ค่าใช้จ่ายที่ใช้ในการทำความสะอาด");
            }
            else if(ItemDetailActivity.refType.equals("change")){
                settingNotificationsPayment.setText("ค่าใช้จ่ายที่ใช้ในการเปลี่ยนถ่าย");
            }
            else if(ItemDetailActivity.refType.equals("repair")){
                settingNotificationsPayment.setText("ค่าใช้จ่ายที่ใช้ในการซ่อมบำรุง");
            }
            remarkPayment.setText(getResources().getString(R.string.title_setting_notifications_payment_remark_th));
            titleSettingNotification.setText(getResources().getString(R.string.title_setting_notifications_th));
            titleSettingNotificationsOpen.setText(getResources().getString(R.string.title_setting_notifications_open_th));
            titleSettingNotificationDuration.setText(getResources().getString(R.string.title_setting_notifications_duration_th));
            title_setting_notification_duration.setText(getResources().getString(R.string.title_setting_notifications_duration_in_th));
            titleSettingNotificationsDistance.setText(getResources().getString(R.string.title_setting_notifications_distance_th));
            titleSettingNotificationsDistanceIn.setText(getResources().getString(R.string.title_setting_notifications_distance_in_th));
            textTitleOR.setText(getResources().getString(R.string.title_or_th));
            titleSettingNotificationsDistanceNear.setText(getResources().getString(R.string.title_setting_notifications_distance_near_th));
        }

        // setView runs after the language block because id 26 overwrites
        // title_setting_notification_duration. It also sets statusSetDuration and statusSettingBy,
        // which the duration row listeners and the submit path read later.
        setView(ItemDetailActivity.refType,ItemDetailActivity.refID);

        // Both distance fields must be non-empty before the confirmation dialog opens, whichever
        // boxes setView made visible; focus goes to the first empty one. setSetting normally fills
        // both from the server values.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (distanceIn.length() == 0){
                    distanceIn.requestFocus();
                }
                else if (distanceNear.length() == 0){
                    distanceNear.requestFocus();
                }
                else
                {
                    ConformSubmit();
                }

            }
        });

        // This watcher reformats distanceIn with commas and, on edits that do not start at
        // position 0, sets distanceNear to distanceIn plus the current mileage. For example,
        // distanceIn "5,000" with milesCarCurrent "12000" gives 5000 + 12000 = 17000, shown as
        // "17,000".
        distanceIn.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Both empty text and the literal text "null" count as no value, so they are not
                // reformatted.
                if(distanceIn.getText().toString().equals("") ||  distanceIn.getText().toString().equals("null")) {

                } else {
                    // insertCommaIntoNumber calls setText on this same field, which fires this
                    // watcher again. The second pass stops because the formatted text already
                    // equals the field's text, so setText is not called again.
                    insertCommaIntoNumber(distanceIn,s);
                }
                // arg1 is the start of the changed range. setText replaces the whole text from
                // position 0, so updates made by the other watcher, or by the comma reformatting,
                // do not trigger a cross-update back and the two fields cannot keep updating each
                // other.
                if (arg1 != 0) {

                    String calMiles = "";
                    if(!distanceIn.getText().toString().equals("") && !distanceIn.getText().toString().equals("null"))
                    {
                        // Commas are removed by splitting on them and joining the parts: "17,500"
                        // gives "17" and "500", which become "17500".
                        String[] cal = distanceIn.getText().toString().split(",");
                        for (String cp : cal)
                        {
                            calMiles += cp;
                        }
                    }
                    // This is plain int addition of the typed distance and the car's current
                    // mileage; both strings must contain digits only for parseInt.
                    int result = Integer.parseInt(calMiles) + Integer.parseInt(MainActivity.milesCarCurrent);
                    insertCommaIntoNumber(distanceNear,String.valueOf(result));
                }
            }
        });

        // This is the mirror of the distanceIn watcher: distanceIn becomes distanceNear minus the
        // current mileage, but only when the result is positive. For example, near "20,000" with a
        // current mileage of 12000 gives 8000, so distanceIn shows "8,000". Near 10000 gives
        // -2000, so distanceIn is left as it is.
        distanceNear.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                if(distanceNear.getText().toString().equals("") ||  distanceNear.getText().toString().equals("null")) {

                } else {
                    insertCommaIntoNumber(distanceNear,s);
                }
                if (arg1 != 0) {
                    String calMilesNear = "";
                    if(!distanceNear.getText().toString().equals("") && !distanceNear.getText().toString().equals("null"))
                    {
                        String[] cal = distanceNear.getText().toString().split(",");
                        for (String cp : cal)
                        {
                            calMilesNear += cp;
                        }
                    }

                    int result = (Integer.parseInt(calMilesNear) - Integer.parseInt(MainActivity.milesCarCurrent));
                    if(result > 0)
                    {
                        insertCommaIntoNumber(distanceIn,String.valueOf(result));
                    }
                }
            }
        });

        // priceService is compared with null and with 0, and 0 means there is no price to prefill.
        // The duration row in setSetting stores the typed amount there before it opens the
        // duration screen, so the amount is shown again when this screen is created anew.
        if(MainActivity.priceService != null && MainActivity.priceService != 0)
        {
            amount.setText(String.valueOf(MainActivity.priceService));
        }

        // The request is made last, after every view is bound and setView has run, because
        // setSetting writes to those views and reads the flags.
        CallSetting();
    }

    /**
     * Rewrites s with grouping commas and puts the result into etText only when it differs, then
     * moves the cursor to the end because setText resets the selection. If s contains ".", it is
     * reformatted only when chkConvert reports a non-zero fraction, so "12." or "12.0" stay as
     * typed while the user is still typing decimals. For example, "1234567" gives "1,234,567", and
     * "1234.567" gives "1,234.57", because the pattern keeps at most two decimals.
     */
    private void insertCommaIntoNumber(EditText etText, CharSequence s) {

        try {
            if (s.toString().length() > 0) {
                String convertedStr = s.toString();
                if (s.toString().contains(".")) {
                    if (chkConvert(s.toString())) {
                        // Existing commas are removed before parsing, so text that is already
                        // formatted, such as "1,234.5", parses back to 1234.5.
                        convertedStr = customFormat("###,###.##", Double.parseDouble(s.toString().replace(",", "")));
                    }

                } else {
                    convertedStr = customFormat("###,###.##", Double.parseDouble(s.toString().replace(",", "")));
                }

                if (!etText.getText().toString().equals(convertedStr)) {
                    // An empty result is never written back into the field.
                    if (convertedStr.length() > 0) {
                        etText.setText(convertedStr);
                        etText.setSelection(etText.getText().length());
                    }
                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the text after the first "." parses to an int greater than 0. For
     * example, "12.5" gives true and "12.05" gives true, because "05" parses to 5. "12.0" gives
     * false, and "12." gives false because split drops the trailing empty part, which leaves a
     * single element.
     */
    public boolean chkConvert(String s) {
        boolean result = true;
        String[] tempArray = s.split("\\.");
        if (tempArray.length > 1) {
            if (Integer.parseInt(tempArray[1]) > 0) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * A new DecimalFormat is built on every call. It uses the default locale's grouping and
     * decimal symbols and rounds HALF_EVEN to the number of decimals in the pattern.
     */
    public String customFormat(String pattern, double value) {
        DecimalFormat myFormatter = new DecimalFormat(pattern);
        return myFormatter.format(value);
    }

    /**
     * Requests the stored notification setting for the current car and setting id from URL +
     * "/api/setting/show", sending the saved token with it. A new connector is created on every
     * call.
     */
    public void CallSetting()
    {
        final String urlService = config.URL+"/api/setting/show";
        connectServer2 = new ConnectServer_Setting_item_notification2(SettingNotificationActivity.this,urlService);
        connectServer2.addValue("token_id",saveSharedPreference.getToken());
        connectServer2.addValue("car_id",MainActivity.idCarCurrent);
        connectServer2.addValue("setting_id",ItemDetailActivity.refID);
        connectServer2.execute();
    }

    /**
     * Applies the setting list, using only element 0. It sets the three switches, picks the
     * duration label and the duration row's behaviour, fills both distance fields, and attaches
     * their edit listeners. It must run before submitting, because CallListSaveHistory reads
     * get(0) from the switch lists that it fills.
     */
    public void setSetting(ArrayList<DataShowSettingNotificationItem> DataSetting)
    {
        this.DataSetting = DataSetting;
        // Only the exact text "1" turns a switch on; "0", "null" or any other value shows it as
        // off and stores "0".
        if(DataSetting.get(0).getNotification().equals("1"))
        {
            switchStatus.clear();
            switchStatus.add("1");
            iconSwitch.setBackgroundResource(R.drawable.switch_on);
        }
        else
        {
            switchStatus.clear();
            switchStatus.add("0");
            iconSwitch.setBackgroundResource(R.drawable.switch_off);
        }

        if(!DataSetting.get(0).getTime_notification().equals("null") && DataSetting.get(0).getTime_notification().equals("1"))
        {
            switchStatus2.clear();
            switchStatus2.add("1");
            iconSwitch2.setBackgroundResource(R.drawable.switch_on);

        }
        else
        {
            switchStatus2.clear();
            switchStatus2.add("0");
            iconSwitch2.setBackgroundResource(R.drawable.switch_off);
        }

        if(!DataSetting.get(0).getMile_notification().equals("null") && DataSetting.get(0).getMile_notification().equals("1"))
        {
            switchStatus3.clear();
            switchStatus3.add("1");
            iconSwitch3.setBackgroundResource(R.drawable.switch_on);
        }
        else
        {
            switchStatus3.clear();
            switchStatus3.add("0");
            iconSwitch3.setBackgroundResource(R.drawable.switch_off);
        }

        // When the intent supplied a duration code, that code drives both the label and the extra
        // passed to the duration screen, and the server's time value is ignored. In this branch
        // the typed amount is not copied to MainActivity.priceService before the duration screen
        // opens.
        if(refDuration != null && !refDuration.equals(""))
        {
            if(saveSharedPreference.getLanguage().equals("EN")) {
                if(refDuration.equals("1_W")){
                    // Each resource text has its leading phrase removed so that only the period is
                    // shown; the Thai branch removes the Thai leading phrase instead. A code
                    // outside the ten listed leaves the label unchanged.
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1week_en).replace("Notification on",""));
                }
                else if(refDuration.equals("2_W")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2week_en).replace("Notification on",""));
                }
                else if(refDuration.equals("1_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1month_en).replace("Notification on",""));
                }
                else if(refDuration.equals("2_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2month_en).replace("Notification on",""));
                }
                else if(refDuration.equals("3_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_3month_en).replace("Notification on",""));
                }
                else if(refDuration.equals("6_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_6month_en).replace("Notification on",""));
                }
                else if(refDuration.equals("9_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_9month_en).replace("Notification on",""));
                }
                else if(refDuration.equals("12_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_12month_en).replace("Notification on",""));
                } else if(refDuration.equals("18_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_18month_en).replace("Notification on",""));
                } else if(refDuration.equals("24_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_24month_en).replace("Notification on",""));
                }

            }
            else {
                if(refDuration.equals("1_W")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1week_th).replace("แจ้งเตือนทุก",""));
                }
                else if(refDuration.equals("2_W")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2week_th).replace("แจ้งเตือนทุก",""));
                }
                else if(refDuration.equals("1_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1month_th).replace("แจ้งเตือนทุก",""));
                }
                else if(refDuration.equals("2_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2month_th).replace("แจ้งเตือนทุก",""));
                }
                else if(refDuration.equals("3_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_3month_th).replace("แจ้งเตือนทุก",""));
                }
                else if(refDuration.equals("6_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_6month_th).replace("แจ้งเตือนทุก",""));
                }
                else if(refDuration.equals("9_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_9month_th).replace("แจ้งเตือนทุก",""));
                }
                else if(refDuration.equals("12_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_12month_th).replace("แจ้งเตือนทุก",""));
                }
                else if(refDuration.equals("18_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_18month_th).replace("แจ้งเตือนทุก",""));
                }
                else if(refDuration.equals("24_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_24month_th).replace("แจ้งเตือนทุก",""));
                }
            }

            settingNotificationDuration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // statusSetDuration comes from setView; when it is false, a tap on the row
                    // does nothing.
                    if(statusSetDuration) {
                        Intent goSecond = new Intent(SettingNotificationActivity.this, SettingNotificationDurationActivity.class);
                        goSecond.putExtra("refDuration", refDuration);
                        goSecond.putExtra("refPage", "HISTORY_SETTING");
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing
                        // SettingNotificationDurationActivity in the task, if there is one, and
                        // removes the activities above it.
                        goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(goSecond, 0);
                    }
                }
            });

        }
        else
        {

            // The server's time value is adopted only when it is non-null and non-empty. Otherwise
            // refDuration keeps the intent's value, which is null or "", and that is what gets
            // sent as "time".
            if(DataSetting.get(0).getTime() != null && !DataSetting.get(0).getTime().equals("")){
                refDuration = DataSetting.get(0).getTime();
            }

            if(saveSharedPreference.getLanguage().equals("EN")) {
                // In this branch the label is chosen straight from the server's time value, using
                // the same ten codes as the intent branch.
                if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("1_W")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1week_en).replace("Notification on",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("2_W")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2week_en).replace("Notification on",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("1_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1month_en).replace("Notification on",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("2_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2month_en).replace("Notification on",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("3_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_3month_en).replace("Notification on",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("6_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_6month_en).replace("Notification on",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("9_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_9month_en).replace("Notification on",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("12_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_12month_en).replace("Notification on",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("18_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_18month_en).replace("Notification on",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("24_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_24month_en).replace("Notification on",""));
                }
            }
            else {
                if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("1_W")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1week_th).replace("แจ้งเตือนทุก",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("2_W")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2week_th).replace("แจ้งเตือนทุก",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("1_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_1month_th).replace("แจ้งเตือนทุก",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("2_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_2month_th).replace("แจ้งเตือนทุก",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("3_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_3month_th).replace("แจ้งเตือนทุก",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("6_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_6month_th).replace("แจ้งเตือนทุก",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("9_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_9month_th).replace("แจ้งเตือนทุก",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("12_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_12month_th).replace("แจ้งเตือนทุก",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("18_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_18month_th).replace("แจ้งเตือนทุก",""));
                }
                else if(!DataSetting.get(0).getTime().equals("null") && DataSetting.get(0).getTime().equals("24_M")){
                    notification_duration_value.setText(getResources().getString(R.string.title_notification_24month_th).replace("แจ้งเตือนทุก",""));
                }
            }

            settingNotificationDuration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(statusSetDuration) {
                        if(amount.getText().length() != 0)
                        {
                            // The typed amount is kept in a static field so that onCreate can
                            // refill the amount field when the screen is shown again.
                            MainActivity.priceService = Integer.parseInt(amount.getText().toString());
                        }
                        Intent goSecond = new Intent(SettingNotificationActivity.this, SettingNotificationDurationActivity.class);
                        // This branch passes the server's time value to the duration screen, not
                        // refDuration.
                        goSecond.putExtra("refDuration", DataSetting.get(0).getTime());
                        goSecond.putExtra("refPage", "HISTORY_SETTING");
                        goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(goSecond, 0);
                    }
                }
            });
        }

        // Both the text and the hint get the server values, so the saved value still shows as a
        // hint after a tap or focus clears the field. This setText replaces the text from position
        // 0, so the watchers only reformat it and do not recompute the other field.
        distanceIn.setText(DataSetting.get(0).getMile());
        distanceIn.setHint(DataSetting.get(0).getMile());
        distanceNear.setText(DataSetting.get(0).getMile_near());
        distanceNear.setHint(DataSetting.get(0).getMile_near());

        // A tap or gaining focus empties the field, so the user types a new value instead of
        // editing the old one.
        distanceIn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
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

        // If the keyboard is closed with back while the field is empty, the server value is put
        // back, so the field never stays empty that way and the Done check can pass.
        distanceIn.setKeyImeChangeListener(new CustomsEditText.KeyImeChange(){
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    if(distanceIn.length() == 0)
                    {
                        distanceIn.setText(DataSetting.get(0).getMile());
                        distanceIn.setHint(DataSetting.get(0).getMile());
                    }
                }
            }
        });

        // distanceNear gets the same clear-on-tap, clear-on-focus and restore-on-back handling,
        // using the server's near value.
        distanceNear.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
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

        distanceNear.setKeyImeChangeListener(new CustomsEditText.KeyImeChange(){
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    if(distanceNear.length() == 0)
                    {
                        distanceNear.setText(DataSetting.get(0).getMile_near());
                        distanceNear.setHint(DataSetting.get(0).getMile_near());
                    }
                }
            }
        });

        // On Enter or the Done action, a target that is below the current mileage is cleared. For
        // example, with a current mileage of 12000, "11,000" becomes empty, while "13,000" is
        // kept.
        distanceNear.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                String calMilesNear = "";
                if(!distanceNear.getText().toString().equals(""))
                {
                    String[] cal = distanceNear.getText().toString().split(",");
                    for (String cp : cal)
                    {
                        calMilesNear += cp;
                    }
                }
                // The key check is grouped as (an Enter key event, or the IME Done action), and it
                // also requires that the field is non-empty.
                if ((event != null&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)||(actionId == EditorInfo.IME_ACTION_DONE))&&distanceNear.length() != 0) {

                    if(Integer.parseInt(calMilesNear) < Integer.parseInt(MainActivity.milesCarCurrent))
                    {
                        distanceNear.setText("");
                    }
                }
                // Returning false lets the system go on with its default handling of the editor
                // action.
                return false;
            }
        });
    }

    /**
     * Maps the item type and id to three layouts: "Duration" shows only the duration box,
     * "Distance" shows only the distance box, and "All" shows both. It also sets
     * statusSetDuration, which makes the duration row open the duration picker. An id not listed
     * under its type leaves the layout defaults and the previous static statusSettingBy unchanged.
     */
    public void setView(String type,String id)
    {
        // In the branches shown, every one that leaves the duration row visible but not tappable
        // also hides the iconGo arrow, except id 26, which hides the value box instead.
        if(type.equals("check")){
            if(id.equals("1"))
            {
                statusSetDuration = true;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
            }
            else if(id.equals("2"))
            {
                statusSetDuration = true;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
            }
            else if(id.equals("3"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("4"))
            {
                statusSetDuration = true;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
            }
            else if(id.equals("5"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("6"))
            {
                statusSetDuration = true;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
            }
            else if(id.equals("7"))
            {
                statusSetDuration = false;
                statusSettingBy = "All";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.VISIBLE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("8"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("9"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("10"))
            {
                statusSetDuration = true;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
            }
            else if(id.equals("11"))
            {
                statusSetDuration = true;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
            }
            else if(id.equals("12"))
            {
                // This is a distance-only layout. Unlike ids 14, 29 and 38, it leaves iconSwitch3
                // visible.
                statusSetDuration = false;
                statusSettingBy = "Distance";

                boxNotificationDuration.setVisibility(View.GONE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.GONE);
            }
            else if(id.equals("13"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
        }

        // The type checks are separate ifs rather than an else-if chain, but each branch compares
        // against a different type text, so at most one of them runs.
        if(type.equals("clean")){
            if(id.equals("14"))
            {
                statusSetDuration = false;
                statusSettingBy = "Distance";

                boxNotificationDuration.setVisibility(View.GONE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.GONE);
                iconSwitch3.setVisibility(View.GONE);
            }
            else if(id.equals("15"))
            {
                statusSetDuration = true;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
            }
            else if(id.equals("16"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("17"))
            {
                statusSetDuration = true;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
            }
            else if(id.equals("18"))
            {
                statusSetDuration = true;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
            }
            else if(id.equals("19"))
            {
                statusSetDuration = false;
                statusSettingBy = "All";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.VISIBLE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("20"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
        }

        if(type.equals("change")){
            // Id 21 is the only "All" case whose duration row is tappable, and the only "All" case
            // that hides iconSwitch2.
            if(id.equals("21"))
            {
                statusSetDuration = true;
                statusSettingBy = "All";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.GONE);
            }
            else if(id.equals("22"))
            {
                statusSetDuration = false;
                statusSettingBy = "All";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.VISIBLE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("23"))
            {
                statusSetDuration = false;
                statusSettingBy = "All";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.VISIBLE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("24"))
            {
                statusSetDuration = false;
                statusSettingBy = "All";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.VISIBLE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("25"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
        }
        // Ids 29 and 38 are the distance-only layouts in this group; the others show the duration
        // box.
        if(type.equals("repair")){
            if(id.equals("26"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                // For id 26, the duration switch row and the value box are hidden, and the title
                // is replaced by a fixed text in the chosen language.
                settingNotificationDurationSwitch.setVisibility(View.GONE);
                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                box_notification_duration_value.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                if(saveSharedPreference.getLanguage().equals("EN"))
                    title_setting_notification_duration.setText("Change with every engine oil change");
                else
                    title_setting_notification_duration.setText("เปลี่ยนทุกครั้งที่ถ่ายน้ำมันเครื่อง");
            }
            else if(id.equals("27"))
            {
                statusSetDuration = true;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
            }
            else if(id.equals("28"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("29"))
            {
                statusSetDuration = false;
                statusSettingBy = "Distance";

                boxNotificationDuration.setVisibility(View.GONE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.GONE);
                iconSwitch3.setVisibility(View.GONE);
            }
            else if(id.equals("30"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("31"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("32"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("33"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("34"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("35"))
            {
                statusSetDuration = false;
                statusSettingBy = "All";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.VISIBLE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("36"))
            {
                statusSetDuration = false;
                statusSettingBy = "Duration";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.GONE);
                iconSwitch2.setVisibility(View.GONE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("37"))
            {
                statusSetDuration = false;
                statusSettingBy = "All";

                boxNotificationDuration.setVisibility(View.VISIBLE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.VISIBLE);
                iconGo.setVisibility(View.GONE);
            }
            else if(id.equals("38"))
            {
                statusSetDuration = false;
                statusSettingBy = "Distance";

                boxNotificationDuration.setVisibility(View.GONE);
                boxNotificationDistance.setVisibility(View.VISIBLE);
                iconSwitch2.setVisibility(View.GONE);
                iconSwitch3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a confirmation dialog and, on OK, submits the setting. The amount is read once, when
     * the dialog is built, and that captured value is the one sent.
     */
    public void ConformSubmit()
    {

        String val_price = amount.getText().toString();
        final Dialog cdd=new Dialog(SettingNotificationActivity.this);
        cdd.setCanceledOnTouchOutside(false);
        cdd.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.argb(0, 0, 0, 0)));
        cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cdd.setContentView(R.layout.custom_alert_condition);
        TextView alertText = (TextView) cdd.findViewById(R.id.alertText);
        alertText.setTypeface(SplashScreen.font_SukhumvitSetLight);
        final Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
        final Button cancel = (Button) cdd.findViewById(R.id.cancelBtn);

        if(saveSharedPreference.getLanguage().equals("EN")) {
            alertText.setText(getResources().getString(R.string.alert_save_en));
            yes.setText("OK");
            cancel.setText("Cancel");
        }
        else {
            yes.setText("ตกลง");
            cancel.setText("ยกเลิก");
            alertText.setText(getResources().getString(R.string.alert_save_th));
        }
        yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
        cancel.setTypeface(SplashScreen.font_SukhumvitSetLight);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the dialog closes; its result is shown later by
                // setResult.
                CallListSaveHistory(val_price);
                cdd.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; nothing is sent.
                cdd.dismiss();
            }
        });

        cdd.show();
    }

    /**
     * Sends the setting and the price to URL + "/api/history". A null or empty price is sent as
     * "0". The switch and distance fields sent depend on statusSettingBy, and the request needs
     * setSetting to have filled the switch lists first.
     */
    public void CallListSaveHistory(String price)
    {
        if(price == null || price.equals(""))
        {
          price = "0";
        }

        final String urlService = config.URL+"/api/history";
        connectServer = new ConnectServer_SaveHistoryItemPayment(SettingNotificationActivity.this,urlService);
        connectServer.addValue("token_id",saveSharedPreference.getToken());
        connectServer.addValue("car_id",MainActivity.idCarCurrent);
        connectServer.addValue("setting_id",ItemDetailActivity.refID);
        connectServer.addValue("price",price);

        connectServer.addValue("lat",lat);
        connectServer.addValue("lng",lon);
        // The main notification switch is sent in every case.
        connectServer.addValue("notification",switchStatus.get(0));


        // For "Duration", time_notification repeats the main switch's value, because this layout
        // has no separate duration switch.
        if(statusSettingBy.equals("Duration")){
            connectServer.addValue("time_notification",switchStatus.get(0));
            connectServer.addValue("time",refDuration);
        }
        else if(statusSettingBy.equals("Distance")){
            connectServer.addValue("time_notification",switchStatus.get(0));

            String calMiles = "";
            String calMilesNear = "";
            if(!distanceIn.getText().toString().equals(""))
            {
                String[] cal = distanceIn.getText().toString().split(",");
                for (String cp : cal)
                {
                    calMiles += cp;
                }
            }
            if(!distanceNear.getText().toString().equals(""))
            {
                String[] cal = distanceNear.getText().toString().split(",");
                for (String cp : cal)
                {
                    calMilesNear += cp;
                }
            }

            connectServer.addValue("mile",calMiles);
            connectServer.addValue("mile_near",calMilesNear);

        }
        else {
            connectServer.addValue("time_notification",switchStatus2.get(0));
            connectServer.addValue("mile_notification",switchStatus3.get(0));
            connectServer.addValue("time",refDuration);

            String calMiles = "";
            String calMilesNear = "";

            if(!distanceIn.getText().toString().equals(""))
            {
                String[] cal = distanceIn.getText().toString().split(",");
                for (String cp : cal)
                {
                    calMiles += cp;
                }
            }
            if(!distanceNear.getText().toString().equals(""))
            {
                String[] cal = distanceNear.getText().toString().split(",");
                for (String cp : cal)
                {
                    calMilesNear += cp;
                }
            }

            connectServer.addValue("mile",calMiles);
            connectServer.addValue("mile_near",calMilesNear);
        }

        // The request is started here, and its result is shown by setResult.
        connectServer.execute();
    }

    /**
     * Shows the outcome of the save, reading only element 0. statusRefresh is set before the
     * status is checked, so it is true on success and on failure alike.
     */
    public void setResult(ArrayList<DataShowSaveHistoryPayment> DataHistoryPayment) {
        this.DataHistoryPayment = DataHistoryPayment;
        MainActivity.statusRefresh = true;

        // Only the exact status "Success" counts as success.
        if(DataHistoryPayment.get(0).getStatus().equals("Success")) {

            final Dialog cdd=new Dialog(SettingNotificationActivity.this);
            cdd.setCanceledOnTouchOutside(false);
            cdd.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.argb(0, 0, 0, 0)));
            cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            cdd.setContentView(R.layout.custom_alert);
            TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
            detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
            final Button yes = (Button) cdd.findViewById(R.id.acceptBtn);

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
                    // OK on success clears the prefill price and reopens ItemDetailActivity with
                    // the reference values from its static fields. With FLAG_ACTIVITY_CLEAR_TOP,
                    // if that activity is already in the task, this screen and anything else above
                    // it are removed.
                    MainActivity.priceService = 0;
                    Intent goSecond = new Intent(SettingNotificationActivity.this, ItemDetailActivity.class);
                    goSecond.putExtra("refID",ItemDetailActivity.refID);
                    goSecond.putExtra("refType",ItemDetailActivity.refType);
                    goSecond.putExtra("refTitle",ItemDetailActivity.refTitle);
                    goSecond.putExtra("refStatus",ItemDetailActivity.refStatus);
                    goSecond.putExtra("refPage",ItemDetailActivity.refPage);
                    goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(goSecond, 0);

                    cdd.dismiss();
                }
            });

            cdd.show();
        }
        else
        {
            // An exact match on this server message selects the next-day notice; any other failure
            // message shows the generic save-failed text.
            if(DataHistoryPayment.get(0).getMessage().equals("stamp again the next day"))
            {
                final Dialog cdd=new Dialog(SettingNotificationActivity.this);
                cdd.setCanceledOnTouchOutside(false);
                cdd.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.argb(0, 0, 0, 0)));
                cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                cdd.setContentView(R.layout.custom_alert);
                TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
                final Button yes = (Button) cdd.findViewById(R.id.acceptBtn);

                if (saveSharedPreference.getLanguage().equals("EN")) {
                    detailAlert.setText(getResources().getString(R.string.alert_stamp_nextday_en));
                    yes.setText("OK");
                } else {
                    yes.setText("ตกลง");
                    detailAlert.setText(getResources().getString(R.string.alert_stamp_nextday_th));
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
            else
            {
                final Dialog cdd=new Dialog(SettingNotificationActivity.this);
                cdd.setCanceledOnTouchOutside(false);
                cdd.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.argb(0, 0, 0, 0)));
                cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                cdd.setContentView(R.layout.custom_alert);
                TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
                final Button yes = (Button) cdd.findViewById(R.id.acceptBtn);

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
}
