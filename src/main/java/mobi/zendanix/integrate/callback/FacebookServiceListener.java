/*
 * Interface that the host implements to receive goToFaceBookService calls.
 */
package mobi.zendanix.integrate.callback;

public interface FacebookServiceListener {
	void goToFaceBookService();
}
