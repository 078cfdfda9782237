/*
 * Helpers that set view backgrounds and images, including StateListDrawables that pick a drawable
 * for pressed, focused, selected, enabled and disabled states. A StateListDrawable uses the first
 * added state set that matches the view's current states, so the order of the addState calls
 * decides which drawable is shown.
 */
package mobi.zendanix.integrate.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

public class BackgroundUtil {

	/**
	 * Uses the older setBackgroundDrawable call, as every method in this class does.
	 */
	public static void setBackground(View view, Drawable drawable) {
		view.setBackgroundDrawable(drawable);
	}

	public static void setImage(ImageView view, Drawable drawable) {
		view.setImageDrawable(drawable);
	}

	/**
	 * Pressed or focused while enabled shows pressed, plain enabled shows normal, focused while
	 * disabled shows pressed, and the empty set at the end catches every other case, such as a
	 * disabled view, and shows disable.
	 */
	public static void setPressedStateBackground(View view, Drawable normal,
			Drawable pressed, Drawable disable) {

		StateListDrawable stateListDrawable = new StateListDrawable();

		stateListDrawable.addState(new int[] {
				android.R.attr.state_pressed, android.R.attr.state_enabled },
				pressed);
		stateListDrawable.addState(
				new int[] { android.R.attr.state_focused,
						android.R.attr.state_enabled }, pressed);
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
				normal);
		stateListDrawable.addState(new int[] { android.R.attr.state_focused },
				pressed);
		// An empty state set matches any state, so it must be added last or it would hide the
		// entries after it.
		stateListDrawable.addState(new int[] {}, disable);

		view.setBackgroundDrawable(stateListDrawable);
	}

	/**
	 * Selected while enabled is checked first, so a selected view shows selected even while it is
	 * pressed or focused; the other entries follow the same order as in setPressedStateBackground.
	 */
	public static void setSelectedStateBackground(View view, Drawable normal,
			Drawable pressed, Drawable disable, Drawable selected) {

		StateListDrawable stateListDrawable = new StateListDrawable();

		stateListDrawable.addState(
				new int[] { android.R.attr.state_selected,
						android.R.attr.state_enabled }, selected);
		stateListDrawable.addState(new int[] {
				android.R.attr.state_pressed, android.R.attr.state_enabled },
				pressed);
		stateListDrawable.addState(
				new int[] { android.R.attr.state_focused,
						android.R.attr.state_enabled }, pressed);
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
				normal);
		stateListDrawable.addState(new int[] { android.R.attr.state_focused },
				pressed);
		stateListDrawable.addState(new int[] {}, disable);

		view.setBackgroundDrawable(stateListDrawable);
	}

	/**
	 * Same order as setPressedStateBackground, but the fallback is normal, so a disabled view
	 * looks the same as an enabled one.
	 */
	public static void setFocusStateBackground(View view, Drawable normal,
			Drawable pressed) {

		StateListDrawable stateListDrawable = new StateListDrawable();

		stateListDrawable.addState(new int[] {
				android.R.attr.state_pressed, android.R.attr.state_enabled },
				pressed);
		stateListDrawable.addState(
				new int[] { android.R.attr.state_focused,
						android.R.attr.state_enabled }, pressed);
		stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
				normal);
		stateListDrawable.addState(new int[] { android.R.attr.state_focused },
				pressed);
		stateListDrawable.addState(new int[] {}, normal);

		view.setBackgroundDrawable(stateListDrawable);
	}
}
