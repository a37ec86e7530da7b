/*
 * Lets the user pick a notification interval for one maintenance item and passes the chosen
 * interval code on to the next settings screen. onCreate reads the "refDuration" and "refPage"
 * extras, binds the views and wires the listeners. It then calls setView with the item type and id
 * held in static fields of ItemDetailActivity. setView labels up to three rows, shows or hides the
 * third, marks the row matching refDuration and fills durationSet1..3 with interval codes such as
 * "1_W" or "6_M". Tapping a row moves the check mark and copies that row's code into sendDuration.
 * Done sends sendDuration, or refDuration if no row was tapped, to one of two activities chosen by
 * refPage.
 */
package com.services.mindcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;

import io.fabric.sdk.android.Fabric;

public class SettingNotificationDurationActivity extends Activity {

    ImageView iconBack;
    TextView title_back;
    TextView head_page;
    TextView btn_done;

    TextView nameMenu1;
    TextView nameMenu2;
    TextView nameMenu3;
    RelativeLayout Menu1;
    RelativeLayout Menu2;
    RelativeLayout Menu3;
    ImageView iconCheck1;
    ImageView iconCheck2;
    ImageView iconCheck3;

    /**
     * Interval code received through the "refDuration" extra. setView uses it to preselect a row,
     * and Done sends it back unchanged when the user tapped no row; setView calls equals on it, so
     * the extra has to be present.
     */
    String refDuration;

    /**
     * Codes behind rows 1 to 3, empty until setView assigns them. For a type/id pair setView does
     * not match, they stay "" and tapping a row sends "". In two-row branches such as id "4",
     * durationSet3 stays "" while Menu3 is hidden.
     */
    String durationSet1 = "";
    String durationSet2 = "";
    String durationSet3 = "";
    /**
     * "none" marks that no row has been tapped yet; the Done listener checks for this exact text
     * to decide between the tapped code and the incoming refDuration.
     */
    String sendDuration = "none";

    /**
     * Names the screen to open on Done: "MAIN_SETTING" or "HISTORY_SETTING". Any other value makes
     * the Done tap do nothing, and a missing extra leaves this null for the equals call in that
     * listener.
     */
    String refPage;

    Config config;

    /**
     * Source of the UI language: getLanguage() returning "EN" selects the _en string resources,
     * and any other value selects the _th ones, both here and in setView.
     */
    SaveSharedPreference saveSharedPreference;

