/*
 * Bridge object that a WebView page's JavaScript calls to show a short native toast with text the
 * page supplies.
 */
package mobi.zendanix.integrate.game;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * Web页面JS使用此接口
 */
public class WebAppInterface {

	Context context;

	public WebAppInterface(Context context) {
		this.context = context;
	}

	/**
	 * The annotation makes this method reachable from JavaScript once the object has been added to
	 * a WebView.
	 */
	@JavascriptInterface
	public void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
