/*
 * Holds an order check result from JSON: order id, status and the raw object; missing keys become
 * empty strings.
 */
package com.xl.data;

import org.json.JSONObject;

public class StarCheckOrderInfo {
	public String cporderid;
	public String status;
	public JSONObject originalData;
	public void SetData(JSONObject jo) {
		originalData = jo;
		cporderid = jo.optString("cporderid");
		status = jo.optString("status");
	}

}
