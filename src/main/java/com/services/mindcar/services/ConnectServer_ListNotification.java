package com.services.mindcar.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.services.mindcar.R;
import com.services.mindcar.ToDoListActivity;
import com.services.mindcar.constant.SaveSharedPreference;
import com.services.mindcar.model.DataShowListTodoListNear;
import com.services.mindcar.model.DataShowListTodoListOther;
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
 * Posts for the car's to-do list and passes its two lists to the ToDoListActivity it was created
 * from: the items due soon ("near", each with its title and icon by its global id) and the act
 * and insurance warnings ("other", with Java null where the server sends JSON null).
 */
public class ConnectServer_ListNotification extends AsyncTask<String, Integer, String>{

	private Context context;
	private DialogConnect dialogConnect;
	private HttpClient httpclient;
	private HttpPost httppost;
	private List<NameValuePair> nameValuePairs;
	/**
	 * Scratch fields, overwritten for each near item; after the loop type holds the last item's
	 * group name.
	 */
	private String id,type,typeNotification,limit,date,title;
	private JSONObject jObject;
	private ArrayList<DataShowListTodoListNear> DataListNear = new ArrayList<DataShowListTodoListNear>();
	private ArrayList<DataShowListTodoListOther> DataListOther = new ArrayList<DataShowListTodoListOther>();
	SaveSharedPreference saveSharedPreference;
	
	public ConnectServer_ListNotification(Context context, String URL){
		
		this.context = context;
		httpclient = new DefaultHttpClient();
		httppost = new HttpPost(URL);
		nameValuePairs = new ArrayList<NameValuePair>();		
		dialogConnect = new DialogConnect(this.context,this);
		saveSharedPreference = new SaveSharedPreference(context);
		// Only the exact stored value "EN" gives the English loading text; anything else gives
		// Thai.
		if(saveSharedPreference.getLanguage().equals("EN")){
			dialogConnect.setMessage(context.getResources().getString(R.string.title_load_en));
		}else{
			dialogConnect.setMessage(context.getResources().getString(R.string.title_load_th));
		}
		dialogConnect.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Pairs are kept in call order and encoded only in doInBackground, so add them before execute;
	 * repeated keys are all sent.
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
			
			// The form is built as UTF-8 from the collected pairs on the worker thread.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);							
			
			HttpEntity entity = response.getEntity();

			InputStream is = entity.getContent();

			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "UTF-8"), 8);

			StringBuilder sb = new StringBuilder();

			String line = null;
			
			// readLine drops line endings, so a newline is re-added after each line, which is
			// harmless whitespace in JSON.
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");					
			}

			is.close();

			result = sb.toString();			
			
		}catch (ClientProtocolException e) {
			// A network or protocol error leaves result null, so onPostExecute delivers nothing.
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
				// The suffix selects the en or th string resources; only "EN" yields en.
				String language = saveSharedPreference.getLanguage().equals("EN") ? "en" : "th";
				// If the near array or the other array is missing, a JSONException is thrown and
				// the activity receives neither list.
				JSONArray dataObject = jObject.getJSONArray("near");
				for(int i = 0; i < dataObject.length(); i++){
					JSONObject json_data = dataObject.getJSONObject(i);
					id = json_data.getString("id");
					typeNotification = json_data.getString("type_notification");
					limit = json_data.getString("limit");
					date = json_data.getString("date");
					
					// The row and the item's number within it come from the global id.
					int n = Integer.parseInt(id);
					// Worked example: id "30" is above 25, so type is repair and n = 30 - 25 = 5,
					// giving title_repair_item5_en or title_repair_item5_th and the drawable
					// icon_notification_repair5. A non-numeric id throws NumberFormatException,
					// which the JSONException catch does not handle.
					if(n <= 13){
						type = "check";
					}else if(n <= 20){
						type = "clean"; n = n-13;
					}else if(n <= 25){
						type = "change"; n = n-20;
					}else{
						type = "repair"; n = n-25;
					}
					// getIdentifier returns 0 for an unknown name, and getString(0) then throws
					// Resources.NotFoundException, which the JSONException catch does not handle.
					title = context.getResources().getString(context.getResources().getIdentifier(
							"title_"+type+"_item"+n+"_"+language, "string", context.getPackageName()));
					// Near items always take the notification drawable, never a block variant; the
					// two empty strings fill constructor slots this reply does not supply.
					DataListNear.add(new DataShowListTodoListNear(id, type, typeNotification, limit, date, title, "", "",
							context.getResources().getIdentifier("icon_notification_"+type+n, "drawable", context.getPackageName())));
				}
				
				// dataObject is reused for the second array; the near list is complete at this
				// point, but it is delivered only after other also parses.
				dataObject = jObject.getJSONArray("other");
				for(int i = 0; i < dataObject.length(); i++){
					JSONObject json_data = dataObject.getJSONObject(i);
					// isNull is true for a missing key as well as for JSON null, so absent act or
					// insurance fields become null, whereas getString on JSON null would return
					// the text "null". The id is required and throws if absent.
					DataListOther.add(new DataShowListTodoListOther(json_data.getString("id"),
							json_data.isNull("act_type") ? null : json_data.getString("act_type"),
							json_data.isNull("act_date") ? null : json_data.getString("act_date"),
							json_data.isNull("insurance_type") ? null : json_data.getString("insurance_type"),
							json_data.isNull("insurance_date") ? null : json_data.getString("insurance_date")));
				}
				
				((ToDoListActivity)context).setList(DataListNear,DataListOther);
				
			}catch(JSONException e){
				Log.e("ConnectServer", "Error parsing data "+e.toString());
			}
		}
		// Closes the dialog after a delivered result, a null reply or a parse error alike.
		dialogConnect.dismiss();
	}

}
