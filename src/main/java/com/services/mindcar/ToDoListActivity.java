/*
 * Screen listing notifications for the car currently selected in MainActivity, split into a near
 * list and an other list. onCreate builds the header from MainActivity's current car name and the
 * stored language. CallList then sends the saved token and the current car id to the notification
 * endpoint through ConnectServer_ListNotification. setList takes the two result lists and shows an
 * empty-state text in place of any list with no rows, and it sizes each filled list to its full
 * height. callPageDetail opens ItemDetailActivity for one entry.
 */
package com.services.mindcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.controller.AdapterListViewTodoListNear;
import com.services.mindcar.controller.AdapterListViewTodoListOther;
import com.services.mindcar.model.DataShowListTodoListNear;
import com.services.mindcar.model.DataShowListTodoListOther;
import com.services.mindcar.services.ConnectServer_ListNotification;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class ToDoListActivity extends Activity{

    SaveSharedPreference saveSharedPreference;
    Config config;
    private ArrayList<DataShowListTodoListNear> listData1 = new ArrayList<DataShowListTodoListNear>();
    private ArrayList<DataShowListTodoListOther> listData2 = new ArrayList<DataShowListTodoListOther>();
    private AdapterListViewTodoListNear adapterListViewData1;
    private AdapterListViewTodoListOther adapterListViewData2;
    ListView listViewData1,listViewData2;
    ImageView iconBack;
    TextView head_page,title_back,nameMenu1,nameMenu2,textListNull1,textListNull2;
    /**
     * Holds the request from the latest CallList; each call replaces it with a new instance.
     */
    private ConnectServer_ListNotification connectServer;


    /**
     * Back closes this screen. Other keys reach default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //replaces the default 'BACK' button action
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            // finish returns to whichever screen started this one; MainActivity is not relaunched.
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_todo_list);

        StatusBarUtil.setTransparent(this);

        saveSharedPreference = new SaveSharedPreference(this);

        config = new Config();

        iconBack = (ImageView) findViewById(R.id.iconBack);
        head_page = (TextView) findViewById(R.id.head_page);
        title_back = (TextView) findViewById(R.id.title_back);

        head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
        title_back.setTypeface(SplashScreen.font_SukhumvitSetLight);

        nameMenu1 = (TextView) findViewById(R.id.nameMenu1);
        nameMenu2 = (TextView) findViewById(R.id.nameMenu2);
        textListNull1 = (TextView) findViewById(R.id.textListNull);
        textListNull2 = (TextView) findViewById(R.id.textListNull2);

        listViewData1 = (ListView) findViewById(R.id.listViewData1);
        listViewData2 = (ListView) findViewById(R.id.listViewData2);

        nameMenu1.setTypeface(SplashScreen.font_SukhumvitSetLight);
        nameMenu2.setTypeface(SplashScreen.font_SukhumvitSetLight);
        textListNull1.setTypeface(SplashScreen.font_SukhumvitSetLight);
        textListNull2.setTypeface(SplashScreen.font_SukhumvitSetLight);

        // The title is the car name that MainActivity holds in a static field, so it shows
        // whichever car was current when this screen opened.
        head_page.setText(MainActivity.nameCarCurrent);

        title_back.setVisibility(View.GONE);


        if(saveSharedPreference.getLanguage().equals("EN")){
            title_back.setText(getResources().getString(R.string.btn_back_en));
            textListNull1.setText(getResources().getString(R.string.text_list_null_en));
            textListNull2.setText(getResources().getString(R.string.text_list_null_en));
            nameMenu1.setText(getResources().getString(R.string.title_todo_list1_en));
            nameMenu2.setText(getResources().getString(R.string.title_todo_list2_en));
        }else{
            title_back.setText(getResources().getString(R.string.btn_back_th));
            textListNull1.setText(getResources().getString(R.string.text_list_null_th));
            textListNull2.setText(getResources().getString(R.string.text_list_null_th));
            nameMenu1.setText(getResources().getString(R.string.title_todo_list1_th));
            nameMenu2.setText(getResources().getString(R.string.title_todo_list2_th));
        }






        iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               finish();

            }
        });



        // Until setList runs, both list views and empty-state texts keep their layout defaults.
        CallList();




    }





    public void CallList() {

        // The endpoint path is appended to the base address held in Config.URL.
        String url = Config.URL+"/api/notification";

        connectServer = new ConnectServer_ListNotification(this, url);
        connectServer.addValue("token_id",saveSharedPreference.getToken());
        connectServer.addValue("car_id",MainActivity.idCarCurrent);
        // No result is handled here; the lists appear only through setList.
        connectServer.execute();

    }

    /**
     * Both arguments must be non-null. An empty list shows its empty-state text and hides its list
     * view, and a non-empty list gets a new adapter and is grown to fit. For example, 3 near rows
     * and 0 other rows show three rows in the first list and the empty text in the second.
     */
    public void setList(ArrayList<DataShowListTodoListNear> DataListNear,ArrayList<DataShowListTodoListOther> DataListOther) {
        // The fields keep the latest lists, but the adapters are built directly from the
        // arguments.
        listData1 = DataListNear;
        listData2 = DataListOther;


        if(DataListNear.size() != 0){

            textListNull1.setVisibility(View.GONE);
            listViewData1.setVisibility(View.VISIBLE);

            adapterListViewData1 = new AdapterListViewTodoListNear(this, DataListNear);
            listViewData1.setAdapter(adapterListViewData1);
            // The height is set after setAdapter because the sizing helper returns early when the
            // list has no adapter.
            setListViewHeightBasedOnChildrenNew(listViewData1);

        }else{

            textListNull1.setVisibility(View.VISIBLE);
            listViewData1.setVisibility(View.GONE);
        }



        if(DataListOther.size() != 0){


            textListNull2.setVisibility(View.GONE);
            listViewData2.setVisibility(View.VISIBLE);

            adapterListViewData2 = new AdapterListViewTodoListOther(this, DataListOther);
            listViewData2.setAdapter(adapterListViewData2);
            setListViewHeightBasedOnChildrenNew(listViewData2);


        }else{

            textListNull2.setVisibility(View.VISIBLE);
            listViewData2.setVisibility(View.GONE);
        }



    }








    public void callPageDetail(String id,String type,String status,String title){

        Intent goSecond1 = new Intent(ToDoListActivity.this, ItemDetailActivity.class);
        goSecond1.putExtra("refID",id);
        goSecond1.putExtra("refType",type);
        goSecond1.putExtra("refTitle",title);

        goSecond1.putExtra("refStatus",status);
        goSecond1.putExtra("refPage","TODO");

        // With CLEAR_TOP, if ItemDetailActivity is already in the task, the activities above it
        // are closed instead of a new copy being stacked on top.
        goSecond1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(goSecond1, 0);
    }




    // Sizes the list to the summed height of its rows so it does not scroll on its own.
    public static void setListViewHeightBasedOnChildrenNew(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // UNSPECIFIED lets each row take its natural width; getWidth is 0 if the list has not been
        // laid out yet.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, so the adapter may reuse one
            // view for every measurement.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                // Only the first row view is given explicit layout params; later rows measured
                // through a reused view keep them.
                view.setLayoutParams(new ViewGroup.LayoutParams(widthMeasureSpec, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so count - 1 of them are added: three rows of 100 px with a 2
        // px divider give 300 + 2 * 2 = 304. setList calls this only for non-empty lists, so count
        // - 1 is at least 0 there.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // Setting the params again makes the new height take effect on the next layout pass.
        listView.setLayoutParams(params);
    }






}
