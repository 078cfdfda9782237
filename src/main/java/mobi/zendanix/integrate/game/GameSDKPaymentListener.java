/*
 * Callbacks for a payment: success, failure with code and message, or cancel.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKPaymentListener {
	void onPaySuccess();

	void onPayFailed(int code, String msg);

	void onPayCancel();
}
