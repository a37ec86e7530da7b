/*
 * Fetches one car record with a GET and delivers it, along with two image lists, to the activity
 * that created the task. The request follows the same steps as the brand task: onPreExecute shows
 * a localized loading dialog, and doInBackground reads the full UTF-8 body. onPostExecute parses
 * that body on the UI thread and holds the values in fields. It then packs them into a one-element
 * DataShowCarDetail list and passes it with the license and insurance image lists to setResult.
 * The dialog is dismissed in every outcome of onPostExecute.
 */
package com.services.mindcar.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.services.mindcar.CarDetailActivity;
import com.services.mindcar.EditCarActivity;
import com.services.mindcar.R;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowCarDetail;
import com.services.mindcar.model.DataShowImages;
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

/**
 * Fetches one car's details with a GET. It passes them, with its license and insurance image
 * lists, to the CarDetailActivity or EditCarActivity it was created from.
 */
public class ConnectServer_CarDetail extends AsyncTask<String, Integer, String>{

	private Context context;
	private DialogConnect dialogConnect;
	private HttpClient httpclient;
	private HttpGet httpget;
	private List<NameValuePair> nameValuePairs;
	private String id,brand_id,model_id,car_type_id,brandCar,modelCar,typeCar,numberCar,yearCar,miles,insure_date,act_date,image;
	private JSONObject jObject;
	private ArrayList<DataShowCarDetail> DataCarDetail = new ArrayList<DataShowCarDetail>();
	private ArrayList<DataShowImages> listDataImage1 = new ArrayList<DataShowImages>();
	private ArrayList<DataShowImages> listDataImage2 = new ArrayList<DataShowImages>();
	SaveSharedPreference saveSharedPreference;
	
	/**
	 * Only the given URL is requested. The context must be a CarDetailActivity or an
	 * EditCarActivity, because onPostExecute casts it to one of them.
	 */
	public ConnectServer_CarDetail(Context context, String URL){
		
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
		// Null on any request or read error, which makes onPostExecute skip straight to closing
		// the dialog.
		String result = null;
		
		try {
			
			HttpResponse response = httpclient.execute(httpget);							
			
			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();

			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "UTF-8"), 8);

			StringBuilder sb = new StringBuilder();

			String line = null;
			
			// Each line is read and "\n" is added back, so the body keeps its line breaks, which
			// the JSON parser treats as whitespace.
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
				// The reply must be one JSON object. getString throws JSONException for any
				// missing key, and that abandons the whole result, so setResult is never called.
				jObject = new JSONObject(result);
				id = jObject.getString("id");
				brandCar = jObject.getString("brand");
				modelCar = jObject.getString("model");
				typeCar = jObject.getString("car_type");
				brand_id = jObject.getString("brand_id");
				model_id = jObject.getString("model_id");
				car_type_id = jObject.getString("car_type_id");
				numberCar = jObject.getString("license_number");
				yearCar = jObject.getString("car_year");
				miles = jObject.getString("mile_number");
				insure_date = jObject.getString("insurance_date");
				act_date = jObject.getString("act_date");
				image = jObject.getString("image");
				
				// isNull is true for an absent key or a JSON null, and either case leaves that
				// image list empty instead of failing. The value is read as a string and parsed
				// again, so either an embedded array or a string holding array text is accepted.
				if(!jObject.isNull("license_image")){
					JSONArray dataImageDocObject = new JSONArray(jObject.getString("license_image"));
					for(int i = 0; i < dataImageDocObject.length(); i++){
						JSONObject json_data = dataImageDocObject.getJSONObject(i);
						// This local id shadows the car id field only inside the loop, so the
						// constructor call after both loops still gets the car id.
						String id = json_data.getString("id");
						String path = json_data.getString("path");
						listDataImage1.add(new DataShowImages(id, path,""));
					}
				}
				
				if(!jObject.isNull("insurance_image")){
					JSONArray dataImageDocObject = new JSONArray(jObject.getString("insurance_image"));
					for(int i = 0; i < dataImageDocObject.length(); i++){
						JSONObject json_data = dataImageDocObject.getJSONObject(i);
						String id = json_data.getString("id");
						String path = json_data.getString("path");
						listDataImage2.add(new DataShowImages(id, path,""));
					}
				}
				
				// The detail list always holds exactly this one entry when it is delivered.
				DataCarDetail.add(new DataShowCarDetail(id, brand_id, model_id, car_type_id, brandCar, modelCar, typeCar, numberCar, yearCar, miles, insure_date, act_date,image));
				// Any context that is not a CarDetailActivity is cast to EditCarActivity, so a
				// context of another type would fail the cast.
				if(context instanceof CarDetailActivity){
					((CarDetailActivity)context).setResult(DataCarDetail,listDataImage1,listDataImage2);
				}else{
					((EditCarActivity)context).setResult(DataCarDetail,listDataImage1,listDataImage2);
				}
			    
			}catch(JSONException e){
				Log.e("ConnectServer", "Error parsing data "+e.toString());
			}
		}
		dialogConnect.dismiss();
	}

}
