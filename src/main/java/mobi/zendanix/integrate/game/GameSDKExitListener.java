/*
 * Callbacks reporting an exit outcome: finished or cancelled, each with code and message.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKExitListener {
	void onExit(int code, String msg);

	void onCancel(int code, String msg);
}
