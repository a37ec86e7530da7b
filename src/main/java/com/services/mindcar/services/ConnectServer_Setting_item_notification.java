/*
 * Runs one form POST for a car item's reminder settings off the main thread and hands the parsed
 * reply to the screen that built it. The caller creates the task with its screen and URL, adds
 * form fields with addValue, then calls execute; fields must be added first, because
 * doInBackground encodes the list when it runs. onPreExecute shows the loading dialog,
 * doInBackground returns the raw reply text or null, and onPostExecute turns it into one
 * DataShowSettingNotificationItem for setSetting before dismissing the dialog.
 */
package com.services.mindcar.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.services.mindcar.R;
import com.services.mindcar.SettingNotificationDirectActivity;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowSettingNotificationItem;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts for one item's reminder settings on a car and passes them to the
 * SettingNotificationDirectActivity it was created from. Unset values come as JSON null and are
 * handed on as the text "null", which the screen tests for.
 */
public class ConnectServer_Setting_item_notification extends AsyncTask<String, Integer, String>{

	private Context context;
	private DialogConnect dialogConnect;
	private HttpClient httpclient;
	private HttpPost httppost;
	private List<NameValuePair> nameValuePairs;
	private String id,car_id,notification,time_notification,mile_notification,time,mile,mile_near;
	private JSONObject jObject;
	/**
	 * Gets one item per successful reply; as an AsyncTask executes only once, the list handed on
	 * holds at most one entry.
	 */
	private ArrayList<DataShowSettingNotificationItem> DataSetting = new ArrayList<DataShowSettingNotificationItem>();
	SaveSharedPreference saveSharedPreference;
	
	public ConnectServer_Setting_item_notification(Context context, String URL){
		
		this.context = context;
		httpclient = new DefaultHttpClient();
		httppost = new HttpPost(URL);
		nameValuePairs = new ArrayList<NameValuePair>();		
		// The dialog gets this task, so cancelling the dialog cancels the request and
		// onPostExecute is then not called.
		dialogConnect = new DialogConnect(this.context,this);
		saveSharedPreference = new SaveSharedPreference(context);
		// Any stored language other than "EN" selects the Thai loading text.
		if(saveSharedPreference.getLanguage().equals("EN")){
			dialogConnect.setMessage(context.getResources().getString(R.string.title_load_en));
		}else{
			dialogConnect.setMessage(context.getResources().getString(R.string.title_load_th));
		}
		// Only outside taps are blocked; back can still cancel the dialog and with it the request.
		dialogConnect.setCanceledOnTouchOutside(false);
	}
	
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
			
			// Fields are sent as a UTF-8 form body in the order addValue received them.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);							
			
			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();

			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "UTF-8"), 8);

			StringBuilder sb = new StringBuilder();

			String line = null;
			
			// readLine strips line breaks, so each line gets a "\n" back; an empty body yields ""
			// rather than null, and the JSON parse then rejects it.
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");					
			}

			is.close();

			result = sb.toString();			
			
		}catch (ClientProtocolException e) {
			// Network and protocol failures are only logged; result stays null and the screen gets
			// no callback.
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
				// getString gives "null" for a JSON null.
				jObject = new JSONObject(result);
				id = jObject.getString("id");
				car_id = jObject.getString("car_id");
				notification = jObject.getString("notification");
				time_notification = jObject.getString("time_notification");
				mile_notification = jObject.getString("mile_notification");
				time = jObject.getString("time");
				mile = jObject.getString("mile");
				mile_near = jObject.getString("mile_near");
				
				// The cast needs the context to be a SettingNotificationDirectActivity; a reply
				// missing any of the eight keys throws before this line, so nothing is handed on.
				DataSetting.add(new DataShowSettingNotificationItem(id, car_id, notification, time_notification, mile_notification, time, mile, mile_near));
				((SettingNotificationDirectActivity)context).setSetting(DataSetting);
				
			}catch(JSONException e){
				Log.e("ConnectServer", "Error parsing data "+e.toString());
			}
		}
		// Reached after a success, a parse failure or a null result alike.
		dialogConnect.dismiss();
	}

}
