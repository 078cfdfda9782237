/*
 * Interface with one callback that delivers the result of a Facebook share as a FacebookShareBean.
 */
package mobi.zendanix.integrate.callback;

import mobi.zendanix.integrate.httputil.bean.FacebookShareBean;

/**
 * Facebook分享
 */
public interface FacebookShareCallback {
	void onFacebookShare(final FacebookShareBean facebookShareBean);
}
