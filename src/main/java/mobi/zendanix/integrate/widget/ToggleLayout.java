/*
 * Base for layouts switched between VISIBLE and GONE: the shown flag lets show and hide run their
 * onShow and onHide hooks only on a real change of state, and every constructor ends by calling
 * the abstract setup.
 */
package mobi.zendanix.integrate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * a layout class which can be shown or hidden. 
 * <ul>
 *     <li>
 * 		   subclass can override onShow/onHide method to custom it's showing behavior
 *     </li>
 * </ul>
 *  
 */
public abstract class ToggleLayout extends RelativeLayout {

	protected boolean shown = false;

	protected String label = "";
	
	public ToggleLayout(Context context) {
		super(context);
		setup(context);
	}

	public ToggleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public ToggleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	/**
	 * label is assigned before setup so that setup can read it.
	 */
	public ToggleLayout(Context context, String label) {
		super(context);
		this.label = label;
		setup(context);
	}

	public boolean isShowing() {
		return shown;
	}

	public void show() {
		if (!shown) {
			onShow();
			setVisibility(View.VISIBLE);
			shown = true;
		}
	}

	public void hide() {
		if (shown) {
			onHide();
			setVisibility(View.GONE);
			shown = false;
		}
	}
	
	/**
	 * Runs inside this superclass constructor, before subclass field initializers; a subclass
	 * field with an initializer would overwrite whatever setup stored in it.
	 */
	protected abstract void setup(Context context);
	
	protected void onShow(){};
	protected void onHide(){};
	
}
