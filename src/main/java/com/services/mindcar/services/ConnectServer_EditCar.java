/*
 * Sends a car's edited values as a UTF-8 form POST from a background thread while a loading dialog
 * is up. Callers construct it with the activity and URL, add every field with addValue, then call
 * execute(). The reply must be a JSON object with a status string, which is passed as is to
 * setResultSave; other replies are only logged.
 */
package com.services.mindcar.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.services.mindcar.EditCarActivity;
import com.services.mindcar.R;
import com.services.mindcar.constant.SaveSharedPreference;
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
 * Saves a car's fields and document images with a POST, and passes the status to the
 * EditCarActivity it was created from.
 */
public class ConnectServer_EditCar extends AsyncTask<String, Integer, String>{

	private Context context;
	private DialogConnect dialogConnect;
	private HttpClient httpclient;
	private HttpPost httppost;
	private List<NameValuePair> nameValuePairs;
	private String status;
	private JSONObject jObject;
	SaveSharedPreference saveSharedPreference;
	
	/**
	 * The context must be an EditCarActivity, since onPostExecute casts it to that type; it also
	 * supplies the resources for the dialog message.
	 */
	public ConnectServer_EditCar(Context context, String URL){
		
		this.context = context;
		httpclient = new DefaultHttpClient();
		httppost = new HttpPost(URL);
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
	
	/**
	 * Pairs are sent in the order added, and a repeated key is sent twice rather than replaced.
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
		// Null here means a failed request or read, and onPostExecute then only dismisses the
		// dialog.
		String result = null;
		
		try {
			
			// Builds the form body from the pairs queued so far, so addValue calls made after
			// execute() may be missed.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);							
			
			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();

			// The 8 is the reader's buffer size in chars; it changes how often the stream is read,
			// not the text produced.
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
			// ClientProtocolException extends IOException; both handlers only log, leaving result
			// null.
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
				jObject = new JSONObject(result);
				// A reply without status throws JSONException here and setResultSave is not
				// called.
				status = jObject.getString("status");
				((EditCarActivity)context).setResultSave(status);
			    
			}catch(JSONException e){
				Log.e("ConnectServer", "Error parsing data "+e.toString());
			}
		}
		// This runs on every outcome, including a null result or a parse error.
		dialogConnect.dismiss();
	}

}
