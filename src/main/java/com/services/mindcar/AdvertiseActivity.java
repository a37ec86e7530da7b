/*
 * Shows one advertisement image on a full-screen, transparent-status-bar screen, with a skip
 * button that opens MainActivity. onCreate stops UpdateSymbolService, wires the button and calls
 * CallAdvertise, which runs ConnectServer_Advertise against the advertise endpoint with this
 * activity. setListAdvertise stores a list of DataShowImages and loads the first item's image into
 * imageAd with Glide.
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
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.controller.UpdateSymbolService;
import com.services.mindcar.model.DataShowImages;
import com.services.mindcar.services.ConnectServer_Advertise;

import java.util.ArrayList;

public class AdvertiseActivity extends Activity {

    Config config;
    SaveSharedPreference saveSharedPreference;
    ImageView imageAd;
    private ConnectServer_Advertise connectServer;
    private ArrayList<DataShowImages> DataAd = new ArrayList<>();

    /**
     * Back sends the whole task to the background instead of finishing this screen; other keys
     * reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        }
        // Returning true for back marks the event consumed, so the default handling that would
        // finish this activity never runs.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow(); // in Activity's onCreate() for instance
            // FLAG_LAYOUT_NO_LIMITS lets the window draw past the screen edges, under the status
            // bar; it is applied only on API 19 and above.
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.activity_advertise);
        StatusBarUtil.setTransparent(this);

        config = new Config();
        saveSharedPreference = new SaveSharedPreference(this);

        Button btn_skip = (Button) findViewById(R.id.btn_skip);
        imageAd = (ImageView) findViewById(R.id.imageAd);
        btn_skip.setAllCaps(false);
        // The symbol update service is stopped each time this screen is created.
        stopService(new Intent(this, UpdateSymbolService.class));
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goSecond = new Intent(AdvertiseActivity.this, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
                // cleared instead of a second copy being stacked.
                goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond, 0);
            }
        });

        CallAdvertise();

    }

    public void CallAdvertise() {
        String url = Config.URL + "/api/advertise";
        connectServer = new ConnectServer_Advertise(AdvertiseActivity.this, url);
        connectServer.execute();
    }

    public void setListAdvertise(ArrayList<DataShowImages> DataAd) {

        this.DataAd = DataAd;
        // The list must not be null. An empty list falls back to the bundled ads drawable.
        if (DataAd.size() != 0) {

            // Only the first entry is shown; any others stay in the DataAd field.
            String imagePath = DataAd.get(0).getImage();

            Glide.with(this)
                    .load(imagePath)
                    .into(imageAd);

        } else {

            Glide.with(this)
                    .load(R.drawable.ads)
                    .into(imageAd);
        }

    }

}
