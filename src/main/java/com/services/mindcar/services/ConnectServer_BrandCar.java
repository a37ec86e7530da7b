/*
 * Downloads the car brand list with a GET on a background thread and hands it to the
 * AddCarActivity that created the task. The constructor builds the request and a loading dialog
 * whose text follows the saved language. onPreExecute shows the dialog, and doInBackground reads
 * the whole response body as UTF-8 text. onPostExecute parses that text as a JSON array of objects
 * with id and name, and dismisses the dialog whether or not parsing succeeds.
 */
package com.services.mindcar.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.services.mindcar.AddCarActivity;
import com.services.mindcar.R;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowBrandCar;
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectServer_BrandCar extends AsyncTask<String, Integer, String>{

	private Context context;
	private DialogConnect dialogConnect;
	private HttpClient httpclient;
	private HttpGet httpget;
	private List<NameValuePair> nameValuePairs;
	String id,name;
	private JSONObject jObject;
	private ArrayList<DataShowBrandCar> DataBrand = new ArrayList<DataShowBrandCar>();
	SaveSharedPreference saveSharedPreference;
	
	/**
	 * The URL is fixed here, so each instance fetches one address, and since an AsyncTask runs
	 * only once a new instance is needed per request. A saved language of "EN" picks the English
	 * loading text; any other value picks the Thai one.
	 */
	public ConnectServer_BrandCar(Context context, String URL){
		
		this.context = context;
		httpclient = new DefaultHttpClient();
		httpget = new HttpGet(URL);
		nameValuePairs = new ArrayList<NameValuePair>();		
		dialogConnect = new DialogConnect(this.context,this);
		saveSharedPreference = new SaveSharedPreference(context);
		if(saveSharedPreference.getLanguage().equals("EN")){
			dialogConnect.setMessage(context.getResources().getString(R.string.title_load_en));
		}else{
			dialogConnect.setMessage(context.getResources().getString(R.string.title_load_th));
		}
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
		// Stays null when the request or the read throws; onPostExecute then skips parsing and
		// only closes the dialog.
		String result = null;
		
		try {
			
			HttpResponse response = httpclient.execute(httpget);							
			
			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();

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

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(String result) {
		// A placeholder with id "0" goes in first, so server brands start at index 1: a reply with
		// two brands yields a list of three. The context must be an AddCarActivity, because the
		// finished list is cast to it.
		if(result != null){
			try{
				// first entry is the "choose brand" placeholder
				if(saveSharedPreference.getLanguage().equals("EN")){
					DataBrand.add(new DataShowBrandCar("0", context.getResources().getString(R.string.text_add_car_brand_en)));
				}else{
					DataBrand.add(new DataShowBrandCar("0", context.getResources().getString(R.string.text_add_car_brand_th)));
				}				
				
				// The reply must be a top-level JSON array. An object, other text, or an element
				// lacking id or name throws JSONException, and then setListBrandCar is never
				// called.
				JSONArray dataObject = new JSONArray(result);
				for(int i = 0; i < dataObject.length(); i++){
					JSONObject json_data = dataObject.getJSONObject(i);
					id = json_data.getString("id");
					name = json_data.getString("name");
					
					DataBrand.add(new DataShowBrandCar(id, name));				
				}					
				
				((AddCarActivity)context).setListBrandCar(DataBrand);
				
			}catch(JSONException e){
				Log.e("ConnectServer", "Error parsing data "+e.toString());
			}
		}
		dialogConnect.dismiss();
	}

}
