/*
 * Callbacks for a share outcome: success, failure with code and message, or cancel.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKFacebookShareListener {
	void onShareSuccess();

	void onShareFailed(int code, String msg);

	void onShareCancel();
}
