/*
 * Fetches a JSON array with a GET on a background thread while a loading dialog is shown. On the
 * UI thread each element becomes a DataShowImages with an empty status, and the whole list is
 * handed to AdvertiseActivity.setListAdvertise. A failed request leaves the result null, and then
 * the dialog is only closed.
 */
package com.services.mindcar.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.services.mindcar.AdvertiseActivity;
import com.services.mindcar.R;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowImages;
import com.services.mindcar.util.DialogConnect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the advert images (id and image URL of each) with a GET and passes them to the
 * AdvertiseActivity it was created from.
 */
public class ConnectServer_Advertise extends AsyncTask<String, Integer, String>{

	private Context context;
	private DialogConnect dialogConnect;
	private HttpClient httpclient;
	private HttpGet httpget;
	private String id,image;
	/**
	 * Filled only in onPostExecute; an AsyncTask runs once, so this list holds a single reply's
	 * items.
	 */
	private ArrayList<DataShowImages> DataAd = new ArrayList<DataShowImages>();
	SaveSharedPreference saveSharedPreference;
	
	public ConnectServer_Advertise(Context context, String URL){
		
		this.context = context;
		httpclient = new DefaultHttpClient();
		httpget = new HttpGet(URL);
		dialogConnect = new DialogConnect(this.context,this);
		saveSharedPreference = new SaveSharedPreference(context);
		if(saveSharedPreference.getLanguage().equals("EN")){
			dialogConnect.setMessage(context.getResources().getString(R.string.title_load_en));
		}else{
			dialogConnect.setMessage(context.getResources().getString(R.string.title_load_th));
		}
		dialogConnect.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onPreExecute() {
		dialogConnect.show();		
	}

	@Override
	protected String doInBackground(String... arg0) {
		// Stays null when the request or read throws, and then parsing and the activity call are
		// skipped.
		String result = null;
		
		try {
			
			// No body is sent; the URL alone selects what comes back.
			HttpResponse response = httpclient.execute(httpget);							
			
			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();

			// Reads through a UTF-8 decoder with an 8-character buffer, one line at a time.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "UTF-8"), 8);

			StringBuilder sb = new StringBuilder();

			String line = null;
			
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");					
			}

			is.close();

			result = sb.toString();			
			
		}catch (ClientProtocolException e) {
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
				JSONArray dataObject = new JSONArray(result);
				// An empty array yields an empty list that is still passed on; one element missing
				// id or image throws, and then no list is passed at all.
				for(int i = 0; i < dataObject.length(); i++){
					JSONObject json_data = dataObject.getJSONObject(i);
					id = json_data.getString("id");
					image = json_data.getString("image");
					
					// The status is empty, not "NEW", since these images come from the server.
					DataAd.add(new DataShowImages(id, image, ""));
				}
				
				((AdvertiseActivity)context).setListAdvertise(DataAd);
				
			}catch(JSONException e){
				Log.e("ConnectServer", "Error parsing data "+e.toString());
			}
		}
		dialogConnect.dismiss();
	}

}
