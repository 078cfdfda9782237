/*
 * Interface with two callbacks: a password change delivers a ModifyPasswordBean, and a failure
 * delivers an error message string.
 */
package mobi.zendanix.integrate.callback;

import mobi.zendanix.integrate.httputil.bean.ModifyPasswordBean;

/**
 * 修改密码
 */
public interface ModifyPasswordCallback {
	void onModifyPassword(final ModifyPasswordBean modifyPasswordBean);

	void onWrongSend(final String errorMessage);
}
