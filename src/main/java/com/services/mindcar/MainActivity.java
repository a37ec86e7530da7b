/*
 * Runs the main screen: a swipeable pager of the user's cars, a points counter, an editable
 * mileage field and four horizontal lists of maintenance items (check, clean, change, repair) for
 * the selected car. Control starts in onCreate, which calls CallListCar; setListCar builds one
 * pager page per car and picks a car, and CallListItemCar stores that car as the default and
 * requests its items, which setListItemCar binds to the four lists. Mileage editing locks paging
 * through callBlockSlideCar, which starts a fresh page list and reloads the cars; the editor's
 * done action submits the new value through CallSubmitMiles. State is shared through public static
 * fields (listCar, idCarCurrent, milesCarCurrent, pointCurrent, viewPager, adapter) and
 * SplashScreen.StatusLockViewSlideCar. Item taps lead to callPageDetail or to callOpenBlock, which
 * spends points through CallUnlockItem.
 */
package com.services.mindcar;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.jaeger.library.StatusBarUtil;
import com.services.mindcar.constant.Config;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.controller.AdapterListViewCategoryChange;
import com.services.mindcar.controller.AdapterListViewCategoryCheck;
import com.services.mindcar.controller.AdapterListViewCategoryClean;
import com.services.mindcar.controller.AdapterListViewCategoryRepair;
import com.services.mindcar.controller.BaseListSample;
import com.services.mindcar.controller.Item;
import com.services.mindcar.model.DataShowEditMiles;
import com.services.mindcar.model.DataShowListCar;
import com.services.mindcar.model.DataShowListCategoryItem;
import com.services.mindcar.model.DataShowUnlockItemCar;
import com.services.mindcar.services.ConnectServer_EditMilesMain;
import com.services.mindcar.services.ConnectServer_ListItemCar;
import com.services.mindcar.services.ConnectServer_ListMyCar;
import com.services.mindcar.services.ConnectServer_UnlockItemCar;
import com.services.mindcar.util.CustomViewPager;
import com.services.mindcar.util.CustomsEditText;

import io.fabric.sdk.android.Fabric;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.lucasr.twowayview.TwoWayView;

/**
 * Inherits the slide-out menu (mMenuDrawer) from BaseListSample and supplies its drag mode,
 * position and item-click handling below.
 */
public class MainActivity extends BaseListSample {

	/**
	 * The mileage field, wired in onCreate (editor action) and in setListCar (click, focus and
	 * IME-back listeners).
	 */
	public static CustomsEditText miles_number;
	public static TextView title_back;
	public static TextView head_page;
	public static TextView notification;
	/**
	 * Static, so the current pager and adapter can be reached without a reference to this
	 * activity; setListCar and the IME-back listener replace the adapter on each rebuild.
	 */
	public static CustomViewPager viewPager;
	public static PagerAdapter adapter;
	public static Button showPoint;
	/**
	 * Replaced as a whole by setListCar; CallSubmitMiles swaps single entries in place to record
	 * new mileage.
	 */
	public static ArrayList<DataShowListCar> listCar=new ArrayList<DataShowListCar>();
	Button btnSlide;
	boolean menuOut=false;
	boolean watcherState;
	@SuppressWarnings("unused")
	private static final int MENU_OVERFLOW = 10;

	/**
	 * setListCar resets this to "0" on every rebuild.
	 */
	public static String currentID="";
	/**
	 * Car whose id is sent as car_id by CallUnlockItem and used in the mileage URL by
	 * CallSubmitMiles; empty means no car, which makes CallSubmitMiles do nothing.
	 */
	public static String idCarCurrent="";
	public static String nameCarCurrent="";
	/**
	 * Compared with the typed mileage in onCreate's editor listener to skip an unchanged submit;
	 * in setListCar it is set only when there is exactly one car.
	 */
	public static String milesCarCurrent="";
	public static String pointCurrent="";
	/**
	 * Set to true by setResultSave after any mileage save reply, success or not.
	 */
	public static Boolean statusRefresh=false;
	public static Integer priceService=0;

	/**
	 * Looked up again with findViewById each time items are bound, in setListItemCar and
	 * callListItem.
	 */
	TwoWayView listViewDataCategoryCheck,listViewDataCategoryClean,listViewDataCategoryChange,listViewDataCategoryRepair;
	TextView titleCategoryCheck,titleCategoryClean,titleCategoryChange,titleCategoryRepair;

	/**
	 * A new connector is created for every request; the field only keeps the latest one.
	 */
	private ConnectServer_ListMyCar connectServer;
	private ConnectServer_ListItemCar connectServer2;
	private ConnectServer_UnlockItemCar connectServer3;
	private ConnectServer_EditMilesMain connectServer4;

	private AdapterListViewCategoryCheck adapterListViewData1;
	private AdapterListViewCategoryClean adapterListViewData2;
	private AdapterListViewCategoryChange adapterListViewData3;
	private AdapterListViewCategoryRepair adapterListViewData4;

	private ArrayList<DataShowUnlockItemCar> DataUnlockItem=new ArrayList<DataShowUnlockItemCar>();
	/**
	 * Item lists for the check, clean, change and repair categories in that order. setListItemCar
	 * replaces these references with the caller's lists, so a later clear in callListItem or
	 * CallSubmitMiles empties the caller's list objects too.
	 */
	private ArrayList<DataShowListCategoryItem> listData1=new ArrayList<DataShowListCategoryItem>();
	private ArrayList<DataShowListCategoryItem> listData2=new ArrayList<DataShowListCategoryItem>();
	private ArrayList<DataShowListCategoryItem> listData3=new ArrayList<DataShowListCategoryItem>();
	private ArrayList<DataShowListCategoryItem> listData4=new ArrayList<DataShowListCategoryItem>();

