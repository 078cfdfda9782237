/*
 * Callbacks for an invite outcome: success with count, failure with code and message, or cancel.
 */
package mobi.zendanix.integrate.game;

public interface GameSDKFacebookInviteListener {
	void onInviteSuccess(int count);

	void onInviteFailed(int code, String msg);

	void onInviteCancel();
}
