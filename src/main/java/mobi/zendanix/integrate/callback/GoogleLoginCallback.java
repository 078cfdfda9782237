/*
 * Interface with one callback, which carries no data, to signal that a Google login has finished.
 */
package mobi.zendanix.integrate.callback;

/**
 * google账户授权登录
 */
public interface GoogleLoginCallback {

	void onGoogleLogin();
}
