/*
 * Keeps unshipped payments in the private preferences file Star_Payment_XML, each as a JSON string
 * under its own key. getUnshipPayment hands out one entry at a time and purges entries older than
 * 72 hours as it goes, and deleteUnshipPayment removes an entry by key. SaveLocalData converts
 * between these JSON strings and typed fields, and saveFile uploads its JSON through ReqTask.
 */
package com.xl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayLocal {
	final static String Star_Payment_XML="Star_Payment_XML";
	final static String Star_Payment_Time="Star_Payment_Time";
	final static String Star_Payment_FileName="Star_Payment_FileName";
	public static Map<String, ?> getUnshipPayments(Context c){
		SharedPreferences settings = c.getSharedPreferences(Star_Payment_XML, Context.MODE_PRIVATE);
		
		return settings.getAll();
	}

	public static JSONObject getUnshipPayment(Context c){
		SharedPreferences settings = c.getSharedPreferences(Star_Payment_XML, Context.MODE_PRIVATE);
		Map<String, ?> dataMap = settings.getAll();
		String key = "";
		String temp = "";
		// Stops at the first entry whose key and value are both non-empty. Values must be strings,
		// since any other type fails the cast. If no entry qualifies, key and temp keep the last
		// entry's values and the check below yields null.
		for(Map.Entry<String, ?> entry:dataMap.entrySet()){
			System.out.println("getUnshipPayment:Key = " + entry.getKey() + ", Value = " + entry.getValue());
			key = entry.getKey();
			temp = (String) entry.getValue();
			if(key.isEmpty() == false && temp.isEmpty() == false ){
				break;
			}	
		}
		JSONObject jo;
		if(key.isEmpty() == false && temp.isEmpty() == false ){
			jo = null;
			try {
				// A malformed value makes this throw, so jo stays null and the method returns null
				// without trying other entries.
				jo = new JSONObject(temp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else jo = null;
		if(jo == null){
			return null;
		}
		SaveLocalData d = new SaveLocalData();
		d.SetJsonData(jo);
		// This is the entry's age in seconds, and time must be a decimal seconds string, otherwise
		// Integer.valueOf throws. With a current value of 1000300000 and time 1000000000 the age
		// is 300000, which is at least 259200 (72 hours), so the entry is deleted and the search
		// repeats. Each recursion follows a deletion, so the depth is bounded by the number of
		// stale entries.
		int time = (int)(System.currentTimeMillis()/1000L) - Integer.valueOf(d.time);
		if(time >= 259200){
			PayLocal.deleteUnshipPayment(c,key);
			return getUnshipPayment(c);
		}
		return jo;
	}
	
	public static void deleteUnshipPayment(Context c,String filename){
		if(filename != null){
			SharedPreferences settings = c.getSharedPreferences(Star_Payment_XML, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();  	
			editor.remove(filename);
			editor.commit();  
		}
	}
	public static JSONObject getDataByFileName(Context c,String filename){
		SharedPreferences settings = c.getSharedPreferences(Star_Payment_XML, Context.MODE_PRIVATE);
		
		// Returns null both when the key is absent and when its value is not valid JSON.
		String temp = settings.getString(filename, null);
		
		if(temp != null){
			JSONObject jo = null;
			try {
				jo = new JSONObject(temp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jo;
		}
		return null;
	}
	public static void saveFile(Context c,SaveLocalData data,ReqTask.Delegate delegate){
		try { 
			Map<String, String> urlParams = new HashMap<String, String>();
	    	
	    	urlParams.put("api", "PayData.save");
	    	// ReqTask joins the values as they are: each is URL-encoded here.
	    	urlParams.put("payid", URLEncoder.encode(data.payid, "utf-8"));
	    	urlParams.put("acid",URLEncoder.encode(data.acid, "utf-8"));
	    	urlParams.put("openid",URLEncoder.encode(data.openid, "utf-8"));
	    	urlParams.put("data",URLEncoder.encode(data.toJson().toString(), "utf-8"));
	    	// The endpoint host comes from the Star_IP meta value, and the request goes over plain
	    	// http.
	    	String IP = StarUtils.getMeta(c, "Star_IP");
	    	 String SDKURL = "http://"+IP+"/auth/amfphp/Services/Star.php";        
	        
	        ReqTask request = new ReqTask(delegate, urlParams,SDKURL,"POST");
			// Any exception before this point, such as a null field reaching URLEncoder, is caught
			// here: no request is sent and the delegate is never called.
			request.execute();
		} catch (Exception e) {
			
		}			
	}
	
	
	public static class SaveLocalData{
		
		public String payid;
	    public String acid;
		public String cporderid;
	    public String price;
	    public String fpid;
	    public String openid;
	    public String time;
	     
	    public String filename;
	    public boolean Finish(){
	    	
			return true;			
	    }
	    public void SetJsonData(JSONObject data){
	    	// optString gives "" for a missing key, so every field is non-null after this call.
	    	payid = data.optString("payid");
		    acid = data.optString("acid");
			cporderid = data.optString("cporderid");
		    price = data.optString("price");
		    fpid = data.optString("fpid");
		    openid = data.optString("openid");
		    time = data.optString("time");
		    filename = data.optString("filename");
	    }
	    public JSONObject toJson(){
	    	JSONObject data = new JSONObject();
	    	try {
	    		// org.json removes a key whose value is null, so fields never set are absent from
	    		// the result rather than null.
	    		data.put("payid", payid);
	    		data.put("acid", acid); 
	    		data.put("price", price); 
	    		data.put("fpid", fpid); 
	    		data.put("cporderid", cporderid); 
	    		data.put("openid", openid); 
	    		data.put("time", time); 
		    	data.put("filename", filename);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return data;
	    }
	}
}
