/*
 * Interface with two callbacks: a guest login delivers a Guest, and onGuestSignUp carries no data.
 */
package mobi.zendanix.integrate.callback;

import mobi.zendanix.integrate.httputil.bean.Guest;

/**
 * 游客登录
 */
public interface GuestLoginCallback {
	void onGuestLogin(final Guest guest);

	void onGuestSignUp();
}
