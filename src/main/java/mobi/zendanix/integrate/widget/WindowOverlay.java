/*
 * Shows the layout as a separate window: show adds it to the WindowManager obtained from
 * getContext() as a centered, full-screen application window, then runs onShow and makes it
 * visible; hide runs onHide, hides it and removes the window. Exceptions in either method are
 * printed and swallowed, and the shown flag changes only after every step has succeeded.
 */
package mobi.zendanix.integrate.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public abstract class WindowOverlay extends ToggleLayout {
	public WindowOverlay(Context context) {
		super(context);
	}

	public WindowOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WindowOverlay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void show() {
		try {
			if (!shown) {
				WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
				layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
				layoutParams.format = PixelFormat.RGBA_8888;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
				layoutParams.gravity = Gravity.CENTER;
				WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
				windowManager.addView(this, layoutParams);
				onShow();
				setVisibility(View.VISIBLE);
				// Because shown changes only after addView succeeds, a failed show leaves it false
				// and a later call tries again.
				shown = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hide() {
		try {
			if (shown) {
				onHide();
				setVisibility(View.GONE);
				WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(this);
                shown = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