    /**
     * Back finishes this screen; other keys reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returning true marks Back as consumed, so finish() is its only effect; for every other
        // key the result of the superclass decides.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Order matters: extras, the preference helper and every view must be ready before setView
     * runs, because setView dereferences refDuration, saveSharedPreference and the row views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat and later, FLAG_LAYOUT_NO_LIMITS lets the window extend under the system bars;
        // together with StatusBarUtil.setTransparent below, the content is drawn behind a
        // see-through status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Crash reporting is started before the layout is inflated, so failures from inflation
        // onward go through Crashlytics.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_setting_notification_duration);
        StatusBarUtil.setTransparent(this);

        // Created before setView and the language branch below, both of which call getLanguage()
        // on it.
        saveSharedPreference = new SaveSharedPreference(this);
        config = new Config();

        // getStringExtra returns null when an extra is absent, so a launcher that omits either key
        // makes the later equals calls throw.
        refDuration = getIntent().getStringExtra("refDuration");
        refPage = getIntent().getStringExtra("refPage");

        iconBack = (ImageView) findViewById(R.id.iconBack);

        head_page = (TextView) findViewById(R.id.head_page);
        title_back = (TextView) findViewById(R.id.title_back);
        btn_done = (TextView) findViewById(R.id.btn_done);



        // The typeface is a static field of SplashScreen, so it is shared with the other screens
        // that read that field.
        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_back.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_done.setTypeface(SplashScreen.font_SukhumvitSetLight);

        nameMenu1 = (TextView) findViewById(R.id.nameMenu1);
        nameMenu2 = (TextView) findViewById(R.id.nameMenu2);
        nameMenu3 = (TextView) findViewById(R.id.nameMenu3);
        iconCheck1 = (ImageView) findViewById(R.id.iconCheck1);
        iconCheck2 = (ImageView) findViewById(R.id.iconCheck2);
        iconCheck3 = (ImageView) findViewById(R.id.iconCheck3);

        nameMenu1.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu2.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu3.setTypeface(SplashScreen.font_SukhumvitSetLight);

        Menu1 = (RelativeLayout) findViewById(R.id.Menu1);
        Menu2 = (RelativeLayout) findViewById(R.id.Menu2);
        Menu3 = (RelativeLayout) findViewById(R.id.Menu3);

        // The back label stays hidden even though both language branches below still set its text;
        // only the back icon closes the screen.
        title_back.setVisibility(View.GONE);




        // Tapping the back arrow closes the screen without sending any selection on.
        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Each row listener works like one button of a radio group: its own icon gets check1 and
        // the other two get check2, so exactly one row looks selected. It then copies the row's
        // code. The code is read at tap time, which is after setView has filled durationSet1..3 in
        // onCreate.
        Menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconCheck1.setBackgroundResource(R.drawable.check1);
                iconCheck2.setBackgroundResource(R.drawable.check2);
                iconCheck3.setBackgroundResource(R.drawable.check2);

                sendDuration = durationSet1;
            }
        });

        Menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconCheck1.setBackgroundResource(R.drawable.check2);
                iconCheck2.setBackgroundResource(R.drawable.check1);
                iconCheck3.setBackgroundResource(R.drawable.check2);

                // For type "check" with id "1", this stores "2_W".
                sendDuration = durationSet2;
            }
        });

        Menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iconCheck1.setBackgroundResource(R.drawable.check2);
                iconCheck2.setBackgroundResource(R.drawable.check2);
                iconCheck3.setBackgroundResource(R.drawable.check1);

                // Row 3 only appears in three-row branches; in two-row branches Menu3 is GONE, so
                // this listener cannot fire and the empty durationSet3 is never sent.
                sendDuration = durationSet3;
            }
        });


        // Type and id come from static fields of ItemDetailActivity rather than from this Intent,
        // so they hold whatever the item detail screen stored last; both must be non-null for
        // setView's equals calls.
        setView(ItemDetailActivity.refType,ItemDetailActivity.refID);

        // Only the header, Done and back texts are localized here; the row labels were already
        // localized inside setView.
        if(saveSharedPreference.getLanguage().equals("EN"))
        {
            btn_done.setText(this.getResources().getString(R.string.btn_done_en));
            title_back.setText(this.getResources().getString(R.string.btn_back_en));
            head_page.setText(this.getResources().getString(R.string.head_page_setting_notification_en));
        }
        else
        {
            btn_done.setText(this.getResources().getString(R.string.btn_done_th));
            title_back.setText(this.getResources().getString(R.string.btn_back_th));
            head_page.setText(this.getResources().getString(R.string.head_page_setting_notification_th));
        }



        // Done forwards a code to the next screen and does not finish this one itself; the
        // destination is chosen by refPage.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(refPage.equals("MAIN_SETTING"))
                {
                    Intent goSecond = new Intent(SettingNotificationDurationActivity.this, SettingNotificationDirectActivity.class);

                    // Fallback example: opened with refDuration "2_W" and no tap, sendDuration is
                    // still "none", so "2_W" is sent. After tapping row 3 for type "check" id "1",
                    // "1_M" is sent instead.
                    if(!sendDuration.equals("none"))
                    {
                        goSecond.putExtra("refDuration", sendDuration);
                    }
                    else
                    {
                        goSecond.putExtra("refDuration", refDuration);
                    }

                    // If an instance of the target is already in the task, CLEAR_TOP removes every
                    // activity above it, this screen included, and delivers the Intent there.
                    goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Started with request code 0.
                    startActivityForResult(goSecond, 0);
                }
                else if(refPage.equals("HISTORY_SETTING"))
                {
                    // Same forwarding rule as the MAIN_SETTING branch, but it opens
                    // SettingNotificationActivity instead of SettingNotificationDirectActivity.
                    Intent goSecond = new Intent(SettingNotificationDurationActivity.this, SettingNotificationActivity.class);

                    if(!sendDuration.equals("none"))
                    {
                        goSecond.putExtra("refDuration", sendDuration);
                    }
                    else
                    {
                        goSecond.putExtra("refDuration", refDuration);
                    }

                    goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(goSecond, 0);
                }
            }
        });

    }

    /**
     * Dispatches on type, then on id. Each matched branch sets localized row labels, sets Menu3
     * visible or GONE, preselects the row whose code equals refDuration and assigns the row codes.
     * Pairs: check 1/2 and clean 15 give 1_W, 2_W, 1_M; check 4 gives 1_W, 2_W; check 6 gives 3_M,
     * 6_M; check 10/11 give 1_M, 3_M; clean 17 gives 1_M, 2_M; clean 18 gives 1_M, 6_M; change 21
     * gives 6_M, 9_M; repair 27 gives 18_M, 24_M. Any other pair changes nothing.
     */
    public void setView(String type, String id)
    {

        // Both type and id are compared with equals, so neither may be null; an unmatched type
        // leaves the layout's own labels and empty codes.
        if(type.equals("check"))
        {
            if(id.equals("1"))
            {
                if(saveSharedPreference.getLanguage().equals("EN"))
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1week_en));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_2week_en));
                    nameMenu3.setText(this.getResources().getString(R.string.title_notification_1month_en));
                }
                else
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1week_th));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_2week_th));
                    nameMenu3.setText(this.getResources().getString(R.string.title_notification_1month_th));
                }

                // Visibility is set explicitly in each branch, so rows 2 and 3 show what the
                // branch needs regardless of the layout defaults.
                Menu2.setVisibility(View.VISIBLE);
                Menu3.setVisibility(View.VISIBLE);

                // Preselection compares refDuration with literal codes, not with durationSet1..3.
                // If refDuration matches none of this branch's codes, for example the text "null",
                // no icon is touched and the layout's default drawables stay.
                if(!refDuration.equals("null") && refDuration.equals("1_W"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check1);
                    iconCheck2.setBackgroundResource(R.drawable.check2);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }
                else if(!refDuration.equals("null") && refDuration.equals("2_W"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check2);
                    iconCheck2.setBackgroundResource(R.drawable.check1);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }
                else if(!refDuration.equals("null") && refDuration.equals("1_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check2);
                    iconCheck2.setBackgroundResource(R.drawable.check2);
                    iconCheck3.setBackgroundResource(R.drawable.check1);
                }

                // These assignments happen after preselection, which is harmless because
                // preselection reads only refDuration.
                durationSet1 = "1_W";
                durationSet2 = "2_W";
                durationSet3 = "1_M";

            }
            else if(id.equals("2"))
            {
                // Id "2" offers exactly the same three rows and codes as id "1".
                if(saveSharedPreference.getLanguage().equals("EN"))
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1week_en));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_2week_en));
                    nameMenu3.setText(this.getResources().getString(R.string.title_notification_1month_en));
                }
                else
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1week_th));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_2week_th));
                    nameMenu3.setText(this.getResources().getString(R.string.title_notification_1month_th));
                }

                Menu2.setVisibility(View.VISIBLE);
                Menu3.setVisibility(View.VISIBLE);

                if(!refDuration.equals("null") && refDuration.equals("1_W"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check1);
                    iconCheck2.setBackgroundResource(R.drawable.check2);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }
                else if(!refDuration.equals("null") && refDuration.equals("2_W"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check2);
                    iconCheck2.setBackgroundResource(R.drawable.check1);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }
                else if(!refDuration.equals("null") && refDuration.equals("1_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check2);
                    iconCheck2.setBackgroundResource(R.drawable.check2);
                    iconCheck3.setBackgroundResource(R.drawable.check1);
                }

                durationSet1 = "1_W";
                durationSet2 = "2_W";
                durationSet3 = "1_M";

            }
            else if(id.equals("4"))
            {
                if(saveSharedPreference.getLanguage().equals("EN"))
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1week_en));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_2week_en));
                }
                else
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1week_th));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_2week_th));
                }

                Menu2.setVisibility(View.VISIBLE);
                // Only two options here, so the third row is removed from the layout with GONE and
                // takes no space or taps.
                Menu3.setVisibility(View.GONE);

                // iconCheck3 is still reset to check2 here even though its row is hidden, keeping
                // all three icons in a defined state.
                if(!refDuration.equals("null") && refDuration.equals("1_W"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check1);
                    iconCheck2.setBackgroundResource(R.drawable.check2);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }
                else if(!refDuration.equals("null") && refDuration.equals("2_W"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check2);
                    iconCheck2.setBackgroundResource(R.drawable.check1);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }

                durationSet1 = "1_W";
                durationSet2 = "2_W";

            }
            else if(id.equals("6"))
            {
                // Id "6" switches to month intervals, so an incoming week code such as "1_W"
                // preselects nothing here.
                if(saveSharedPreference.getLanguage().equals("EN"))
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_3month_en));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_6month_en));
                }
                else
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_3month_th));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_6month_th));
                }

                Menu2.setVisibility(View.VISIBLE);
                Menu3.setVisibility(View.GONE);

                // Row 1 maps to "3_M" and row 2 to "6_M", so the same row position stands for
                // different codes depending on the id.
                if(!refDuration.equals("null") && refDuration.equals("3_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check1);
                    iconCheck2.setBackgroundResource(R.drawable.check2);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }
                else if(!refDuration.equals("null") && refDuration.equals("6_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check2);
                    iconCheck2.setBackgroundResource(R.drawable.check1);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }

                durationSet1 = "3_M";
                durationSet2 = "6_M";
            }
            else if(id.equals("10"))
            {
                // Ids "10" and "11" produce identical rows: 1 month and 3 months.
                if(saveSharedPreference.getLanguage().equals("EN"))
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1month_en));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_3month_en));
                }
                else
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1month_th));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_3month_th));
                }

                Menu2.setVisibility(View.VISIBLE);
                Menu3.setVisibility(View.GONE);

                // For id "10", refDuration "3_M" marks row 2, and a tap on row 1 would change
                // sendDuration to "1_M".
                if(!refDuration.equals("null") && refDuration.equals("1_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check1);
                    iconCheck2.setBackgroundResource(R.drawable.check2);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }
                else if(!refDuration.equals("null") && refDuration.equals("3_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check2);
                    iconCheck2.setBackgroundResource(R.drawable.check1);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }

                durationSet1 = "1_M";
                durationSet2 = "3_M";
            }
            else if(id.equals("11"))
            {
                if(saveSharedPreference.getLanguage().equals("EN"))
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1month_en));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_3month_en));
                }
                else
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1month_th));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_3month_th));
                }

                Menu2.setVisibility(View.VISIBLE);
                Menu3.setVisibility(View.GONE);

                if(!refDuration.equals("null") && refDuration.equals("1_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check1);
                    iconCheck2.setBackgroundResource(R.drawable.check2);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }
                else if(!refDuration.equals("null") && refDuration.equals("3_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check2);
                    iconCheck2.setBackgroundResource(R.drawable.check1);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }

                durationSet1 = "1_M";
                durationSet2 = "3_M";
            }

        }
        else if(type.equals("clean"))
        {
            if(id.equals("15"))
            {
                // Clean id "15" mirrors check ids "1" and "2": three rows with 1_W, 2_W, 1_M, and
                // all three rows shown.
                if(saveSharedPreference.getLanguage().equals("EN"))
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1week_en));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_2week_en));
                    nameMenu3.setText(this.getResources().getString(R.string.title_notification_1month_en));
                }
                else
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1week_th));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_2week_th));
                    nameMenu3.setText(this.getResources().getString(R.string.title_notification_1month_th));
                }

                Menu2.setVisibility(View.VISIBLE);
                Menu3.setVisibility(View.VISIBLE);

                if(!refDuration.equals("null") && refDuration.equals("1_W"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check1);
                    iconCheck2.setBackgroundResource(R.drawable.check2);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }
                else if(!refDuration.equals("null") && refDuration.equals("2_W"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check2);
                    iconCheck2.setBackgroundResource(R.drawable.check1);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }
                else if(!refDuration.equals("null") && refDuration.equals("1_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check2);
                    iconCheck2.setBackgroundResource(R.drawable.check2);
                    iconCheck3.setBackgroundResource(R.drawable.check1);
                }

                durationSet1 = "1_W";
                durationSet2 = "2_W";
                durationSet3 = "1_M";
            }
            else if(id.equals("17"))
            {
                // Clean id "17" is the only branch that offers "2_M".
                if(saveSharedPreference.getLanguage().equals("EN"))
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1month_en));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_2month_en));
                }
                else
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1month_th));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_2month_th));
                }

                Menu2.setVisibility(View.VISIBLE);
                Menu3.setVisibility(View.GONE);

                if(!refDuration.equals("null") && refDuration.equals("1_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check1);
                    iconCheck2.setBackgroundResource(R.drawable.check2);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }
                else if(!refDuration.equals("null") && refDuration.equals("2_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check2);
                    iconCheck2.setBackgroundResource(R.drawable.check1);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }

                durationSet1 = "1_M";
                durationSet2 = "2_M";

            }
            else if(id.equals("18"))
            {
                // Clean id "18" pairs one month with six months: row 1 is "1_M" and row 2 is
                // "6_M".
                if(saveSharedPreference.getLanguage().equals("EN"))
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1month_en));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_6month_en));
                }
                else
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_1month_th));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_6month_th));
                }

                Menu2.setVisibility(View.VISIBLE);
                Menu3.setVisibility(View.GONE);

                if(!refDuration.equals("null") && refDuration.equals("1_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check1);
                    iconCheck2.setBackgroundResource(R.drawable.check2);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }
                else if(!refDuration.equals("null") && refDuration.equals("6_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check2);
                    iconCheck2.setBackgroundResource(R.drawable.check1);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }

                durationSet1 = "1_M";
                durationSet2 = "6_M";

            }
        }
        else if(type.equals("change"))
        {
            // The only "change" id handled is "21"; any other id under this type leaves the labels
            // and codes untouched.
            if(id.equals("21"))
            {
                if(saveSharedPreference.getLanguage().equals("EN"))
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_6month_en));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_9month_en));
                }
                else
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_6month_th));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_9month_th));
                }

                Menu2.setVisibility(View.VISIBLE);
                Menu3.setVisibility(View.GONE);

                // Here "6_M" is row 1, whereas in check id "6" and clean id "18" the same code is
                // row 2.
                if(!refDuration.equals("null") && refDuration.equals("6_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check1);
                    iconCheck2.setBackgroundResource(R.drawable.check2);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }
                else if(!refDuration.equals("null") && refDuration.equals("9_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check2);
                    iconCheck2.setBackgroundResource(R.drawable.check1);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }

                durationSet1 = "6_M";
                durationSet2 = "9_M";
            }

        }
        else if(type.equals("repair"))
        {
            // The only "repair" id handled is "27", offering the longest intervals: 18 and 24
            // months.
            if(id.equals("27"))
            {
                if(saveSharedPreference.getLanguage().equals("EN"))
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_18month_en));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_24month_en));
                }
                else
                {
                    nameMenu1.setText(this.getResources().getString(R.string.title_notification_18month_th));
                    nameMenu2.setText(this.getResources().getString(R.string.title_notification_24month_th));
                }

                Menu2.setVisibility(View.VISIBLE);
                Menu3.setVisibility(View.GONE);

                // An incoming "18_M" marks row 1 and "24_M" marks row 2; any other code leaves the
                // layout's default icons.
                if(!refDuration.equals("null") && refDuration.equals("18_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check1);
                    iconCheck2.setBackgroundResource(R.drawable.check2);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }
                else if(!refDuration.equals("null") && refDuration.equals("24_M"))
                {
                    iconCheck1.setBackgroundResource(R.drawable.check2);
                    iconCheck2.setBackgroundResource(R.drawable.check1);
                    iconCheck3.setBackgroundResource(R.drawable.check2);
                }

                // Codes assigned last; as in every two-row branch, durationSet3 keeps its previous
                // value, "" after a fresh onCreate.
                durationSet1 = "18_M";
                durationSet2 = "24_M";

            }
        }


    }
}
