package com.services.mindcar.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.services.mindcar.util.DBHelper;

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

/**
 * Fetches the symbol list with a GET and stores each symbol with DBHelper.addSymbol, in place of
 * the stored ones. It runs from UpdateSymbolService, so it shows no dialog and calls nothing back.
 */
public class ConnectServer_ListSymbol extends AsyncTask<String, Integer, String>{

	private Context context;
	private HttpClient httpclient;
	private HttpGet httpget;
	private List<NameValuePair> nameValuePairs;
	String id,nameTH,nameEN,image;
	private DBHelper mHelper;
	
	public ConnectServer_ListSymbol(Context context, String URL){
		
		this.context = context;
		httpclient = new DefaultHttpClient();
		httpget = new HttpGet(URL);
		nameValuePairs = new ArrayList<NameValuePair>();		
		mHelper = new DBHelper(context);
	}
	
	public void addValue(String key,String value){
		nameValuePairs.add(new BasicNameValuePair(key,value));
	}

	@Override
	protected String doInBackground(String... arg0) {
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

	@Override
	protected void onPostExecute(String result) {
		if(result != null){
			try{
				// Every symbol is read before any is stored, so a reply that fails to parse
				// stores nothing.
				JSONArray dataObject = new JSONArray(result);
				ArrayList<String[]> symbols = new ArrayList<String[]>();
				for(int i = 0; i < dataObject.length(); i++){
					JSONObject json_data = dataObject.getJSONObject(i);
					id = json_data.getString("id");
					nameTH = json_data.getString("name_th");
					nameEN = json_data.getString("name_en");
					image = json_data.getString("image");
					
					symbols.add(new String[]{id, nameTH, nameEN, image});
				}
				
				// The stored symbols are replaced only once the new list has been read.
				mHelper.deleteSymbol();
				for(String[] symbol : symbols){
					mHelper.addSymbol(symbol[0], symbol[1], symbol[2], symbol[3]);
				}
				
			}catch(JSONException e){
				Log.e("ConnectServer", "Error parsing data "+e.toString());
			}
		}
	}

}
