/*
 * A full-screen overlay window that shows a LoadingView with the message 初始化中: setup builds a
 * faint gray backdrop holding the view, onShow starts its spinner and onHide hides it again.
 */
package mobi.zendanix.integrate.widget.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.widget.WindowOverlay;

public class InitLoadingOverlay extends WindowOverlay implements Showable{

	private LoadingView loadingView;

	public InitLoadingOverlay(Context context) {
		super(context);
	}

	public InitLoadingOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InitLoadingOverlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void setup(Context context) {
		this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Alpha 50 out of 255 gives only a light gray tint over what lies behind.
		this.setBackgroundColor(Color.argb(50, 40, 40, 40));
		this.setGravity(Gravity.CENTER);
		// Being clickable, the layout takes taps itself rather than letting them fall through.
		this.setClickable(true);

		// Assigned during the superclass constructor; the field has no initializer, so this value
		// survives once construction finishes.
		loadingView = new LoadingView(context);
		loadingView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 320.0f), LayoutParams.WRAP_CONTENT));
		loadingView.setMessage("初始化中");
		this.addView(loadingView);

		shown = false;
	}

	@Override
	protected void onShow() {
		loadingView.showSpinner();
	}

	@Override
	protected void onHide() {
		loadingView.hide();
	}

}
