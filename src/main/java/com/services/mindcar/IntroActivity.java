/*
 * Asks the user to pick a language on first launch, with both heading texts shown at once. Each
 * button passes its language code to chooseLanguage, which stores it through SaveSharedPreference
 * and then opens LoginActivity.
 */
package com.services.mindcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.services.mindcar.constant.SaveSharedPreference;

import io.fabric.sdk.android.Fabric;

/**
 * First launch: no language is saved yet, so the screen speaks both. The chosen language is
 * saved ("TH" or "EN") and LoginActivity follows.
 */
public class IntroActivity extends Activity {

    TextView head_page_th,head_page_en;
    Button btn_thai,btn_english;
    SaveSharedPreference saveSharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title and fullscreen are set before setContentView, as window features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_intro);

        saveSharedPreference = new SaveSharedPreference(this);

        head_page_th = (TextView) findViewById(R.id.head_page_th);
        head_page_en = (TextView) findViewById(R.id.head_page_en);
        btn_thai = (Button) findViewById(R.id.btn_thai);
        btn_english = (Button) findViewById(R.id.btn_english);

        head_page_th.setTypeface(SplashScreen.font_SukhumvitSetLight);
        head_page_en.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_thai.setTypeface(SplashScreen.font_SukhumvitSetLight);
        btn_english.setTypeface(SplashScreen.font_SukhumvitSetLight);
        // Keeps the button labels as written instead of the style's upper-casing.
        btn_thai.setAllCaps(false);
        btn_english.setAllCaps(false);

        head_page_th.setText(getResources().getString(R.string.head_page_intro_th));
        head_page_en.setText(getResources().getString(R.string.head_page_intro_en));
        // Both labels come from the same Thai-set resources, since no language has been chosen
        // yet.
        btn_thai.setText(getResources().getString(R.string.title_change_language_thai_th));
        btn_english.setText(getResources().getString(R.string.title_change_language_english_th));

        btn_thai.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chooseLanguage("TH");
            }
        });

        btn_english.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chooseLanguage("EN");
            }
        });
    }

    private void chooseLanguage(String language){
        // The choice is saved before LoginActivity starts, so it is already stored when the next
        // screen opens.
        saveSharedPreference.saveLanguage(language);

        Intent goSecond = new Intent(IntroActivity.this, LoginActivity.class);
        // This screen is not finished, so it stays in the back stack below LoginActivity.
        startActivityForResult(goSecond, 0);
    }
}
