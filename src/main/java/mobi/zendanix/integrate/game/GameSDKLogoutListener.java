/*
 * Callbacks for logout: success, or failure carrying a code and message.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKLogoutListener {
	void onLogoutSuccess();

	void onLogoutFailed(int code, String msg);
}
