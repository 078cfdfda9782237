/*
 * Callbacks for initialisation: success, or failure carrying a code and message.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKInitListener {
	void onInitSuccess();

	void onInitFailed(int code, String msg);
}
