/*
 * Loads a car's items in one form-encoded POST and hands them to the calling MainActivity, grouped
 * into four lists. The caller adds fields with addValue and then executes. onPreExecute shows the
 * loading dialog, and doInBackground returns the raw reply text or null. onPostExecute then parses
 * the reply on the main thread, gives each item a localized title and a drawable found by resource
 * name, and calls setListItemCar. Within each group the lists keep the server's order.
 */
package com.services.mindcar.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.services.mindcar.MainActivity;
import com.services.mindcar.R;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowListCategoryItem;
import com.services.mindcar.util.DialogConnect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the token and car id and passes the car's items to the MainActivity it was created from,
 * split into the four rows by global id (check 1-13, clean 14-20, change 21-25, repair 26-38),
 * with the account's points. Locked items ("0") get the block icon, the others the open icon.
 */
public class ConnectServer_ListItemCar extends AsyncTask<String, Integer, String>{

	private Context context;
	private DialogConnect dialogConnect;
	private HttpClient httpclient;
	private HttpPost httppost;
	private List<NameValuePair> nameValuePairs;
	private String id,status,point;
	private JSONObject jObject;
	private ArrayList<DataShowListCategoryItem> listData1 = new ArrayList<DataShowListCategoryItem>();
	private ArrayList<DataShowListCategoryItem> listData2 = new ArrayList<DataShowListCategoryItem>();
	private ArrayList<DataShowListCategoryItem> listData3 = new ArrayList<DataShowListCategoryItem>();
	private ArrayList<DataShowListCategoryItem> listData4 = new ArrayList<DataShowListCategoryItem>();
	SaveSharedPreference saveSharedPreference;
	
	public ConnectServer_ListItemCar(Context context, String URL){
		
		this.context = context;
		httpclient = new DefaultHttpClient();
		httppost = new HttpPost(URL);
		nameValuePairs = new ArrayList<NameValuePair>();		
		dialogConnect = new DialogConnect(this.context,this);
		saveSharedPreference = new SaveSharedPreference(context);
		// Only the exact stored value "EN" selects English; every other value falls back to the
		// Thai loading text.
		if(saveSharedPreference.getLanguage().equals("EN")){
			dialogConnect.setMessage(context.getResources().getString(R.string.title_load_en));
		}else{
			dialogConnect.setMessage(context.getResources().getString(R.string.title_load_th));
		}
		dialogConnect.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Pairs build up in call order and are encoded when doInBackground runs, so they belong before
	 * execute; duplicate keys are all sent.
	 */
	public void addValue(String key,String value){
		nameValuePairs.add(new BasicNameValuePair(key,value));
	}

	@Override
	protected void onPreExecute() {
		dialogConnect.show();		
	}

	@Override
	protected String doInBackground(String... arg0) {
		String result = null;
		
		try {
			
			// The pairs collected by addValue are form-encoded as UTF-8 on the worker thread.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);							
			
			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();

			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "UTF-8"), 8);

			StringBuilder sb = new StringBuilder();

			String line = null;
			
			// readLine removes line endings, so a newline is put back after each line; to the JSON
			// parser it is only whitespace.
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");					
			}

			is.close();

			result = sb.toString();			
			
		}catch (ClientProtocolException e) {
			// On a network or protocol error result stays null, and onPostExecute then skips
			// parsing.
			Log.e("ConnectServer", e.toString());			
		}catch (IOException e) {
			Log.e("ConnectServer", e.toString());	
		}
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if(result != null){
			try{
				// All items are sorted before the callback, so if one item fails to parse the
				// activity gets nothing and the dialog simply closes.
				jObject = new JSONObject(result);
				point = jObject.getString("point");
				// This suffix chooses between the en and th string resources; only "EN" maps to
				// en.
				String language = saveSharedPreference.getLanguage().equals("EN") ? "en" : "th";
				JSONArray dataObject = jObject.getJSONArray("item");
				for(int i = 0; i < dataObject.length(); i++){
					JSONObject json_data = dataObject.getJSONObject(i);
					id = json_data.getString("id");
					status = json_data.getString("status");
					
					// The row and the item's number within it come from the global id.
					int n = Integer.parseInt(id);
					// Worked example: id "17" is above 13 and at most 20, so it goes to listData2
					// as clean with n = 17 - 13 = 4, giving the key title_clean_item4_en or
					// title_clean_item4_th. A non-numeric id throws NumberFormatException, which
					// the JSONException catch does not handle.
					String type;
					ArrayList<DataShowListCategoryItem> list;
					if(n <= 13){
						type = "check"; list = listData1;
					}else if(n <= 20){
						type = "clean"; list = listData2; n = n-13;
					}else if(n <= 25){
						type = "change"; list = listData3; n = n-20;
					}else{
						type = "repair"; list = listData4; n = n-25;
					}
					// getIdentifier returns 0 when no string has the built name, and getString
					// then throws Resources.NotFoundException, which the JSONException catch does
					// not handle.
					String title = context.getResources().getString(context.getResources().getIdentifier(
							"title_"+type+"_item"+n+"_"+language, "string", context.getPackageName()));
					String icon = status.equals("0") ? "icon_"+type+n+"_block" : "icon_notification_"+type+n;
					// The drawable id is resolved by name at run time; a name with no matching
					// drawable yields 0, and that 0 is stored as the item's icon.
					list.add(new DataShowListCategoryItem(id, title, status,
							context.getResources().getIdentifier(icon, "drawable", context.getPackageName())));
				}
				
				((MainActivity)context).setListItemCar(listData1,listData2,listData3,listData4,point);
				
			}catch(JSONException e){
				Log.e("ConnectServer", "Error parsing data "+e.toString());
			}
		}
		// Runs after a delivered result, a null reply or a JSON error alike, so the loading dialog
		// is closed in each of those cases.
		dialogConnect.dismiss();
	}

}
