/*
 * Payment request data parsed from one JSON object: the order, product and buyer fields as
 * strings, plus the raw object.
 */
package com.xl.data;

import org.json.JSONObject;

public class StarPayInfo {
	public String cporderid;
	public String price;
	public String fpid;
	public String openid;
	public String productName;
	public String productInfo;
	public String paytype;
	public String userId;
	public String userName;
	public String userLv;
	public String userVipLv;
	public String userPartyName;
	public String userSpar;
	public String userServerId;
	public String userServerName;
	public String sparName;
	public String property;
	public int isTestServer;
	public JSONObject originalData;
	public void SetData(JSONObject jo) {
		originalData = jo;
		 cporderid = jo.optString("cporderid");
		 // The price stays text as received and is never parsed here.
		 price = jo.optString("price");
		 fpid = jo.optString("fpid");
		 openid = jo.optString("openid");
		 productName = jo.optString("productName");
		 productInfo = jo.optString("productInfo");
		 paytype = jo.optString("paytype");
		 userId = jo.optString("userId");
		 userName = jo.optString("userName");
		 userLv = jo.optString("userLv");
		 userVipLv = jo.optString("userVipLv");
		userPartyName = jo.optString("userPartyName");
		 userSpar = jo.optString("userSpar");
		 userServerId = jo.optString("userServerId");
		 userServerName = jo.optString("userServerName");
		 sparName = jo.optString("sparName");
		 property = jo.optString("property");
		 // optInt makes a missing or non-numeric value 0, unlike the string fields, which become
		 // empty strings.
		 isTestServer = jo.optInt("isTestServer");
	}
	
}
