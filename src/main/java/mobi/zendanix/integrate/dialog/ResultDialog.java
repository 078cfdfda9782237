/*
 * Base dialog that closes on a touch outside it and keeps a callback through which subclasses can
 * report the dialog and a button id.
 */
package mobi.zendanix.integrate.dialog;

import android.app.Dialog;
import android.content.Context;

public class ResultDialog extends Dialog {

	protected ResultCallback callback;

	public ResultDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(true);
	}

	public ResultDialog(Context context, int themeResId) {
		super(context, themeResId);
		setCanceledOnTouchOutside(true);
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	public interface ResultCallback {
		void onResult(Dialog dialog, int buttonId);
	}
}
