/*
 * Interface with two callbacks: a bound email comes back as a MemberEmail, and a failure as an
 * error message.
 */
package mobi.zendanix.integrate.callback;

import mobi.zendanix.integrate.httputil.bean.MemberEmail;

/**
 * EmaiL绑定
 */
public interface BindEmailCallback {
	void onBindingEmail(final MemberEmail memberEmail);

	void onWrongSend(final String errorMessage);
}
