/*
 * Interface with two callbacks: a new user sign-up delivers the created Member, and a failure
 * delivers an error message.
 */
package mobi.zendanix.integrate.callback;

import mobi.zendanix.integrate.httputil.bean.Member;

/**
 * 新用户注册
 */
public interface NewUserSignUpCallback {
	public void onNewUserSignUp(final Member member);

	public void onWrongSend(final String errorMsg);
}