	/**
	 * Request code that ties the location permission request in onCreate to
	 * onRequestPermissionsResult.
	 */
	private static final int REQUEST_ALL = 115;
	ArrayList<DataShowEditMiles> DataEditMiles;
	RelativeLayout boxMiles;

	/**
	 * Bundle key under which mContentText survives recreation; written in onSaveInstanceState and
	 * read in onCreate.
	 */
	private static final String STATE_CONTENT_TEXT = "com.services.mindcar.LeftDrawerSample.contentText";
	private String mContentText;
	private TextView mContentTextView;

	String point;

	SaveSharedPreference saveSharedPreference;
	Config config;

	ImageView iconBack;

	/**
	 * Car id passed in by the launching intent; getStringExtra yields null when the extra is
	 * absent, which onCreate checks before use.
	 */
	String refCallBackCarID="";

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
		case REQUEST_ALL:
			// Only the first grant result is looked at, which belongs to ACCESS_FINE_LOCATION in
			// the request array built in onCreate.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			}
			else {

			}
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the whole task to the background instead of finishing this activity, and
		// returning true for back keeps super from handling it; other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			moveTaskToBack(true);
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the last menu title chosen in onMenuItemClicked.
		if (savedInstanceState != null)
			mContentText = savedInstanceState.getString(STATE_CONTENT_TEXT);
		// Translucent navigation is available from KitKat (API 19) on, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		boolean hasFineLocationPermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;
		boolean hasCoarseLocationPermission = ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION)
				== PackageManager.PERMISSION_GRANTED;

		// Both location permissions are requested together if either one is missing; the reply
		// arrives in onRequestPermissionsResult under REQUEST_ALL.
		if (hasFineLocationPermission && hasCoarseLocationPermission) {
		} else {
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_ALL);
		}
		// Both helpers must exist before CallListCar and CallListItemCar run, since those read
		// config.URL and the stored token.
		saveSharedPreference=new SaveSharedPreference(this);
		config=new Config();
		Fabric.with(this, new Crashlytics());
		// The layout is placed inside the drawer's content area; every findViewById below depends
		// on this call coming first.
		mMenuDrawer.setContentView(R.layout.activity_main);
		refCallBackCarID=getIntent().getStringExtra("refCallBackCarID");
		StatusBarUtil.setTransparent(this);
		btnSlide=(Button) findViewById(R.id.BtnSlide);
		btnSlide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMenuDrawer.toggleMenu();
			}
		});
		head_page=(TextView) findViewById(R.id.head_page);
		showPoint=(Button) findViewById(R.id.showPoint);
		head_page.setTypeface(SplashScreen.font_SukhumvitSetLight);
		showPoint.setTypeface(SplashScreen.font_SukhumvitSetLight);
		viewPager = (CustomViewPager) findViewById(R.id.pager);
		boxMiles=(RelativeLayout) findViewById(R.id.boxMiles);
		miles_number=(CustomsEditText) findViewById(R.id.miles_number);
		miles_number.setTypeface(SplashScreen.font_digital);

		titleCategoryCheck=(TextView) findViewById(R.id.titleCategoryCheck);
		titleCategoryClean=(TextView) findViewById(R.id.titleCategoryClean);
		titleCategoryChange=(TextView) findViewById(R.id.titleCategoryChange);
		titleCategoryRepair=(TextView) findViewById(R.id.titleCategoryRepair);
		titleCategoryCheck.setTypeface(SplashScreen.font_SukhumvitSetLight);
		titleCategoryClean.setTypeface(SplashScreen.font_SukhumvitSetLight);
		titleCategoryChange.setTypeface(SplashScreen.font_SukhumvitSetLight);
		titleCategoryRepair.setTypeface(SplashScreen.font_SukhumvitSetLight);
		// "EN" selects the English titles; any other stored language falls to the Thai resources.
		if(saveSharedPreference.getLanguage().equals("EN")){
			titleCategoryCheck.setText(getResources().getString(R.string.title_category1_en));
			titleCategoryClean.setText(getResources().getString(R.string.title_category2_en));
			titleCategoryChange.setText(getResources().getString(R.string.title_category3_en));
			titleCategoryRepair.setText(getResources().getString(R.string.title_category4_en));
		}else{
			titleCategoryCheck.setText(getResources().getString(R.string.title_category1_th));
			titleCategoryClean.setText(getResources().getString(R.string.title_category2_th));
			titleCategoryChange.setText(getResources().getString(R.string.title_category3_th));
			titleCategoryRepair.setText(getResources().getString(R.string.title_category4_th));
		}

		// When launched for a specific car, its items are requested at once, which also stores it
		// as the default car so setListCar will select it. After 500 ms the pager also jumps,
		// without animation, to the index of that car in the static listCar as it stands then;
		// with ids [a, b, c] and "c" passed in, it goes to page 2.
		if(refCallBackCarID!=null && !refCallBackCarID.equals("")){
			Handler myHandler = new Handler(); 
			myHandler.postDelayed(new Runnable() {           
				@Override
				public void run() {          

					int carIndexCurrent=0;
					// The loop does not stop at a match, so if an id appears twice the last index
					// wins.
					for(DataShowListCar c: listCar){
						if(refCallBackCarID.equals(c.getId())){
							viewPager.setCurrentItem(carIndexCurrent, false);
						}
						carIndexCurrent++;
					}

				}
			}, 500);
			CallListItemCar(refCallBackCarID);
		}
		// "NONE" makes CallListCar show its loading dialog, unlike the "NOLOAD" reload used while
		// editing mileage.
		CallListCar("NONE");

		miles_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Either a hardware Enter key or the IME Done action ends editing, with a non-empty
				// field. Returning false leaves the event unconsumed, so the default editor
				// handling still runs.
				if(((event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
						|| actionId == EditorInfo.IME_ACTION_DONE) && miles_number.length()!=0)
				{
					// If the typed value equals the stored mileage (for example both "45000"),
					// nothing is sent and the pager is only unlocked and reloaded; otherwise the
					// new value is submitted first.
					if(miles_number.getText().toString().equals(milesCarCurrent)){
						callBlockSlideCar("NONE");
					}else{
						CallSubmitMiles(miles_number.getText().toString());
						callBlockSlideCar("NONE");
					}
				}

				return false;
			}
		});
	}

	/**
	 * Posts the session token to the car-list endpoint. The status only controls the connector's
	 * dialog, checked after execute: "NOLOAD" dismisses it and any other value shows it.
	 */
	public void CallListCar(String status) {
		String url = config.URL+"/api/list/car";
		connectServer=new ConnectServer_ListMyCar(this,url);
		connectServer.addValue("token_id",saveSharedPreference.getToken());
		connectServer.execute();
		if(status.equals("NOLOAD")){
			connectServer.dialogConnect.dismiss();
		}else{
			connectServer.dialogConnect.show();
		}
	}

	/**
	 * Rebuilds the pager from the server's car list. Pages are appended to fList and never cleared
	 * here, so fList must be empty on entry (callBlockSlideCar starts a new one, leaving the
	 * installed adapter its pages until the reload) or pages repeat.
	 */
	public void setListCar(final ArrayList<DataShowListCar> listCar,String point) {
		// The list is stored in the static field, so the deep-link runnable in onCreate and the
		// mileage code see it afterwards.
		MainActivity.listCar = listCar;
		this.point=point;
		DecimalFormat formatter = new DecimalFormat( "#,###,###" );
		// The point string must parse as an int or Integer.parseInt throws; with "1234567" the
		// button reads "1,234,567 POINTS".
		String pointView = formatter.format(Integer.parseInt(point));
		showPoint.setText(pointView+" POINTS");
		pointCurrent=point;
		currentID="0";
		// Page layout: one car gives pages F/0 and A; n cars give F/0, then N/i for i = 1..n-1,
		// then A, so page i shows car i and there are n+1 pages. With 3 cars: F/0, N/1, N/2, A. No
		// cars gives a single NA page and placeholder items from callListItem.
		if(listCar.size()==1){
			fList.add(ScreenSlidePageFragment.newInstance("F", "0"));
			fList.add(ScreenSlidePageFragment.newInstance("A", ""));
			head_page.setText(listCar.get(0).getBrandCar()+" "+listCar.get(0).getModel());
			nameCarCurrent=listCar.get(0).getBrandCar()+" "+listCar.get(0).getModel();
			milesCarCurrent=listCar.get(0).getMiles();
			idCarCurrent=listCar.get(0).getId();
		}else if(listCar.size()>1){
			fList.add(ScreenSlidePageFragment.newInstance("F", "0"));
			int i=0;
			for(DataShowListCar car: listCar){
				if(i!=0){
					fList.add(ScreenSlidePageFragment.newInstance("N", String.valueOf(i)));
				}
				i++;
			}
			fList.add(ScreenSlidePageFragment.newInstance("A", ""));
			// With several cars only the id is set here, taken from the first car; the header,
			// name and mileage fields keep their previous values.
			idCarCurrent=listCar.get(0).getId();
		}else{
			fList.add(ScreenSlidePageFragment.newInstance("NA", ""));
			callListItem("add");
		}
		adapter=new ScreenSlidePagerAdapter(getSupportFragmentManager(),fList);
		viewPager.setAdapter(adapter);
		// A limit of listCar.size()+1 is at least the page count minus one, so every page stays
		// alive; with 3 cars there are 4 pages and a limit of 4.
		viewPager.setOffscreenPageLimit(listCar.size()+1);
		if(listCar.size()!=0){
			// With no saved default the first car's items load. Otherwise the pager moves to the
			// page whose index equals the matching car's index and loads that car; if the saved id
			// matches no car, no item request is made.
			if(saveSharedPreference.getDefaultCarID()==null || saveSharedPreference.getDefaultCarID().equals("")){
				CallListItemCar(listCar.get(0).getId());
			}else{
				int pCar=0;
				for(DataShowListCar c: listCar){
					if(c.getId().equals(saveSharedPreference.getDefaultCarID())){
						viewPager.setCurrentItem(pCar);
						CallListItemCar(c.getId());
					}
					pCar++;
				}
			}
		}
		boxMiles.setVisibility(View.VISIBLE);
		titleCategoryCheck.setVisibility(View.VISIBLE);
		titleCategoryClean.setVisibility(View.VISIBLE);
		titleCategoryChange.setVisibility(View.VISIBLE);
		titleCategoryRepair.setVisibility(View.VISIBLE);
		// While the mileage field is being edited, a reload leaves it empty so the user types a
		// new value.
		if(statusClickMiles){
			miles_number.setText("");
		}

		// Clicking or focusing the field starts an edit: the flag is set, the text cleared and
		// callBlockSlideCar("LOCK") disables paging and reloads the car list.
		miles_number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				statusClickMiles=true;
				callBlockSlideCar("LOCK");
				miles_number.setText("");
			}
		});
		miles_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == true){
					statusClickMiles=true;
					miles_number.setText("");
					callBlockSlideCar("LOCK");
				}
			}
		});	

		// The IME back key ends an edit without submitting: paging is re-enabled, a fresh adapter
		// is built over the current fList without fetching the car list again, and the default car
		// is reselected and its items reloaded, using the same rule as in setListCar.
		miles_number.setKeyImeChangeListener(new CustomsEditText.KeyImeChange() {
			@Override
			public void onKeyIme(int keyCode, KeyEvent event) {
				if(KeyEvent.KEYCODE_BACK == event.getKeyCode()){
					statusClickMiles=false;
					viewPager.setPagingEnabled(true);
					SplashScreen.StatusLockViewSlideCar="NONE";
					adapter=new ScreenSlidePagerAdapter(getSupportFragmentManager(),fList);
					viewPager.setAdapter(adapter);
					viewPager.setOffscreenPageLimit(listCar.size()+1);
					if(listCar.size()!=0){
						if(saveSharedPreference.getDefaultCarID()==null || saveSharedPreference.getDefaultCarID().equals("")){
							CallListItemCar(listCar.get(0).getId());
						}else{
							int pCar=0;
							for(DataShowListCar c: listCar){
								if(c.getId().equals(saveSharedPreference.getDefaultCarID())){
									viewPager.setCurrentItem(pCar);
									CallListItemCar(c.getId());
								}
								pCar++;
							}
						}
					}
				}
			}            
		});
	}

	/**
	 * Serves prebuilt fragments from the list it was given, holding that list by reference; when
	 * callBlockSlideCar swaps in a new fList, an existing adapter keeps the old list until a new
	 * adapter replaces it.
	 */
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

		private List<Fragment> fragments;

		public ScreenSlidePagerAdapter(FragmentManager fm,List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;

		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * Pages for the pager; setListCar appends to it and callBlockSlideCar replaces it with an
	 * empty list before each reload.
	 */
	List<Fragment> fList = new ArrayList<Fragment>();

	/**
	 * Saving the id first makes this car the one setListCar and the IME-back listener select on
	 * later rebuilds. The request then posts the token and car_id to the item endpoint.
	 */
	public void CallListItemCar(String id) {
		saveSharedPreference.saveDefaultCarID(id);
		String url = config.URL+"/api/list/item";
		connectServer2=new ConnectServer_ListItemCar(this,url);
		connectServer2.addValue("token_id",saveSharedPreference.getToken());
		connectServer2.addValue("car_id",id);
		connectServer2.execute();
	}

	/**
	 * Adopts the four lists (check, clean, change, repair), refreshes the points counter with the
	 * same formatting as setListCar and binds each list to its view in "NORMAL" mode.
	 */
	public void setListItemCar(ArrayList<DataShowListCategoryItem> listData1,ArrayList<DataShowListCategoryItem> listData2,
			ArrayList<DataShowListCategoryItem> listData3,ArrayList<DataShowListCategoryItem> listData4,String point_Current) {
		this.listData1=listData1;
		this.listData2=listData2;
		this.listData3=listData3;
		this.listData4=listData4;
		DecimalFormat formatter = new DecimalFormat( "#,###,###" );
		// point_Current must parse as an int; "2500" shows as "2,500 POINTS".
		String point_Current_View = formatter.format(Integer.parseInt(point_Current));
		showPoint.setText(point_Current_View+" POINTS");
		pointCurrent=point_Current;
		listViewDataCategoryCheck = (TwoWayView) findViewById(R.id.listViewDataCategoryCheck);
		adapterListViewData1 = new AdapterListViewCategoryCheck(this, listData1,"NORMAL");
		listViewDataCategoryCheck.setAdapter(adapterListViewData1);

		listViewDataCategoryClean = (TwoWayView) findViewById(R.id.listViewDataCategoryClean);
		adapterListViewData2 = new AdapterListViewCategoryClean(this, listData2,"NORMAL");
		listViewDataCategoryClean.setAdapter(adapterListViewData2);

		listViewDataCategoryChange = (TwoWayView) findViewById(R.id.listViewDataCategoryChange);
		adapterListViewData3 = new AdapterListViewCategoryChange(this, listData3,"NORMAL");
		listViewDataCategoryChange.setAdapter(adapterListViewData3);

		listViewDataCategoryRepair = (TwoWayView) findViewById(R.id.listViewDataCategoryRepair);
		adapterListViewData4 = new AdapterListViewCategoryRepair(this, listData4,"NORMAL");
		listViewDataCategoryRepair.setAdapter(adapterListViewData4);
	}

	/**
	 * Fills the four lists with fixed placeholder entries shown when there are no cars: 13 check,
	 * 7 clean, 5 change and 13 repair items, each with value "0" and a block icon, bound in "ADD"
	 * mode.
	 */
	public void callListItem(String status) {

		// Clearing first keeps repeated calls from doubling the entries.
		if(listData1.size()!=0){
			listData1.clear();
		}
		if(listData2.size()!=0){
			listData2.clear();
		}
		if(listData3.size()!=0){
			listData3.clear();
		}
		if(listData4.size()!=0){
			listData4.clear();
		}

		if(saveSharedPreference.getLanguage().equals("EN")){
			listData1.add(new DataShowListCategoryItem("1",getResources().getString(R.string.title_check_item1_en),"0",R.drawable.icon_check1_block));
			listData1.add(new DataShowListCategoryItem("2",getResources().getString(R.string.title_check_item2_en),"0",R.drawable.icon_check2_block));
			listData1.add(new DataShowListCategoryItem("3",getResources().getString(R.string.title_check_item3_en),"0",R.drawable.icon_check3_block));
			listData1.add(new DataShowListCategoryItem("4",getResources().getString(R.string.title_check_item4_en),"0",R.drawable.icon_check4_block));
			listData1.add(new DataShowListCategoryItem("5",getResources().getString(R.string.title_check_item5_en),"0",R.drawable.icon_check5_block));
			listData1.add(new DataShowListCategoryItem("6",getResources().getString(R.string.title_check_item6_en),"0",R.drawable.icon_check6_block));
			listData1.add(new DataShowListCategoryItem("7",getResources().getString(R.string.title_check_item7_en),"0",R.drawable.icon_check7_block));
			listData1.add(new DataShowListCategoryItem("8",getResources().getString(R.string.title_check_item8_en),"0",R.drawable.icon_check8_block));
			listData1.add(new DataShowListCategoryItem("9",getResources().getString(R.string.title_check_item9_en),"0",R.drawable.icon_check9_block));
			listData1.add(new DataShowListCategoryItem("10",getResources().getString(R.string.title_check_item10_en),"0",R.drawable.icon_check10_block));
			listData1.add(new DataShowListCategoryItem("11",getResources().getString(R.string.title_check_item11_en),"0",R.drawable.icon_check11_block));
			listData1.add(new DataShowListCategoryItem("12",getResources().getString(R.string.title_check_item12_en),"0",R.drawable.icon_check12_block));
			listData1.add(new DataShowListCategoryItem("13",getResources().getString(R.string.title_check_item13_en),"0",R.drawable.icon_check13_block));

			listData2.add(new DataShowListCategoryItem("1",getResources().getString(R.string.title_clean_item1_en),"0",R.drawable.icon_clean1_block));
			listData2.add(new DataShowListCategoryItem("2",getResources().getString(R.string.title_clean_item2_en),"0",R.drawable.icon_clean2_block));
			listData2.add(new DataShowListCategoryItem("3",getResources().getString(R.string.title_clean_item3_en),"0",R.drawable.icon_clean3_block));
			listData2.add(new DataShowListCategoryItem("4",getResources().getString(R.string.title_clean_item4_en),"0",R.drawable.icon_clean4_block));
			listData2.add(new DataShowListCategoryItem("5",getResources().getString(R.string.title_clean_item5_en),"0",R.drawable.icon_clean5_block));
			listData2.add(new DataShowListCategoryItem("6",getResources().getString(R.string.title_clean_item6_en),"0",R.drawable.icon_clean6_block));
			listData2.add(new DataShowListCategoryItem("7",getResources().getString(R.string.title_clean_item7_en),"0",R.drawable.icon_clean7_block));

			listData3.add(new DataShowListCategoryItem("1",getResources().getString(R.string.title_change_item1_en),"0",R.drawable.icon_change1_block));
			listData3.add(new DataShowListCategoryItem("2",getResources().getString(R.string.title_change_item2_en),"0",R.drawable.icon_change2_block));
			listData3.add(new DataShowListCategoryItem("3",getResources().getString(R.string.title_change_item3_en),"0",R.drawable.icon_change3_block));
			listData3.add(new DataShowListCategoryItem("4",getResources().getString(R.string.title_change_item4_en),"0",R.drawable.icon_change4_block));
			listData3.add(new DataShowListCategoryItem("5",getResources().getString(R.string.title_change_item5_en),"0",R.drawable.icon_change5_block));

			listData4.add(new DataShowListCategoryItem("1",getResources().getString(R.string.title_repair_item1_en),"0",R.drawable.icon_repair1_block));
			listData4.add(new DataShowListCategoryItem("2",getResources().getString(R.string.title_repair_item2_en),"0",R.drawable.icon_repair2_block));
			listData4.add(new DataShowListCategoryItem("3",getResources().getString(R.string.title_repair_item3_en),"0",R.drawable.icon_repair3_block));
			listData4.add(new DataShowListCategoryItem("4",getResources().getString(R.string.title_repair_item4_en),"0",R.drawable.icon_repair4_block));
			listData4.add(new DataShowListCategoryItem("5",getResources().getString(R.string.title_repair_item5_en),"0",R.drawable.icon_repair5_block));
			listData4.add(new DataShowListCategoryItem("6",getResources().getString(R.string.title_repair_item6_en),"0",R.drawable.icon_repair6_block));
			listData4.add(new DataShowListCategoryItem("7",getResources().getString(R.string.title_repair_item7_en),"0",R.drawable.icon_repair7_block));
			listData4.add(new DataShowListCategoryItem("8",getResources().getString(R.string.title_repair_item8_en),"0",R.drawable.icon_repair8_block));
			listData4.add(new DataShowListCategoryItem("9",getResources().getString(R.string.title_repair_item9_en),"0",R.drawable.icon_repair9_block));
			listData4.add(new DataShowListCategoryItem("10",getResources().getString(R.string.title_repair_item10_en),"0",R.drawable.icon_repair10_block));
			listData4.add(new DataShowListCategoryItem("11",getResources().getString(R.string.title_repair_item11_en),"0",R.drawable.icon_repair11_block));
			listData4.add(new DataShowListCategoryItem("12",getResources().getString(R.string.title_repair_item12_en),"0",R.drawable.icon_repair12_block));
			listData4.add(new DataShowListCategoryItem("13",getResources().getString(R.string.title_repair_item13_en),"0",R.drawable.icon_repair13_block));

		}else{
			listData1.add(new DataShowListCategoryItem("1",getResources().getString(R.string.title_check_item1_th),"0",R.drawable.icon_check1_block));
			listData1.add(new DataShowListCategoryItem("2",getResources().getString(R.string.title_check_item2_th),"0",R.drawable.icon_check2_block));
			listData1.add(new DataShowListCategoryItem("3",getResources().getString(R.string.title_check_item3_th),"0",R.drawable.icon_check3_block));
			listData1.add(new DataShowListCategoryItem("4",getResources().getString(R.string.title_check_item4_th),"0",R.drawable.icon_check4_block));
			listData1.add(new DataShowListCategoryItem("5",getResources().getString(R.string.title_check_item5_th),"0",R.drawable.icon_check5_block));
			listData1.add(new DataShowListCategoryItem("6",getResources().getString(R.string.title_check_item6_th),"0",R.drawable.icon_check6_block));
			listData1.add(new DataShowListCategoryItem("7",getResources().getString(R.string.title_check_item7_th),"0",R.drawable.icon_check7_block));
			listData1.add(new DataShowListCategoryItem("8",getResources().getString(R.string.title_check_item8_th),"0",R.drawable.icon_check8_block));
			listData1.add(new DataShowListCategoryItem("9",getResources().getString(R.string.title_check_item9_th),"0",R.drawable.icon_check9_block));
			listData1.add(new DataShowListCategoryItem("10",getResources().getString(R.string.title_check_item10_th),"0",R.drawable.icon_check10_block));
			listData1.add(new DataShowListCategoryItem("11",getResources().getString(R.string.title_check_item11_th),"0",R.drawable.icon_check11_block));
			listData1.add(new DataShowListCategoryItem("12",getResources().getString(R.string.title_check_item12_th),"0",R.drawable.icon_check12_block));
			listData1.add(new DataShowListCategoryItem("13",getResources().getString(R.string.title_check_item13_th),"0",R.drawable.icon_check13_block));

			listData2.add(new DataShowListCategoryItem("1",getResources().getString(R.string.title_clean_item1_th),"0",R.drawable.icon_clean1_block));
			listData2.add(new DataShowListCategoryItem("2",getResources().getString(R.string.title_clean_item2_th),"0",R.drawable.icon_clean2_block));
			listData2.add(new DataShowListCategoryItem("3",getResources().getString(R.string.title_clean_item3_th),"0",R.drawable.icon_clean3_block));
			listData2.add(new DataShowListCategoryItem("4",getResources().getString(R.string.title_clean_item4_th),"0",R.drawable.icon_clean4_block));
			listData2.add(new DataShowListCategoryItem("5",getResources().getString(R.string.title_clean_item5_th),"0",R.drawable.icon_clean5_block));
			listData2.add(new DataShowListCategoryItem("6",getResources().getString(R.string.title_clean_item6_th),"0",R.drawable.icon_clean6_block));
			listData2.add(new DataShowListCategoryItem("7",getResources().getString(R.string.title_clean_item7_th),"0",R.drawable.icon_clean7_block));

			listData3.add(new DataShowListCategoryItem("1",getResources().getString(R.string.title_change_item1_th),"0",R.drawable.icon_change1_block));
			listData3.add(new DataShowListCategoryItem("2",getResources().getString(R.string.title_change_item2_th),"0",R.drawable.icon_change2_block));
			listData3.add(new DataShowListCategoryItem("3",getResources().getString(R.string.title_change_item3_th),"0",R.drawable.icon_change3_block));
			listData3.add(new DataShowListCategoryItem("4",getResources().getString(R.string.title_change_item4_th),"0",R.drawable.icon_change4_block));
			listData3.add(new DataShowListCategoryItem("5",getResources().getString(R.string.title_change_item5_th),"0",R.drawable.icon_change5_block));

			listData4.add(new DataShowListCategoryItem("1",getResources().getString(R.string.title_repair_item1_th),"0",R.drawable.icon_repair1_block));
			listData4.add(new DataShowListCategoryItem("2",getResources().getString(R.string.title_repair_item2_th),"0",R.drawable.icon_repair2_block));
			listData4.add(new DataShowListCategoryItem("3",getResources().getString(R.string.title_repair_item3_th),"0",R.drawable.icon_repair3_block));
			listData4.add(new DataShowListCategoryItem("4",getResources().getString(R.string.title_repair_item4_th),"0",R.drawable.icon_repair4_block));
			listData4.add(new DataShowListCategoryItem("5",getResources().getString(R.string.title_repair_item5_th),"0",R.drawable.icon_repair5_block));
			listData4.add(new DataShowListCategoryItem("6",getResources().getString(R.string.title_repair_item6_th),"0",R.drawable.icon_repair6_block));
			listData4.add(new DataShowListCategoryItem("7",getResources().getString(R.string.title_repair_item7_th),"0",R.drawable.icon_repair7_block));
			listData4.add(new DataShowListCategoryItem("8",getResources().getString(R.string.title_repair_item8_th),"0",R.drawable.icon_repair8_block));
			listData4.add(new DataShowListCategoryItem("9",getResources().getString(R.string.title_repair_item9_th),"0",R.drawable.icon_repair9_block));
			listData4.add(new DataShowListCategoryItem("10",getResources().getString(R.string.title_repair_item10_th),"0",R.drawable.icon_repair10_block));
			listData4.add(new DataShowListCategoryItem("11",getResources().getString(R.string.title_repair_item11_th),"0",R.drawable.icon_repair11_block));
			listData4.add(new DataShowListCategoryItem("12",getResources().getString(R.string.title_repair_item12_th),"0",R.drawable.icon_repair12_block));
			listData4.add(new DataShowListCategoryItem("13",getResources().getString(R.string.title_repair_item13_th),"0",R.drawable.icon_repair13_block));
		}

		listViewDataCategoryCheck = (TwoWayView) findViewById(R.id.listViewDataCategoryCheck);
		adapterListViewData1 = new AdapterListViewCategoryCheck(this, listData1,"ADD");
		listViewDataCategoryCheck.setAdapter(adapterListViewData1);


		listViewDataCategoryClean = (TwoWayView) findViewById(R.id.listViewDataCategoryClean);
		adapterListViewData2 = new AdapterListViewCategoryClean(this, listData2,"ADD");
		listViewDataCategoryClean.setAdapter(adapterListViewData2);

		listViewDataCategoryChange = (TwoWayView) findViewById(R.id.listViewDataCategoryChange);
		adapterListViewData3 = new AdapterListViewCategoryChange(this, listData3,"ADD");
		listViewDataCategoryChange.setAdapter(adapterListViewData3);

		listViewDataCategoryRepair = (TwoWayView) findViewById(R.id.listViewDataCategoryRepair);
		adapterListViewData4 = new AdapterListViewCategoryRepair(this, listData4,"ADD");
		listViewDataCategoryRepair.setAdapter(adapterListViewData4);

	}

	/**
	 * Opens the item detail screen with the item's id, type, title and status plus "MAIN" as the
	 * calling page. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance on the back stack; the
	 * request code is 0.
	 */
	public void callPageDetail(String id, String type, String status, String title) {
		final Intent goSecond = new Intent(this, ItemDetailActivity.class);
		goSecond.putExtra("refID", id);
		goSecond.putExtra("refType", type);
		goSecond.putExtra("refTitle", title);
		goSecond.putExtra("refStatus", status);
		goSecond.putExtra("refPage", "MAIN");
		goSecond.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(goSecond, 0);
	}

	/**
	 * Asks the user to confirm spending points on an item, worded in English when the stored
	 * language is "EN" and in Thai otherwise. Only the Unlock button sends the request, through
	 * CallUnlockItem with the item's id.
	 */
	public void callOpenBlock(final String item_id, String status, String title, String points) {
		final Dialog cdd=new Dialog(this);
		// Touches outside do not close the dialog; only the buttons, or the back key since the
		// dialog stays cancelable, do.
		cdd.setCanceledOnTouchOutside(false);
		// A fully transparent window background lets the custom layout's own shape show.
		cdd.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.argb(0, 0, 0, 0)));
		// requestWindowFeature has to run before setContentView, or Android throws once content
		// has been added.
		cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		cdd.setContentView(R.layout.custom_alert_open_block);
		TextView alertTextTitle=(TextView) cdd.findViewById(R.id.alertTextTitle);
		TextView alertTextRemark=(TextView) cdd.findViewById(R.id.alertTextRemark);
		alertTextTitle.setTypeface(SplashScreen.font_SukhumvitSetLight);
		alertTextRemark.setTypeface(SplashScreen.font_SukhumvitSetLight);
		Button yes=(Button)cdd.findViewById(R.id.acceptBtn);
		Button cancel=(Button)cdd.findViewById(R.id.cancelBtn);

		if(saveSharedPreference.getLanguage().equals("EN")){
			alertTextTitle.setText("Function "+title);
			alertTextRemark.setText("Use "+points+" Points for unlock");
			yes.setText("Unlock");
			cancel.setText("Cancel");
		}else{
			alertTextTitle.setText("ฟังก์ชั่น "+title);
			alertTextRemark.setText("ใช้ "+points+" พ้อยเพื่อปลดล็อก");
			yes.setText("ปลดล็อก");
			cancel.setText("ยกเลิก");
		}
		yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
		cancel.setTypeface(SplashScreen.font_SukhumvitSetLight);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallUnlockItem(item_id);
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

	/**
	 * Posts the token, the selected car (idCarCurrent) and the item id to the unlock endpoint;
	 * whichever car was last set is the one charged.
	 */
	public void CallUnlockItem(String item_id) {
		String url = config.URL+"/api/setting/unlock";
		connectServer3=new ConnectServer_UnlockItemCar(this,url);
		connectServer3.addValue("token_id",saveSharedPreference.getToken());
		connectServer3.addValue("car_id",idCarCurrent);
		connectServer3.addValue("setting_id",item_id);
		connectServer3.execute();
	}

	/**
	 * Only the first result entry is read and must be exactly "Success"; an empty list throws. On
	 * success, OK reloads the current car's items so the unlocked item and new points appear; on
	 * failure the dialog just closes.
	 */
	public void setResultUnlockItem(ArrayList<DataShowUnlockItemCar> DataUnlockItem) {
		this.DataUnlockItem=DataUnlockItem;
		if(DataUnlockItem.get(0).getStatus().equals("Success")){
			final Dialog cdd=new Dialog(this);
			cdd.setCanceledOnTouchOutside(false);
			cdd.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.argb(0, 0, 0, 0)));
			cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
			cdd.setContentView(R.layout.custom_alert);
			TextView detailAlert=(TextView) cdd.findViewById(R.id.alertText);
			detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
			Button yes=(Button)cdd.findViewById(R.id.acceptBtn);

			if(saveSharedPreference.getLanguage().equals("EN")){
				detailAlert.setText(getResources().getString(R.string.alert_unlock_item_finish_en));
				yes.setText("OK");
			}else{
				yes.setText("ตกลง");
				detailAlert.setText(getResources().getString(R.string.alert_unlock_item_finish_th));
			}
			yes.setTypeface(SplashScreen.font_SukhumvitSetLight);
			yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CallListItemCar(idCarCurrent);
					cdd.dismiss();
				}
			});
			cdd.show();
		}else{
			final Dialog cdd=new Dialog(this);
			cdd.setCanceledOnTouchOutside(false);
			cdd.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.argb(0, 0, 0, 0)));
			cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
			cdd.setContentView(R.layout.custom_alert);
			TextView detailAlert=(TextView) cdd.findViewById(R.id.alertText);
			detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
			Button yes=(Button)cdd.findViewById(R.id.acceptBtn);

			if(saveSharedPreference.getLanguage().equals("EN")){
				detailAlert.setText(getResources().getString(R.string.alert_unlock_item_fail_en));
				yes.setText("OK");
			}else{
				yes.setText("ตกลง");
				detailAlert.setText(getResources().getString(R.string.alert_unlock_item_fail_th));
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
	 * True while the mileage field is being edited; set by its click and focus listeners and
	 * cleared by the IME-back listener.
	 */
	Boolean statusClickMiles=false;

	/**
	 * Does nothing without a selected car. Otherwise it re-enables the controls of the current
	 * page's fragment, posts the new mileage to the car's endpoint, records it in the matching
	 * listCar entry, clears the item lists and requests the car's items again.
	 */
	public void CallSubmitMiles(String val_miles) {
		if(idCarCurrent==null || idCarCurrent.equals("")){
		}else{
			ScreenSlidePageFragment page = ScreenSlidePageFragment.page(viewPager.getCurrentItem());
			page.imageCar.setClickable(true);
			page.imageCar.setEnabled(true);
			page.imageTodoListNear.setClickable(true);
			page.imageTodoListNear.setEnabled(true);
			page.iconLeft.setClickable(true);
			page.iconLeft.setEnabled(true);
			page.iconRight.setClickable(true);
			page.iconRight.setEnabled(true);
			String url = config.URL+"/api/car/"+idCarCurrent;
			connectServer4=new ConnectServer_EditMilesMain(this,url);
			connectServer4.addValue("token_id",saveSharedPreference.getToken());
			connectServer4.addValue("mile_number",val_miles);
			connectServer4.execute();

			int i=0;
			for(DataShowListCar car: listCar){
				if(car.getId().equals(idCarCurrent)){
					// A new entry replaces the old one, copying every field except mileage; with
					// car "12" at index 1 and "52000" entered, index 1 becomes the same car with
					// mileage "52000".
					listCar.set(i, new DataShowListCar(car.getId(), car.getBrandCar(), car.getModel(), car.getNumberCar(), val_miles, car.getTotalNotification(), car.getImage()));
				}
				i++;
			}

			if(listData1.size()!=0){
				listData1.clear();
			}
			if(listData2.size()!=0){
				listData2.clear();
			}
			if(listData3.size()!=0){
				listData3.clear();
			}
			if(listData4.size()!=0){
				listData4.clear();
			}

			// Reloading also stores this car as the default again through CallListItemCar.
			CallListItemCar(idCarCurrent);

		}
	}

	/**
	 * Shows the outcome of a mileage save in a one-button dialog; the first entry's status must be
	 * exactly "Success", and an empty list throws.
	 */
	public void setResultSave(ArrayList<DataShowEditMiles> DataEditMiles) {
		this.DataEditMiles=DataEditMiles;
		statusRefresh=true;
		if(DataEditMiles.get(0).getStatus().equals("Success")){
			final Dialog cdd=new Dialog(this);
			cdd.setCanceledOnTouchOutside(false);
			cdd.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.argb(0, 0, 0, 0)));
			cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
			cdd.setContentView(R.layout.custom_alert);
			TextView detailAlert=(TextView) cdd.findViewById(R.id.alertText);
			detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
			Button yes=(Button)cdd.findViewById(R.id.acceptBtn);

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
		}
		else{
			final Dialog cdd=new Dialog(this);
			cdd.setCanceledOnTouchOutside(false);
			cdd.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.argb(0, 0, 0, 0)));
			cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
			cdd.setContentView(R.layout.custom_alert);
			TextView detailAlert=(TextView) cdd.findViewById(R.id.alertText);
			detailAlert.setTypeface(SplashScreen.font_SukhumvitSetLight);
			Button yes=(Button)cdd.findViewById(R.id.acceptBtn);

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
	 * "LOCK" stops swiping between cars and any other value allows it; the same choice is stored
	 * in SplashScreen.StatusLockViewSlideCar. A fresh page list is started so setListCar does not
	 * append to old pages, then the cars are fetched again without the loading dialog.
	 */
	public void callBlockSlideCar(String status) {
		if(status.equals("LOCK")){
			viewPager.setPagingEnabled(false);
			SplashScreen.StatusLockViewSlideCar="LOCK";
		}else{
			viewPager.setPagingEnabled(true);
			SplashScreen.StatusLockViewSlideCar="NONE";
		}
		if(fList.size()!=0){
			fList=new ArrayList<Fragment>();
		}
		CallListCar("NOLOAD");

	}

	@Override
	protected int getDragMode() {
		// Dragging anywhere on the content, not only the edge, pulls the menu open.
		return MenuDrawer.MENU_DRAG_CONTENT;
	}

	@Override
	protected Position getDrawerPosition() {
		// START puts the drawer on the leading edge, which is left in left-to-right layouts.
		return Position.START;
	}

	@Override
	protected void onMenuItemClicked(int position, Item item) {
		// Keeps the chosen title so onSaveInstanceState can save it, then closes the drawer.
		mContentText = item.mTitle;
		mMenuDrawer.closeMenu();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(STATE_CONTENT_TEXT, mContentText);
	}
}
