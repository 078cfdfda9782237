/*
 * Interface with two callbacks: a member login delivers a Member, and a failure delivers an error
 * message string.
 */
package mobi.zendanix.integrate.callback;

import mobi.zendanix.integrate.httputil.bean.Member;

/**
 * 会员登录
 */
public interface MemberLoginCallback {
	public void onMemberLogin(final Member member);

	public void onWrongSend(final String errorMsg);
}
