/*
 * Interface with one callback that delivers the result of a password reset as a single string.
 */
package mobi.zendanix.integrate.callback;

/**
 * 重置密码
 */
public interface RePasswordCallback {

	void onRePassword(final String data);
}
