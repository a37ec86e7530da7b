/*
 * Launch screen that loads all eleven shared typefaces into public static fields, asks for storage
 * and location permissions when write access is missing, starts UpdateSymbolService, and opens the
 * next screen after a 3.5 second delay. Two stored preferences choose the target: no language yet
 * means IntroActivity; otherwise a LOGIN status means AdvertiseActivity, and any other status
 * means LoginActivity. Other screens read the static fonts, so those fonts are only set once this
 * activity's onCreate has run in the current process.
 */
package com.services.mindcar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.controller.UpdateSymbolService;

import io.fabric.sdk.android.Fabric;

public class SplashScreen extends Activity {

    /**
     * Request code for the combined four-permission request made in onCreate.
     */
    private static final int REQUEST_ALL = 115;
    private static final int REQUEST_WRITE_STORAGE = 112;
    private static final int REQUEST_READ_STORAGE = 113;
    public static Typeface font_CSPraKas;
    public static Typeface font_CSPraKasBold;
    public static Typeface font_CSPraKasFD;
    public static Typeface font_CSPraKasFDBold;
    public static Typeface font_SukhumvitSetBold;
    public static Typeface font_SukhumvitSetLight;
    public static Typeface font_SukhumvitSetMedium;
    public static Typeface font_SukhumvitSetSemiBold;
    public static Typeface font_SukhumvitSetText;
    public static Typeface font_SukhumvitSetThin;
    public static Typeface font_digital;
    /**
     * Process-wide status flags that start as NONE; nothing in this class changes them.
     */
    public static String StatusUpdateMiles = "NONE";
    public static  String StatusLockViewSlideCar = "NONE";
    SaveSharedPreference saveSharedPreference;
    String unique;
    String PushRegistrationId = "";
    /**
     * Main-thread handler that runs the delayed navigation; onDestroy clears its pending
     * callbacks.
     */
    private Handler myHandler;
    int timeRun;

    /**
     * Back moves the whole task to the background instead of finishing the splash. Other keys get
     * the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //replaces the default 'BACK' button action
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Passing true moves the task even when this activity is not the task root.
            moveTaskToBack(true);
        }
        // Returning true for Back consumes the key, so the default finish never runs.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // No case changes what the splash does; the delayed navigation goes ahead whether the user
        // grants or denies.
        switch (requestCode) {
            case REQUEST_ALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }
            case REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }

            case REQUEST_READ_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Crashlytics is set up here, before font loading, so an exception from createFromAsset
        // happens after reporting is in place.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.splash_screen);

         saveSharedPreference = new SaveSharedPreference(this);


        // createFromAsset throws if the asset file is missing, which would stop onCreate before
        // any navigation is scheduled.
        font_CSPraKas = Typeface.createFromAsset(getAssets(), "CSPraKas.otf");
        font_CSPraKasBold = Typeface.createFromAsset(getAssets(), "CSPraKasBold.otf");
        font_CSPraKasFD = Typeface.createFromAsset(getAssets(), "CSPraKasFD.otf");
        font_CSPraKasFDBold = Typeface.createFromAsset(getAssets(), "CSPraKasFDBold.otf");

        font_SukhumvitSetBold = Typeface.createFromAsset(getAssets(), "SukhumvitSetBold.ttf");
        font_SukhumvitSetLight = Typeface.createFromAsset(getAssets(), "SukhumvitSetLight.ttf");
        font_SukhumvitSetMedium = Typeface.createFromAsset(getAssets(), "SukhumvitSetMedium.ttf");
        font_SukhumvitSetSemiBold = Typeface.createFromAsset(getAssets(), "SukhumvitSetSemiBold.ttf");
        font_SukhumvitSetText = Typeface.createFromAsset(getAssets(), "SukhumvitSetText.ttf");
        font_SukhumvitSetThin = Typeface.createFromAsset(getAssets(), "SukhumvitSetThin.ttf");
        font_digital = Typeface.createFromAsset(getAssets(), "digital_7.ttf");




        // Only write access is checked; if it is already granted, read and location access are not
        // requested here even if they are missing.
        boolean writePermission = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;


        if (!writePermission) {

            // The request does not block; onCreate continues, and the timer below starts while the
            // permission dialog is showing.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_ALL);
        }

        myHandler = new Handler();
        // Runs 3500 ms later on the main thread, whatever the permission result was.
        myHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // A null or empty language marks a first run: notifications default to on and the
                // intro screen opens.
                if(saveSharedPreference.getLanguage() == null || saveSharedPreference.getLanguage().equals("")){

                    saveSharedPreference.saveSettingNotification("true");
                    Intent goSecond2 = new Intent(getApplicationContext(), IntroActivity.class);
                    // The splash is not finished, so it stays in the task below the started
                    // screen.
                    startActivityForResult(goSecond2,0);

                }else{

                    // getStatusLogin is used without a null check, so it must return a non-null
                    // value once a language is stored.
                    if (saveSharedPreference.getStatusLogin().equals("LOGIN")) {

                        Intent goSecond1 = new Intent(getApplicationContext(), AdvertiseActivity.class);
                        startActivityForResult(goSecond1,0);

                    } else {

                        Intent goSecond1 = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivityForResult(goSecond1,0);

                    }

                }



            }
        }, 3500);

       // The service starts right away, alongside the 3.5 second wait, not after navigation.
       startService(new Intent(this, UpdateSymbolService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is gone, for example on rotation, no longer navigates; the new one does.
        myHandler.removeCallbacksAndMessages(null);
    }
}
