/*
 * Static entry points that forward each call to the platform instance from StarSDK.getInstance, so
 * callers need no reference to it. StarSDK.currentActivity must already be set, since the first
 * call creates that instance from application meta-data.
 */
package com.xl.lrbattle;

import com.xl.data.StarSDKLoginType;

public class StarSDKUtil {
	
	/**
	 * Must come first; until init succeeds, getSkuDetails, pay and submitExtendData do nothing and
	 * login is only queued.
	 */
	public static void init(String jsondata) {
		StarSDK.getInstance().init(jsondata);
	}

	public static void getSkuDetails(String skuids)
	{
		StarSDK.getInstance().getSkuDetails(skuids);
	}
	
	/**
	 * Same as login(StarSDKLoginType.LoginType_None).
	 */
	public static void login() {
		StarSDK.getInstance().login(StarSDKLoginType.LoginType_None);
	}
	
	public static void login(String type) {
		StarSDK.getInstance().login(type);
	}

	public static void logout() {
		StarSDK.getInstance().logout();
	}

	public static void pay(String jsondata) {
		StarSDK.getInstance().pay(jsondata);
	}

	public static void showFloatView() {
		StarSDK.getInstance().showFloatView();
	}

	public static void hideFloatView() {
		StarSDK.getInstance().hideFloatView();
	}

	public static void submitExtendData(String jsondata) {
		StarSDK.getInstance().submitExtendData(jsondata);
	}

	public static void showExitDialog() {
		StarSDK.getInstance().showExitDialog();
	}

	public static void checkOrderSuccess(String jsondata) {
		StarSDK.getInstance().checkOrderSuccess(jsondata);
	}
}
