/*
 * A FrameLayout built from a Context and AttributeSet that declares fields for a caption TextView
 * and an action Button.
 */
package mobi.zendanix.integrate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ButtonTextLayout extends FrameLayout {
	private TextView captionView;
	private Button actionButton;
	
	public ButtonTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
