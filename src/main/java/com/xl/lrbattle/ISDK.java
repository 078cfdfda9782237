package com.xl.lrbattle;

/**
 * The calls the game makes on a channel's StarSDK.
 */
public interface ISDK {
	void init(String jsondata);

	void login();

	void login(String type);

	void logout();

	void getSkuDetails(String skuids);

	void pay(String jsondata);

	void showFloatView();

	void hideFloatView();

	void submitExtendData(String jsondata);

	void showExitDialog();
}
