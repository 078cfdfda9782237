/*
 * Player and role data parsed from one JSON object, whose type is expected to be one of the Type_
 * constants. SetData keeps the raw object and copies each field, with missing string keys becoming
 * empty strings.
 */
package com.xl.data;

import org.json.JSONObject;

public class StarExtendDataInfo {
	public static final String Type_EnterGame = "Type_EnterGame";
	public static final String Type_CreateRole = "Type_CreateRole";
	public static final String Type_LvUp = "Type_LvUp";
	public static final String Type_Tutorial = "Type_Tutorial";
	public static final String Type_Quit = "Type_Quit";
	public static final String Type_Purchase = "Type_Purchase";
	public static final String Type_OpenCharge = "Type_OpenCharge";
	public String type;
	public String openid;
	public String userId;
	public String userName;
	public String userLv;
	public String userServerId;
	public String userServerName;
	public String userSpar;
	public String userCreateT;
	public String userVipLv;
	public int userPartyId;
	public String userPartyName;
	/**
	 * Starts at 0, but every successful SetData call overwrites it.
	 */
	public int power = 0;
	public String sparName;
	public String gender;
	public int professionid;
	public String profession;
	public int partyroleid;
	public String partyrolename;
	public String friendlist;
	public String purchase_price;
	public int isTestServer = 0;
	public JSONObject originalData;
	public void SetData(JSONObject jo) {
		originalData = jo;
		type = jo.optString("type");
		openid = jo.optString("openid");
		userId = jo.optString("userId");
		userName = jo.optString("userName");
		userLv = jo.optString("userLv");
		userServerId = jo.optString("userServerId");
		userServerName = jo.optString("userServerName");
		userSpar = jo.optString("userSpar");
		userCreateT = jo.optString("userCreateT");
		userVipLv = jo.optString("userVipLv");
		// optString gives "" for a missing key, and Integer.parseInt throws NumberFormatException
		// on "" or any non-numeric text. SetData then stops there, leaving the fields before it
		// already set and the later ones unchanged; the same holds for power, professionid and
		// partyroleid.
		userPartyId = Integer.parseInt(jo.optString("userPartyId"));
		userPartyName = jo.optString("userPartyName");
		power = Integer.parseInt(jo.optString("power"));
		sparName = jo.optString("sparName");
		gender = jo.optString("gender");
		professionid = Integer.parseInt(jo.optString("professionid"));
		profession = jo.optString("profession");
		partyroleid = Integer.parseInt(jo.optString("partyroleid"));
		partyrolename = jo.optString("partyrolename");
		friendlist = jo.optString("friendlist");
		purchase_price = jo.optString("purchase_price");
		// optInt returns 0 when the key is missing or not a number.
		isTestServer = jo.optInt("isTestServer");

	}
}
