/*
 * Callbacks for login: success with a UserInfo, failure with code and message, or cancel.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKLoginListener {
	void onLoginSuccess(UserInfo userInfo);

	void onLoginFailed(int code, String msg);

	void onLoginCancel();
}
