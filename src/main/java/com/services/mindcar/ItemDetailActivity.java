/*
 * Shows one maintenance item of the check, clean, change or repair type for the car currently
 * selected in MainActivity. It builds the item's localized labels and icon, a mileage field and a
 * history list with its total cost. onCreate copies the item from the launching intent into static
 * fields, fills the screen, then starts a mileage-status request and a history request. Each
 * request is handed this activity, and the public set… methods take the matching response lists
 * and update the views. State is shared through static fields of MainActivity and SplashScreen. A
 * mileage save sets MainActivity.statusRefresh, which makes leaving this screen restart the screen
 * named by refPage instead of simply finishing.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.controller.AdapterListViewHistory;
import com.services.mindcar.model.DataShowCheckUpdateMiles;
import com.services.mindcar.model.DataShowDeleteListHistoryItem;
import com.services.mindcar.model.DataShowEditMiles;
import com.services.mindcar.model.DataShowListHistoryItem;
import com.services.mindcar.services.ConnectServer_CheckUpdateMiles;
import com.services.mindcar.services.ConnectServer_DeleteListHistoryItem;
import com.services.mindcar.services.ConnectServer_EditMilesItemDetail;
import com.services.mindcar.services.ConnectServer_ListHistoryItem;
import com.services.mindcar.util.CustomsEditText;

import io.fabric.sdk.android.Fabric;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ItemDetailActivity extends Activity {

    /**
     * The five ref fields are static, so every instance shares them, and each onCreate overwrites
     * them from intent extras. The launcher must supply refID, refType and refPage, because the
     * code calls equals on them, and getStringExtra returns null for a missing extra.
     */
    public static String refID = "";
    public static String refType = "";
    public static String refTitle = "";
    public static String refStatus = "";
    public static String refPage = "";

    TextView head_page, title_back ,title_btn_setting_notification;
    ImageView iconBack ,icon;
    TextView nameCar ;
    TextView titleItem ,remarkItem;
    TextView titleNotification;
    TextView titleHistoryItem, titleMiles, titleDate, titleAmount, titleSummaryPayment, titleTotalAmount;
    TextView list_null;
    LinearLayout boxNotification ,boxSettingNotification, boxShowList;
    RelativeLayout boxSettingNotificationDirect;
    ListView listViewData1;
    /**
     * This is a custom edit text whose IME back-key callback is used at the end of onCreate to
     * restore the stored mileage.
     */
    CustomsEditText miles_number;
    SaveSharedPreference saveSharedPreference;

    /**
     * Each connector field holds only the latest request of its kind, and its Call… method
     * replaces it on every call.
     */
    private ConnectServer_ListHistoryItem connectServer;
    private ConnectServer_DeleteListHistoryItem connectServer2;
    private ConnectServer_EditMilesItemDetail connectServer3;
    private ConnectServer_CheckUpdateMiles connectServer4;

    private AdapterListViewHistory adapterListViewData1;

    /**
     * This holds the status from the last history response; "3" makes the notification box
     * visible.
     */
    String status;

    /**
     * The list starts empty so the size check in setResultSaveMiles is valid before any history
     * has arrived. setListHistoryItem replaces it.
     */
    private ArrayList<DataShowListHistoryItem> listData = new ArrayList<>();
    /**
     * These hold the last response of each kind and are only read inside the method that stored
     * them.
     */
    private ArrayList<DataShowDeleteListHistoryItem> DeleteListHistoryItem;
    private ArrayList<DataShowCheckUpdateMiles> DataCheckUpdateMiles = new ArrayList<>();
    ArrayList<DataShowEditMiles> DataEditMiles;

    Config config;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MainActivity.statusRefresh == true) {
                if (refPage.equals("MAIN")) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // The current car id is passed back under refCallBackCarID so the restarted
                    // MainActivity receives the car being edited.
                    intent.putExtra("refCallBackCarID", MainActivity.idCarCurrent);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (refPage.equals("TODO")) {
                    Intent intent = new Intent(getApplicationContext(), ToDoListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            } else {
                finish();
            }
        }
        // For Back this short-circuits to true without calling super, because the event was
        // handled above.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the window may draw behind the system bars. Together with
        // StatusBarUtil.setTransparent, this lets the layout run under a transparent status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // Crash reporting is registered before any view work, so failures while building the
        // screen are reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_item_detail);
        StatusBarUtil.setTransparent(this);

        // The preferences supply the language choice ("EN" or anything else) and the token sent
        // with requests.
        saveSharedPreference = new SaveSharedPreference(ItemDetailActivity.this);
        config = new Config();

        // These extras describe the item being shown, and the static fields keep them for the
        // label, icon and request code below.
        refID = getIntent().getStringExtra("refID");
        refType = getIntent().getStringExtra("refType");
        refTitle = getIntent().getStringExtra("refTitle");
        refStatus = getIntent().getStringExtra("refStatus");
        refPage = getIntent().getStringExtra("refPage");

        iconBack = (ImageView)findViewById(R.id.iconBack);

        head_page = (TextView)findViewById(R.id.head_page);
        title_back = (TextView)findViewById(R.id.title_back);
        // The typefaces are static fields of SplashScreen and must already be loaded when this
        // screen is created.
        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_back.setTypeface(SplashScreen.font_SukhumvitSetLight);

        miles_number = (CustomsEditText)findViewById(R.id.miles_number);
        miles_number.setTypeface(SplashScreen.font_digital);

        icon = (ImageView)findViewById(R.id.icon);
        nameCar = (TextView)findViewById(R.id.nameCar);
        titleNotification = (TextView)findViewById(R.id.titleNotification);
        titleItem = (TextView)findViewById(R.id.titleItem);
        remarkItem = (TextView)findViewById(R.id.remarkItem);
        title_btn_setting_notification = (TextView)findViewById(R.id.title_btn_setting_notification);
        titleHistoryItem = (TextView)findViewById(R.id.titleHistoryItem);
        titleMiles = (TextView)findViewById(R.id.titleMiles);
        titleDate = (TextView)findViewById(R.id.titleDate);
        titleAmount = (TextView)findViewById(R.id.titleAmount);
        titleSummaryPayment = (TextView)findViewById(R.id.titleSummaryPayment);
        titleTotalAmount = (TextView)findViewById(R.id.titleTotalAmount);
        boxNotification = (LinearLayout)findViewById(R.id.boxNotification);
        boxSettingNotification = (LinearLayout)findViewById(R.id.boxSettingNotification);
        boxSettingNotificationDirect = (RelativeLayout)findViewById(R.id.boxSettingNotificationDirect);
        boxShowList = (LinearLayout)findViewById(R.id.boxShowList);
        list_null = (TextView)findViewById(R.id.list_null);
        title_btn_setting_notification.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleNotification.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleItem.setTypeface(SplashScreen.font_SukhumvitSetLight);
        remarkItem.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleHistoryItem.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleMiles.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleDate.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleAmount.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleSummaryPayment.setTypeface(SplashScreen.font_SukhumvitSetLight);
        titleTotalAmount.setTypeface(SplashScreen.font_SukhumvitSetLight);

        // The back label is hidden, although its text is still set further down.
        title_back.setVisibility(View.GONE);

        // The mileage is set as both text and hint, so when the field is cleared on tap or focus
        // the hint still shows the current value.
        head_page.setText(refTitle);
        nameCar.setText(MainActivity.nameCarCurrent);
        miles_number.setText(MainActivity.milesCarCurrent);
        miles_number.setHint(MainActivity.milesCarCurrent);

        // English uses one template per type, and repair reuses the change wording. Any other
        // language takes the Thai branch, which also switches on refID. A refType matching none of
        // the four types leaves these labels as the layout defines them.
        if(saveSharedPreference.getLanguage().equals("EN")){
            if(refType.equals("check")){
                titleNotification.setText("Please check "+refTitle);
                titleItem.setText(refTitle+" checked");
                remarkItem.setText("[press when checked "+refTitle+"]");
                titleHistoryItem.setText(getResources().getString(R.string.title_history_item_check_en));
            }else if(refType.equals("clean")){
                titleNotification.setText("Please clean / wash "+refTitle);
                titleItem.setText(refTitle+" cleaned / washed");
                remarkItem.setText("[press when cleaned "+refTitle+"]");
                titleHistoryItem.setText(getResources().getString(R.string.title_history_item_clean_en));
            }else if(refType.equals("change")){
                titleNotification.setText("Please change "+refTitle);
                titleItem.setText(refTitle+" changed");
                remarkItem.setText("[press when changed "+refTitle+"]");
                titleHistoryItem.setText(getResources().getString(R.string.title_history_item_change_en));
            }else if(refType.equals("repair")){
                titleNotification.setText("Please change "+refTitle);
                titleItem.setText(refTitle+" changed");
                remarkItem.setText("[press when changed "+refTitle+"]");
                titleHistoryItem.setText(getResources().getString(R.string.title_history_item_repair_en));
            }
        }else{
            if(refType.equals("check")){

                // For ids "4" and "5", every occurrence of the same Thai word that the prefix adds
                // is removed from refTitle first, so the word does not appear twice.
                if(refID.equals("4") || refID.equals("5")){
                    titleNotification.setText("กรุณาตรวจเช็ค"+refTitle.replace("เช็ค","")+"ค่ะ");
                    titleItem.setText("เช็ค"+refTitle.replace("เช็ค","")+"แล้ว");
                    remarkItem.setText("[กดเมื่อคุณเช็ค"+refTitle.replace("เช็ค","")+"แล้ว]");
                }else if(refID.equals("8")){
                    titleNotification.setText("กรุณาเช็ค"+refTitle+"ค่ะ");
                    titleItem.setText("เช็ค"+refTitle+"แล้ว");
                    remarkItem.setText("[กดเมื่อคุณเช็ค"+refTitle+"แล้ว]");
                }else{
                    titleNotification.setText("กรุณาตรวจเช็ค"+refTitle+"ค่ะ");
                    titleItem.setText("เช็ค"+refTitle+"แล้ว");
                    remarkItem.setText("[กดเมื่อคุณเช็ค"+refTitle+"แล้ว]");
                }
                titleHistoryItem.setText(getResources().getString(R.string.title_history_item_check_th));
            }else if(refType.equals("clean")){

                // The notification text uses the short prefix only for ids 14, 15, 16 and 19. The
                // item and remark texts add id 17 to that set. So refID "17" gets the long
                // notification prefix but the short item and remark forms.
                if(refID.equals("14") || refID.equals("15") || refID.equals("16") || refID.equals("19")){
                    titleNotification.setText("กรุณา"+refTitle+"ค่ะ");
                }else{
                    titleNotification.setText("กรุณาทำความสะอาด"+refTitle+"ค่ะ");
                }

                if(refID.equals("14") || refID.equals("15") || refID.equals("16") || refID.equals("19") || refID.equals("17")){
                    titleItem.setText(refTitle+"แล้ว");
                }else{
                    titleItem.setText("ล้าง"+refTitle+"แล้ว");
                }

                if(refID.equals("14") || refID.equals("15") || refID.equals("16") || refID.equals("19") || refID.equals("17")){
                    remarkItem.setText("[กดเมื่อ"+refTitle+"แล้ว]");
                }else{
                    remarkItem.setText("[กดเมื่อคุณล้าง"+refTitle+"แล้ว]");
                }

                titleHistoryItem.setText(getResources().getString(R.string.title_history_item_clean_th));
            }else if(refType.equals("change")){
                titleNotification.setText("กรุณา"+refTitle+"ค่ะ");
                titleItem.setText(refTitle+"แล้ว");
                remarkItem.setText("[กดเมื่อคุณ"+refTitle+"แล้ว]");
                titleHistoryItem.setText(getResources().getString(R.string.title_history_item_change_th));
            }else if(refType.equals("repair")){
                // Only id "35" gets the extra prefix word in the notification, item and remark
                // texts. Every other repair id wraps refTitle directly.
                if(refID.equals("35")){
                    titleNotification.setText("กรุณาเปลี่ยน"+refTitle+"ค่ะ");
                    titleItem.setText("เปลี่ยน"+refTitle+"แล้ว");
                }else{
                    titleNotification.setText("กรุณา"+refTitle+"ค่ะ");
                    titleItem.setText(refTitle+"แล้ว");
                }
                if(refID.equals("35")){
                    remarkItem.setText("[กดเมื่อคุณเปลี่ยน"+refTitle+"แล้ว]");
                }else{
                    remarkItem.setText("[กดเมื่อคุณ"+refTitle+"แล้ว]");
                }
                titleHistoryItem.setText(getResources().getString(R.string.title_history_item_repair_th));
            }
        }
        // The icon depends only on refType and refID, so it can be chosen as soon as the extras
        // are read.
        setIcon(refType, refID);

        listViewData1 = (ListView)findViewById(R.id.listViewData1);
        // The list is made non-focusable. It is later sized to show every row, so it does not
        // scroll on its own.
        listViewData1.setFocusable(false);

        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.statusRefresh == true) {
                    if (refPage.equals("MAIN")) {
                        Intent goSecond = new Intent(ItemDetailActivity.this, MainActivity.class);
                        goSecond.putExtra("refCallBackCarID",MainActivity.idCarCurrent);
                        goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(goSecond, 0);
                    } else if (refPage.equals("TODO")) {
                        Intent goSecond = new Intent(ItemDetailActivity.this, ToDoListActivity.class);
                        goSecond.putExtra("refCallBackCarID",MainActivity.idCarCurrent);
                        goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(goSecond, 0);
                    }
                } else {
                    finish();
                }
            }
        });
        // This and the next listener open the two notification-setting screens.
        // setResultUpdateMiles disables both boxes while the mileage still needs updating.
        boxSettingNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goSecond = new Intent(ItemDetailActivity.this,SettingNotificationActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond,0);
            }
        });
        boxSettingNotificationDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goSecond = new Intent(ItemDetailActivity.this,SettingNotificationDirectActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond,0);
            }
        });

        // These are the fixed labels. The item-specific labels were set earlier from refType.
        if(saveSharedPreference.getLanguage().equals("EN")){
            title_back.setText(getResources().getString(R.string.btn_back_en));
            title_btn_setting_notification.setText(getResources().getString(R.string.title_btn_setting_notification_en));
            titleMiles.setText(getResources().getString(R.string.title_history_item_miles_en));
            titleDate.setText(getResources().getString(R.string.title_history_item_date_en));
            titleAmount.setText(getResources().getString(R.string.title_history_item_amount_en));
            titleSummaryPayment.setText(getResources().getString(R.string.title_history_item_summary_pay_en));
        }else{
            title_back.setText(getResources().getString(R.string.btn_back_th));
            title_btn_setting_notification.setText(getResources().getString(R.string.title_btn_setting_notification_th));
            titleMiles.setText(getResources().getString(R.string.title_history_item_miles_th));
            titleDate.setText(getResources().getString(R.string.title_history_item_date_th));
            titleAmount.setText(getResources().getString(R.string.title_history_item_amount_th));
            titleSummaryPayment.setText(getResources().getString(R.string.title_history_item_summary_pay_th));
        }

        miles_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key or the IME Done action submits when something has been
                // typed. Returning false leaves the event unconsumed, so the editor's default
                // handling still runs.
                if (((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || actionId == EditorInfo.IME_ACTION_DONE) && miles_number.length() != 0) {
                    CallSubmitMiles(miles_number.getText().toString());
                }
                return false;
            }
        });

        // Both requests are started only after all views and listeners exist, because their
        // results write to those views.
        CallCheckStatusUpdateMiles();
        CallListHistory();

        // A tap or gaining focus clears the text for fresh input, and the hint keeps showing the
        // stored mileage.
        miles_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                miles_number.setText("");
            }
        });

        miles_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    miles_number.setText("");
                }
            }
        });

        // The IME back key abandons the edit by restoring the stored mileage as text and hint.
        // This also refills a field that a NOUPDATE result had emptied.
        miles_number.setKeyImeChangeListener(new CustomsEditText.KeyImeChange() {
            @Override
            public void onKeyIme(int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                    miles_number.setText(MainActivity.milesCarCurrent);
                    miles_number.setHint(MainActivity.milesCarCurrent);
                }
            }
        });

    }

    /**
     * This sends the token, the current car id and refID as setting_id. onCreate calls it, and
     * setResultDelete calls it again after a successful delete to reload the list.
     */
    public void CallListHistory(){
        String url = config.URL + "/api/history/show";
        connectServer = new ConnectServer_ListHistoryItem(ItemDetailActivity.this, url);
        connectServer.addValue("token_id", saveSharedPreference.getToken());
        connectServer.addValue("car_id", MainActivity.idCarCurrent);
        connectServer.addValue("setting_id", refID);
        connectServer.execute();
    }

    /**
     * The notification box shows only when status equals "3". A non-empty list is displayed with
     * its total and resized to fit all rows. An empty list shows the empty-state text, hides the
     * list box and leaves the total label unchanged. total_price is parsed only for a non-empty
     * list, and there it must be a plain integer string or parseInt throws.
     */
    public void setListHistoryItem(ArrayList<DataShowListHistoryItem> listData ,String total_price ,String status) {
        this.listData = listData;
        this.status = status;
        if(status.equals("3")){
            boxNotification.setVisibility(View.VISIBLE);
        }else{
            boxNotification.setVisibility(View.GONE);
        }
        if(listData.size() != 0){
            list_null.setVisibility(View.GONE);
            boxShowList.setVisibility(View.VISIBLE);

            // The pattern groups digits in threes, so "1234567" is shown as "1,234,567 ฿".
            DecimalFormat formatter = new DecimalFormat( "#,###,###" );
            String totalPrice = formatter.format(Integer.parseInt(total_price));

            titleTotalAmount.setText(totalPrice+" ฿");
            adapterListViewData1 = new AdapterListViewHistory(ItemDetailActivity.this, listData);
            listViewData1.setAdapter(adapterListViewData1);
            // The height helper reads the list's adapter, so it must run after setAdapter.
            ItemDetailActivity.setListViewHeightBasedOnChildrenNew(listViewData1);
        }else{
            list_null.setVisibility(View.VISIBLE);
            boxShowList.setVisibility(View.GONE);
        }

    }

    /**
     * This asks for confirmation before a history entry is deleted. Only the accept button sends
     * the delete, and taps outside the dialog do not dismiss it.
     */
    public void ConformDelete(String id) {

        final Dialog cdd = new Dialog(ItemDetailActivity.this);
        cdd.setCanceledOnTouchOutside(false);
        // The transparent background lets the custom layout's own shape show. The no-title feature
        // is requested before setContentView, which Android requires.
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cdd.setContentView(R.layout.custom_alert_condition);
        TextView alertText = (TextView) cdd.findViewById(R.id.alertText);
        alertText.setTypeface(SplashScreen.font_SukhumvitSetLight);
        Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
        Button no = (Button) cdd.findViewById(R.id.cancelBtn);
        if(saveSharedPreference.getLanguage().equals("EN")){
            alertText.setText(getResources().getString(R.string.alert_delete_en));
            yes.setText("OK");
            no.setText("Cancel");
        }else{
            yes.setText("ตกลง");
            no.setText("ยกเลิก");
            alertText.setText(getResources().getString(R.string.alert_delete_th));
        }
        yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
        no.setTypeface(SplashScreen.font_SukhumvitSetLight);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured id is sent before the dialog closes. The result arrives later in
                // setResultDelete.
                CallDeleteListHistory(id);
                cdd.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cdd.dismiss();
            }
        });
        cdd.show();
    }

    /**
     * The entry id is appended to the history path, and no token or other values are added to this
     * request.
     */
    public void CallDeleteListHistory(String id){
        String url = config.URL + "/api/history/"+id;
        connectServer2 = new ConnectServer_DeleteListHistoryItem(ItemDetailActivity.this, url);
        connectServer2.execute();
    }

    /**
     * The list must not be empty, because get(0) is read. On "Success", point must parse as an
     * integer. It is stored raw in MainActivity.pointCurrent, shown formatted in MainActivity's
     * static showPoint view, and the history is reloaded. Any other status shows the save-failure
     * alert, with no retry.
     */
    public void setResultDelete(ArrayList<DataShowDeleteListHistoryItem> DeleteListHistoryItem ,String point) {
        this.DeleteListHistoryItem = DeleteListHistoryItem;
        if(DeleteListHistoryItem.get(0).getStatus().equals("Success")){

            DecimalFormat formatter = new DecimalFormat( "#,###,###" );
            String pointView = formatter.format(Integer.parseInt(point));

            MainActivity.pointCurrent = point;
            // For example, point "2500" is shown as "2,500 POINTS".
            MainActivity.showPoint.setText(pointView+" POINTS");

            CallListHistory();

        }else{
            final Dialog cdd = new Dialog(ItemDetailActivity.this);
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
                @Override
                public void onClick(View v) {
                    cdd.dismiss();
                }
            });
            cdd.show();
        }
    }

    /**
     * This branches on the refType field and matches id against that type's range: check 1–13,
     * clean 14–20, change 21–25, repair 26–38. An id outside its type's range leaves the icon as
     * the layout set it.
     */
    public void setIcon(String type ,String id){

        if(refType.equals("check")){

            if (id.equals("1")){
                icon.setBackgroundResource(R.drawable.icon_notification_check1);
            }else if (id.equals("2")){
                icon.setBackgroundResource(R.drawable.icon_notification_check2);
            }else if (id.equals("3")){
                icon.setBackgroundResource(R.drawable.icon_notification_check3);
            }else if (id.equals("4")){
                icon.setBackgroundResource(R.drawable.icon_notification_check4);
            }else if (id.equals("5")){
                icon.setBackgroundResource(R.drawable.icon_notification_check5);
            }else if (id.equals("6")){
                icon.setBackgroundResource(R.drawable.icon_notification_check6);
            }else if (id.equals("7")){
                icon.setBackgroundResource(R.drawable.icon_notification_check7);
            }else if (id.equals("8")){
                icon.setBackgroundResource(R.drawable.icon_notification_check8);
            }else if (id.equals("9")){
                icon.setBackgroundResource(R.drawable.icon_notification_check9);
            }else if (id.equals("10")){
                icon.setBackgroundResource(R.drawable.icon_notification_check10);
            }else if (id.equals("11")){
                icon.setBackgroundResource(R.drawable.icon_notification_check11);
            }else if (id.equals("12")){
                icon.setBackgroundResource(R.drawable.icon_notification_check12);
            }else if (id.equals("13")){
                icon.setBackgroundResource(R.drawable.icon_notification_check13);
            }

        }else if(refType.equals("clean")){

            if (id.equals("14")){
                icon.setBackgroundResource(R.drawable.icon_notification_clean1);
            }else if (id.equals("15")){
                icon.setBackgroundResource(R.drawable.icon_notification_clean2);
            }else if (id.equals("16")){
                icon.setBackgroundResource(R.drawable.icon_notification_clean3);
            }else if (id.equals("17")){
                icon.setBackgroundResource(R.drawable.icon_notification_clean4);
            }else if (id.equals("18")){
                icon.setBackgroundResource(R.drawable.icon_notification_clean5);
            }else if (id.equals("19")){
                icon.setBackgroundResource(R.drawable.icon_notification_clean6);
            }else if (id.equals("20")){
                icon.setBackgroundResource(R.drawable.icon_notification_clean7);
            }

        }else if(refType.equals("change")){

            if (id.equals("21")){
                icon.setBackgroundResource(R.drawable.icon_notification_change1);
            }else if (id.equals("22")){
                icon.setBackgroundResource(R.drawable.icon_notification_change2);
            }else if (id.equals("23")){
                icon.setBackgroundResource(R.drawable.icon_notification_change3);
            }else if (id.equals("24")){
                icon.setBackgroundResource(R.drawable.icon_notification_change4);
            }else if (id.equals("25")){
                icon.setBackgroundResource(R.drawable.icon_notification_change5);
            }

        }else if(refType.equals("repair")){

            if (id.equals("26")){
                icon.setBackgroundResource(R.drawable.icon_notification_repair1);
            }else if (id.equals("27")){
                icon.setBackgroundResource(R.drawable.icon_notification_repair2);
            }else if (id.equals("28")){
                icon.setBackgroundResource(R.drawable.icon_notification_repair3);
            }else if (id.equals("29")){
                icon.setBackgroundResource(R.drawable.icon_notification_repair4);
            }else if (id.equals("30")){
                icon.setBackgroundResource(R.drawable.icon_notification_repair5);
            }else if (id.equals("31")){
                icon.setBackgroundResource(R.drawable.icon_notification_repair6);
            }else if (id.equals("32")){
                icon.setBackgroundResource(R.drawable.icon_notification_repair7);
            }else if (id.equals("33")){
                icon.setBackgroundResource(R.drawable.icon_notification_repair8);
            }else if (id.equals("34")){
                icon.setBackgroundResource(R.drawable.icon_notification_repair9);
            }else if (id.equals("35")){
                icon.setBackgroundResource(R.drawable.icon_notification_repair10);
            }else if (id.equals("36")){
                icon.setBackgroundResource(R.drawable.icon_notification_repair11);
            }else if (id.equals("37")){
                icon.setBackgroundResource(R.drawable.icon_notification_repair12);
            }else if (id.equals("38")){
                icon.setBackgroundResource(R.drawable.icon_notification_repair13);
            }

        }
    }

    // Sets the list's height to the sum of its rows so it shows every row at once
    public static void setListViewHeightBasedOnChildrenNew(ListView listView) {
        // Each row is measured with unspecified height, and the heights are summed with one
        // divider between each pair of rows. For example, 3 rows of 100 px with 2 px dividers give
        // 300 + 2 × 2 = 304 px. In this activity it is called only for a non-empty list.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int totalHeight = 0;
            View view = null;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // The previous row view is passed back for reuse. That works because each row is
                // measured and its height added before the next getView call.
                view = listAdapter.getView(i, view, listView);
                if (i == 0) {
                    // Layout params are given to the first row before it is measured. Later passes
                    // can receive the same view object back, which already has them.
                    view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * The entered mileage goes to the current car's path with the token. The raw string is also
     * given to the connector's constructor, and the result arrives in setResultSaveMiles.
     */
    public void CallSubmitMiles(String val_miles){
        String url = config.URL + "/api/car/" + MainActivity.idCarCurrent;
        connectServer3 = new ConnectServer_EditMilesItemDetail(ItemDetailActivity.this, url, val_miles);
        connectServer3.addValue("token_id", saveSharedPreference.getToken());
        connectServer3.addValue("mile_number", val_miles);
        connectServer3.execute();
    }

    /**
     * statusRefresh is set on success and failure alike, so any later Back or back-icon press
     * restarts the previous screen. On success after a NOUPDATE check, the status flips to UPDATE,
     * the list redraws and both setting boxes are re-enabled. Either outcome ends in a one-button
     * alert. The list must not be empty, because get(0) is read.
     */
    public void setResultSaveMiles(ArrayList<DataShowEditMiles> DataEditMiles) {
        this.DataEditMiles = DataEditMiles;
        MainActivity.statusRefresh = true;
        if(DataEditMiles.get(0).getStatus().equals("Success")){
            if(SplashScreen.StatusUpdateMiles.equals("NOUPDATE")){
                SplashScreen.StatusUpdateMiles = "UPDATE";
                // The adapter exists only if a non-empty history was shown, so this guard prevents
                // calling it when it was never created.
                if(listData.size() != 0) {
                    adapterListViewData1.notifyDataSetChanged();
                }
                boxSettingNotification.setClickable(true);
                boxSettingNotification.setEnabled(true);
                boxSettingNotificationDirect.setClickable(true);
                boxSettingNotificationDirect.setEnabled(true);
            }

            final Dialog cdd = new Dialog(ItemDetailActivity.this);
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
                @Override
                public void onClick(View v) {
                    cdd.dismiss();
                }
            });
            cdd.show();
        }else{
            final Dialog cdd = new Dialog(ItemDetailActivity.this);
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
                @Override
                public void onClick(View v) {
                    cdd.dismiss();
                }
            });
            cdd.show();
        }
    }

    /**
     * Only the current car id is sent here. setResultUpdateMiles reads the first status of the
     * response.
     */
    public void CallCheckStatusUpdateMiles(){
        String url = config.URL + "/api/checkMile";
        connectServer4 = new ConnectServer_CheckUpdateMiles(ItemDetailActivity.this, url);
        connectServer4.addValue("car_id",MainActivity.idCarCurrent);
        connectServer4.execute();
    }

    /**
     * Handles the check-mile response. On NOUPDATE the mileage field is emptied and focused, and
     * both notification-setting boxes stay disabled until a mileage save succeeds. Any other
     * status leaves the screen as onCreate built it and clears a NOUPDATE left by an earlier check.
     * The list must not be empty, or get(0) throws.
     */
    public void setResultUpdateMiles(ArrayList<DataShowCheckUpdateMiles> DataCheckUpdateMiles) {
        this.DataCheckUpdateMiles = DataCheckUpdateMiles;
        if(DataCheckUpdateMiles.get(0).getStatus().equals("NOUPDATE") ){
            SplashScreen.StatusUpdateMiles = "NOUPDATE";
            miles_number.setText("");
            // Requesting focus also triggers the focus listener, which clears the field again and
            // leaves only the hint visible.
            miles_number.requestFocus();
            boxSettingNotification.setClickable(false);
            boxSettingNotification.setEnabled(false);
            boxSettingNotificationDirect.setClickable(false);
            boxSettingNotificationDirect.setEnabled(false);
        }else{
            SplashScreen.StatusUpdateMiles = "UPDATE";
        }
    }

}
