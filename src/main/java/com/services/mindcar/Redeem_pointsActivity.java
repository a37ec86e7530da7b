/*
 * Shows the user's point balance in English or Thai and lets them redeem points once the balance
 * reaches 100. onCreate reads the balance from MainActivity.pointCurrent, formats it, styles the
 * redeem button and attaches a confirmation dialog. Confirming calls CallRedeem, which sends the
 * saved token to the redeem endpoint through ConnectServer_Redeem. setResult then shows the new
 * balance and a success or failure dialog. The language stored in SaveSharedPreference picks the
 * texts in every step, and the back key and the back icon both return to MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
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
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowRedeem;
import com.services.mindcar.services.ConnectServer_Redeem;

import io.fabric.sdk.android.Fabric;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Redeem_pointsActivity extends Activity {
    SaveSharedPreference saveSharedPreference;
    RelativeLayout activity_main;
    Button showPoint,btn_redeem_point;
    ImageView iconBack,icon_gif;
    TextView head_page,title_back;
    Config config;
    private ConnectServer_Redeem connectServer;
    /**
     * Holds the last redeem response list. It starts empty and is replaced whenever setResult
     * runs.
     */
    private ArrayList<DataShowRedeem> DataRedeem = new ArrayList<>();
    /**
     * After onCreate this holds the formatted balance, such as "1,250". After setResult it holds
     * the raw string passed in, such as "1250", because it is stored before formatting.
     */
    String points;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // Returning true for the back key consumes the event, so the default back handling never
        // runs. Every other key is passed to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_LAYOUT_NO_LIMITS lets the layout draw under the system bars, which goes with the
        // transparent status bar set below. It is applied only on KitKat and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_redeem_points);

        StatusBarUtil.setTransparent(this);

        saveSharedPreference = new SaveSharedPreference(Redeem_pointsActivity.this);
        config = new Config();

        activity_main = (RelativeLayout)findViewById(R.id.activity_main);
        iconBack =(ImageView) findViewById(R.id.iconBack);
        head_page =(TextView) findViewById(R.id.head_page);
        title_back =(TextView) findViewById(R.id.title_back);
        // The typefaces are static fields of SplashScreen that every screen shares, so they must
        // already be loaded when this runs.
        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_back.setTypeface(SplashScreen.font_SukhumvitSetLight);

        TextView title_redeem_points_remark =(TextView) findViewById(R.id.title_redeem_points_remark);
        showPoint =(Button) findViewById(R.id.showPoint);
        btn_redeem_point =(Button) findViewById(R.id.btn_redeem_point);
        icon_gif = (ImageView) findViewById(R.id.icon_gif);

        showPoint.setAllCaps(false);
        btn_redeem_point.setAllCaps(false);

        showPoint.setTypeface(SplashScreen.font_SukhumvitSetMedium);
        btn_redeem_point.setTypeface(SplashScreen.font_SukhumvitSetMedium);
        title_redeem_points_remark.setTypeface(SplashScreen.font_SukhumvitSetLight);

        // The label is hidden, yet its text is still set in both language branches below.
        title_back.setVisibility(View.GONE);

        // The pattern adds grouping separators and no decimals: 1234567 becomes "1,234,567" and
        // 950 stays "950".
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        // pointCurrent must hold a plain integer string. A null, empty or non-numeric value makes
        // parseInt throw NumberFormatException, and onCreate stops.
        points = formatter.format(Integer.parseInt(MainActivity.pointCurrent));

        // Only the exact value "EN" selects English. Any other stored language falls through to
        // the Thai texts.
        if(saveSharedPreference.getLanguage().equals("EN")){//EN
            showPoint.setText(points+" Points");
            title_back.setText(getResources().getString(R.string.btn_back_en));
            btn_redeem_point.setText("  " +points+" "+getResources().getString(R.string.btn_redeem_points_en));
            title_redeem_points_remark.setText(getResources().getString(R.string.title_redeem_points_remark_en));
        }else {//TH
            showPoint.setText(points+" Points");
            title_back.setText(getResources().getString(R.string.btn_back_th));
            btn_redeem_point.setText("  คุณมี "+points+ " Points");
            title_redeem_points_remark.setText(getResources().getString(R.string.title_redeem_points_remark_th));
        }

        // Does the same as the back key, but starts MainActivity through startActivityForResult
        // with request code 0.
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goSecond = new Intent(Redeem_pointsActivity.this, MainActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });
        // The two checks split on 100 points: 99 gets the grey style and no click listener, so
        // tapping it does nothing.
        if(Integer.parseInt(MainActivity.pointCurrent)<100){//ไม่พอ แลก ,แดงเทา
            btn_redeem_point.setBackgroundResource(R.drawable.shape_btn_unredeem_point);
            btn_redeem_point.setTextColor(getResources().getColor(R.color.text_gray2));

        }
        // From 100 points up, the button keeps its default style and opens a confirmation dialog
        // when tapped.
        if(Integer.parseInt(MainActivity.pointCurrent)>=100) {
            btn_redeem_point.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog cdd = new Dialog(Redeem_pointsActivity.this);
                    cdd.setCanceledOnTouchOutside(false);
                    // A fully transparent window background lets only the custom layout's own
                    // shape show.
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                    // The no-title feature has to be requested before setContentView, or Android
                    // rejects the request.
                    cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    cdd.setContentView(R.layout.custom_alert_condition);
                    TextView alertText = (TextView) cdd.findViewById(R.id.alertText);
                    alertText.setTypeface(SplashScreen.font_SukhumvitSetLight);
                    Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
                    Button cancel = (Button) cdd.findViewById(R.id.cancelBtn);
                    if (saveSharedPreference.getLanguage().equals("EN")) {//EN
                        alertText.setText(getResources().getString(R.string.alert_redeem_car_en));
                        yes.setText("OK");
                        cancel.setText("Cancel");
                    } else {//TH
                        yes.setText("ตกลง");
                        cancel.setText("ยกเลิก");
                        alertText.setText(getResources().getString(R.string.alert_redeem_car_th));
                    }

                    yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
                    cancel.setTypeface(SplashScreen.font_SukhumvitSetLight);


                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This only starts the redeem request. The dialog closes at once, and
                            // the outcome appears later through setResult.
                            CallRedeem();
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
            });
        }
    }
    //////////////////////////////////// Call webService///////////////////////////////////////////////////////////
    public void CallRedeem() {
        // The request goes to the redeem path under Config.URL, and the saved token is its only
        // parameter.
        String url = config.URL+"/api/car/redeem";
        connectServer = new ConnectServer_Redeem(this, url);
        connectServer.addValue("token_id", saveSharedPreference.getToken());
        connectServer.execute();
    }
    /**
     * Shows the result of a redeem: the new point balance and a success or failure dialog built
     * from the first response entry.
     */
    public void setResult(ArrayList<DataShowRedeem> DataRedeem,String points) {
        this.DataRedeem = DataRedeem;
        this.points = points;

        DecimalFormat formatter = new DecimalFormat("#,###,###");
        // Same formatting as in onCreate, so points must again be an integer string or parseInt
        // throws.
        String formattedPoints = formatter.format(Integer.parseInt(points));

        if(saveSharedPreference.getLanguage().equals("EN")){//EN
            showPoint.setText(formattedPoints+" Points");
            // The English label here uses the literal word "Your", while onCreate builds it from a
            // string resource, so the wording can change after a redeem.
            btn_redeem_point.setText("  Your"+" "+formattedPoints+" Points");
        }else {//TH
            showPoint.setText(formattedPoints+" Points");
            btn_redeem_point.setText("  คุณมี "+formattedPoints+ " Points");
        }

            // Only the first entry is checked, so the list must not be empty. The match is exact
            // and case-sensitive: "Success" counts, while "success" or any other status goes to
            // the failure branch.
            if(DataRedeem.get(0).getStatus().equals("Success")){//Save Success
                icon_gif.setVisibility(View.GONE);
                // On success the animated icon is hidden and the background switches to the ribbon
                // drawable before the dialog appears.
                activity_main.setBackgroundResource(R.drawable.bg_ribbin2);
                final Dialog cdd = new Dialog(this);
                cdd.setCanceledOnTouchOutside(false);
                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                cdd.setContentView(R.layout.custom_alert);
                TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
                Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
                if (saveSharedPreference.getLanguage().equals("EN")) {//EN
                    detailAlert.setText(getResources().getString(R.string.popup_redeem_points_success_en));
                    yes.setText("OK");
                } else {//TH
                    yes.setText("ตกลง");
                    detailAlert.setText(getResources().getString(R.string.popup_redeem_points_success_th));
                }

                yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming a successful redeem finishes this activity, so the user
                        // leaves the screen along with the dialog.
                        finish();
                        cdd.dismiss();
                    }
                });

                cdd.show();
            }else{//Save Fail
                // On failure the activity stays open with its redeem listener in place, so the
                // user can confirm and try again.
                final Dialog cdd = new Dialog(this);
                cdd.setCanceledOnTouchOutside(false);
                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                cdd.setContentView(R.layout.custom_alert);
                TextView detailAlert = (TextView) cdd.findViewById(R.id.alertText);
                detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
                Button yes = (Button) cdd.findViewById(R.id.acceptBtn);
                if(saveSharedPreference.getLanguage().equals("EN")){//EN
                    detailAlert.setText(getResources().getString(R.string.alert_save_fail_en));
                    yes.setText("OK");
                }else{//TH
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
    /////////////////////////////// End Call webService//////////////////////////////////////////////////////////
}
