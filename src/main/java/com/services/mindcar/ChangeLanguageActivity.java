/*
 * Lets the user pick Thai or English for the app's text and stores that choice. onCreate reads the
 * saved language, shows the matching labels and radio marks, and copies the language into
 * currentLanguage. Tapping a row changes only the labels, the marks and that field. Only the Done
 * button writes the choice through SaveSharedPreference before returning to SettingActivity. The
 * back icon and the hardware Back key return without saving, so a row that was tapped but not
 * confirmed is dropped.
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
import com.services.mindcar.constant.SaveSharedPreference;

import io.fabric.sdk.android.Fabric;

public class ChangeLanguageActivity extends Activity {

    ImageView iconBack,iconRadio1,iconRadio2;
    TextView head_page,title_back,btn_done,nameMenu1,nameMenu2;
    RelativeLayout Menu1,Menu2;
    SaveSharedPreference saveSharedPreference;
    /**
     * Holds the pending choice, which is "TH" or "EN" once onCreate has run; the rows overwrite it
     * and Done persists it.
     */
    String currentLanguage = "";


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
        // For Back the result is true, which consumes the key so the default back handling does
        // not also run; because of the short-circuit, super is called only for other keys.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the layout draw under the system bars; it is applied only
        // from KitKat upward, matching the transparent status bar set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_change_language);
        StatusBarUtil.setTransparent(ChangeLanguageActivity.this);

        saveSharedPreference = new SaveSharedPreference(this);

        iconBack = (ImageView)findViewById(R.id.iconBack);
        head_page = (TextView) findViewById(R.id.head_page);
        title_back = (TextView) findViewById(R.id.title_back);
        btn_done = (TextView) findViewById(R.id.btn_done);
        nameMenu1 = (TextView) findViewById(R.id.nameMenu1);
        nameMenu2 = (TextView) findViewById(R.id.nameMenu2);
        iconRadio1 = (ImageView) findViewById(R.id.iconRadio1);
        iconRadio2 = (ImageView) findViewById(R.id.iconRadio2);
        Menu1 = (RelativeLayout) findViewById(R.id.Menu1);
        Menu2 = (RelativeLayout) findViewById(R.id.Menu2);

        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_back.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_done.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu1.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu2.setTypeface(SplashScreen.font_SukhumvitSetLight);

        title_back.setVisibility(View.GONE);


        //********************ภาษา**************************
        if(saveSharedPreference.getLanguage().equals("EN")){
            head_page.setText(getResources().getString(R.string.head_page_change_language_en));
            btn_done.setText(getResources().getString(R.string.btn_done_en));
            title_back.setText(getResources().getString(R.string.btn_back_en));

            // radio_button_1 marks the chosen row, so for English the second row gets it and the
            // first row gets the other drawable.
            iconRadio1.setBackgroundResource(R.drawable.radio_button_2);
            iconRadio2.setBackgroundResource(R.drawable.radio_button_1);

            currentLanguage = "EN";
        }else{
            head_page.setText(getResources().getString(R.string.head_page_change_language_th));
            btn_done.setText(getResources().getString(R.string.btn_done_th));
            title_back.setText(getResources().getString(R.string.btn_back_th));

            iconRadio1.setBackgroundResource(R.drawable.radio_button_1);
            iconRadio2.setBackgroundResource(R.drawable.radio_button_2);

            currentLanguage = "TH";
        }
        //********************ภาษา**************************


        //***ปุ่มกลับ***
        iconBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Leaves without saving. CLEAR_TOP finishes every activity above an existing
                // SettingActivity in the task, this screen included.
                Intent goSecond = new Intent(ChangeLanguageActivity.this, SettingActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });



        // The first row selects Thai and the second selects English. Both handlers redraw the
        // texts and marks the same way onCreate does, so the screen previews the choice before it
        // is saved.
        Menu1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                head_page.setText(getResources().getString(R.string.head_page_change_language_th));
                btn_done.setText(getResources().getString(R.string.btn_done_th));
                title_back.setText(getResources().getString(R.string.btn_back_th));

                iconRadio1.setBackgroundResource(R.drawable.radio_button_1);
                iconRadio2.setBackgroundResource(R.drawable.radio_button_2);

                currentLanguage = "TH";
            }
        });


        Menu2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                head_page.setText(getResources().getString(R.string.head_page_change_language_en));
                btn_done.setText(getResources().getString(R.string.btn_done_en));
                title_back.setText(getResources().getString(R.string.btn_back_en));

                iconRadio1.setBackgroundResource(R.drawable.radio_button_2);
                iconRadio2.setBackgroundResource(R.drawable.radio_button_1);

                currentLanguage = "EN";
            }
        });


        btn_done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The choice is written before leaving, so any screen opened afterwards that reads
                // the preference sees the new language.
                saveSharedPreference.saveLanguage(currentLanguage);

                Intent goSecond = new Intent(ChangeLanguageActivity.this, SettingActivity.class);
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });
    }
}
