/*
 * Interface with two callbacks: a Facebook login result comes back as a Guest, and a failure as an
 * integer error code.
 */
package mobi.zendanix.integrate.callback;

import mobi.zendanix.integrate.httputil.bean.Guest;

/**
 * facebook账户授权登录
 */
public interface FacebookLoginCallback {
	void onFacebookLogin(final Guest guest);

	void onWrongSend(final int errorCode);
}
