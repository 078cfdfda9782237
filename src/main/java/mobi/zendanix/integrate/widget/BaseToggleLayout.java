/*
 * A ToggleLayout whose constructors take only an Activity; its show keeps the parent's order,
 * running onShow before making the view visible and marking it shown, and does nothing if already
 * shown.
 */
package mobi.zendanix.integrate.widget;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseToggleLayout extends ToggleLayout {
	
	public BaseToggleLayout(Activity context) {
		super(context);
	}

	public BaseToggleLayout(Activity context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseToggleLayout(Activity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void show() {
		if (!shown) {
			onShow();
			
			this.setVisibility(View.VISIBLE);
			shown = true;
		}
	}
}
