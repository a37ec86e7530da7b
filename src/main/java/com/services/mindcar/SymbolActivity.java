/*
 * Screen that shows a grid of symbols read from the local database through DBHelper.getSymbol and
 * rendered by AdapterListViewSymbol. The header uses the light Sukhumvit font loaded by
 * SplashScreen, with English or Thai text chosen by the stored language. Both the Back key and the
 * back icon return to MainActivity with CLEAR_TOP.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.controller.AdapterListViewSymbol;
import com.services.mindcar.model.DataShowListSymbol;
import com.services.mindcar.util.DBHelper;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class SymbolActivity extends Activity{

    SaveSharedPreference saveSharedPreference;
    Config config;
    private ArrayList<DataShowListSymbol> listData = new ArrayList<DataShowListSymbol>();
    private AdapterListViewSymbol adapterListViewData;
    GridView listViewData;
    ImageView iconBack;
    TextView head_page;
    TextView title_back;
    private DBHelper mHelper;
    EditText miles;

    /**
     * Back opens MainActivity again, and CLEAR_TOP finishes this screen. Other keys fall through
     * to default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //replaces the default 'BACK' button action
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            Intent goSecond1 = new Intent(getApplicationContext(), MainActivity.class);
            goSecond1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goSecond1);

        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // From KitKat on, the window may draw under the system bars; StatusBarUtil then makes the
        // status bar transparent over the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_symbol);

        StatusBarUtil.setTransparent(this);

        saveSharedPreference = new SaveSharedPreference(this);

        config = new Config();

        mHelper = new DBHelper(this);

        iconBack = (ImageView) findViewById(R.id.iconBack);
        head_page = (TextView) findViewById(R.id.head_page);
        title_back = (TextView) findViewById(R.id.title_back);

        // The font comes from SplashScreen's static field, which is filled only when that screen
        // has been created in this process.
        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_back.setTypeface(SplashScreen.font_SukhumvitSetLight);

        // The back label is hidden, so only the icon shows; its text is still set below according
        // to the language.
        title_back.setVisibility(View.GONE);

        // Any language other than EN gets the Thai strings; getLanguage must not return null here.
        if(saveSharedPreference.getLanguage().equals("EN")){
            head_page.setText(getResources().getString(R.string.head_page_symbol_en));
            title_back.setText(getResources().getString(R.string.btn_back_en));
        }else{
            head_page.setText(getResources().getString(R.string.head_page_symbol_th));
            title_back.setText(getResources().getString(R.string.btn_back_th));
        }

        // Rows are read once, on the main thread during onCreate; the grid does not refresh if the
        // database changes while the screen is open.
        final ArrayList<DataShowListSymbol> listData = mHelper.getSymbol();

        listViewData = (GridView) findViewById(R.id.listViewDataSymbol);
        adapterListViewData = new AdapterListViewSymbol(this, listData);
        listViewData.setAdapter(adapterListViewData);



        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same target as the Back key, but started for a result with request code 0.
                Intent goSecond1 = new Intent(SymbolActivity.this, MainActivity.class);
                goSecond1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(goSecond1,0);

            }
        });




    }






}
