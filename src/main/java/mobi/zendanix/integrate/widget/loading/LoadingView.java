/*
 * A centered loading panel that starts hidden: initViews nests an inner panel with a nine-patch
 * asset background, at least 300 by 90 dp, holding a 25 dp spinner image and a black 13.3 dp
 * message. showSpinner loads the spinner image, attaches an endless one-second rotation and makes
 * the view visible; hide undoes that, and setMessage returns the view so calls can be chained.
 */
package mobi.zendanix.integrate.widget.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.util.BackgroundUtil;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.AssetDrawables;

public class LoadingView extends LinearLayout {

	private ImageView spinner;
	private TextView messageView;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public LoadingView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		this.setGravity(Gravity.CENTER);
        // Starting GONE means nothing appears until showSpinner runs; being clickable, the view
        // consumes taps on it.
        this.setVisibility(View.GONE);
        this.setClickable(true);
        
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setMinimumWidth(DensityUtil.dpToPx(context, 300.0f));
        linearLayout.setMinimumHeight(DensityUtil.dpToPx(context, 90.0f));
        
        Drawable background = AssetDrawables.loadNinePatchDrawable("pup_bg.9.png");
		BackgroundUtil.setBackground(linearLayout, background);
        this.addView(linearLayout);

        // A square 25 dp slot for the spinner; the 8 dp right margin keeps it apart from the
        // message text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 25.0f), DensityUtil.dpToPx(context, 25.0f));
        layoutParams.rightMargin = DensityUtil.dpToPx(context, 8.0f);

        spinner = new ImageView(context);
        spinner.setLayoutParams(layoutParams);
        linearLayout.addView(spinner);

        messageView = new TextView(context);
        messageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        linearLayout.addView(messageView);
	}
	
    public final LoadingView setMessage(String message) {
        this.messageView.setText(message);
        return this;
    }

    public final void showSpinner() {
       	// The image is loaded from assets again on every call.
       	Drawable drawable = AssetDrawables.loadSdkDrawable("loading.png");
    	BackgroundUtil.setImage(spinner, drawable);
        // The pivot at 0.5 of the image's own width and height makes it spin about its center.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // One full turn per second, repeated without end, with a linear interpolator for constant
        // speed.
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        spinner.setAnimation(rotateAnimation);
        setVisibility(View.VISIBLE);
    }

    /**
     * The text is set before the view turns visible, so the new message is in place when it
     * appears.
     */
    public void showWithMessage(String message) {
        this.setMessage(message);
        this.showSpinner();
    }

    public void hide() {
        // An already-GONE view is skipped; clearing the animation stops the endless rotation
        // started by showSpinner.
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
            spinner.clearAnimation();
        }
    }

}
