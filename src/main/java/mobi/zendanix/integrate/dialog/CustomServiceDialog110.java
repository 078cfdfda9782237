package mobi.zendanix.integrate.dialog;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.callback.FacebookServiceListener;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.util.AssetDrawables;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogManager;
import mobi.zendanix.integrate.util.ResourceIds;

/**
 * Customer-care dialog built entirely in code: a back icon, a title, an underlined Facebook link
 * row and a service-hours row, shown as a fixed-size box centred on a black backdrop.
 */
public class CustomServiceDialog110 extends DialogFragment {
	private Context context;
	Button secondButton;
	Button firstButton;
	AssetDrawables resourceHelper;
	int screenWidth;
	int screenHeight;
	/**
	 * Static, so it holds the code from the most recent getInstance call, and the back button
	 * passes that value on.
	 */
	public static int serviceCode;
	protected static CustomServiceDialog110 instance;
	private FacebookServiceListener serviceListener;

	/**
	 * Creates one shared instance on first call. Later calls ignore the context and return that
	 * same object, but still overwrite serviceCode.
	 */
	static public CustomServiceDialog110 getInstance(Context context,
			int code) {
		serviceCode = code;
		if (instance == null) {
			instance = new CustomServiceDialog110(context);
			return instance;
		} else {
			return instance;
		}
	}

	/**
	 * The SDK's instance comes from getInstance. The context kept here stands until onCreate takes
	 * the application's, which string and drawable lookups use.
	 */
	private CustomServiceDialog110(Context context) {
		this.context = context;
	}
	// For the system, which makes the shown dialog again when it restores the activity.
	public CustomServiceDialog110() {
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		resourceHelper = new AssetDrawables(context);

		// Read from DialogActivity's static fields, which stay 0 until
		// DialogActivity.readScreenSize has run.
		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;
		/** 整个Dialog */
		RelativeLayout transparent = new RelativeLayout(getActivity());
		transparent.setBackgroundColor(Color.parseColor("#000000"));
		transparent.getBackground().setAlpha(280);
		android.widget.FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.gravity = Gravity.CENTER;
		transparent.setLayoutParams(fl);
		/** 主布局 */
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setBackground(AssetDrawables.loadSdkDrawable("bg.png"));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The main box is fixed at 400 x 300 dp instead of wrapping its content. Each dp value
		// goes through DensityUtil.dpToPx.
		lp.height = DensityUtil.dpToPx(getActivity(), 300);
		lp.width = DensityUtil.dpToPx(getActivity(), 400);
		lp.setMargins(DensityUtil.dpToPx(getActivity(), 20), 0,
				DensityUtil.dpToPx(getActivity(), 20),0 );

		layout.setLayoutParams(lp);

		/** 标题栏 */
		RelativeLayout titlebar = new RelativeLayout(getActivity());
		titlebar.setPadding(0, 0, 0, 0);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// With fixed heights in a vertical LinearLayout, the height left over after the title bar
		// and content sizes and margins is shared 1:8 between them (see the content weight below).
		lp2.weight = 1;
		// setMargins takes raw pixels, so this 50 is not scaled the way the dpToPx sizes are. The
		// same applies to the other plain-number margins and paddings in this view.
		lp2.setMargins(0, 0, 0, 50);
		lp2.gravity = Gravity.CENTER;
		lp2.height = DensityUtil.dpToPx(getActivity(), 10);
		lp2.width = DensityUtil.dpToPx(getActivity(), 180);

		/** 返回图标 */
		ImageView iv = new ImageView(getActivity());
		iv.setBackground(AssetDrawables.loadSdkDrawable("back1.png"));
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl.height = DensityUtil.dpToPx(getActivity(), 55);
		rl.width = DensityUtil.dpToPx(getActivity(), 55);
		iv.setLayoutParams(rl);
		/** 标题 */
		TextView title = new TextView(getActivity());
		// The title text is looked up by resource name, so a "customer_care" string must exist for
		// the host's resources.
		title.setText(ResourceIds.getString(context, "customer_care"));
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.parseColor("#ee934d"));
		title.setTextSize(25f);
		RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		rl2.setMargins(0, 20, 0, 0);
		rl2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl2.height = DensityUtil.dpToPx(getActivity(), 40);
		rl2.width = DensityUtil.dpToPx(getActivity(), 250);
		title.setLayoutParams(rl2);

		titlebar.addView(iv);
		titlebar.addView(title);
		/** 内容 */
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setPadding(80, 0,80,0);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 8, against the title bar's 1, for splitting leftover height.
		lp3.weight = 8;
		lp3.gravity = Gravity.CENTER;
		lp3.height = DensityUtil.dpToPx(getActivity(), 200);
		lp3.width = DensityUtil.dpToPx(getActivity(), 300);

		/** Face book行 */
		LinearLayout f_a_ll = new LinearLayout(getActivity());
		f_a_ll.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp4.setMargins(0, 30, 0, 5);
		lp4.gravity = Gravity.CENTER;
		lp4.weight = 1;
		lp4.height = DensityUtil.dpToPx(getActivity(), 60);
		f_a_ll.setLayoutParams(lp4);
		/** Face book图标 */
		ImageView f_iv = new ImageView(getActivity());
		f_iv.setBackground(AssetDrawables.loadSdkDrawable("mv_1.png"));
		LinearLayout.LayoutParams lp4_1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp4_1.setMargins(0, 0, 0, 0);
		lp4_1.gravity = Gravity.CENTER;
		lp4_1.height = DensityUtil.dpToPx(getActivity(), 35);
		lp4_1.width = DensityUtil.dpToPx(getActivity(), 35);
		f_iv.setLayoutParams(lp4_1);
		/** Face book按钮 */
		TextView f_tv = new TextView(getActivity());
		f_tv.setTextSize(15f);
		f_tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The resource string is placed inside the markup without escaping, so any HTML in it is
		// interpreted as well. The surrounding tag only adds the underline.
		String html1 = "<u>" + ResourceIds.getString(context, "facebook_official_link") + "</u>";
		f_tv.setText(Html.fromHtml(html1));
		f_tv.setTextColor(Color.parseColor("#868686"));
		LinearLayout.LayoutParams lp4_2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp4_2.setMargins(15, 0, 0, 0);
		lp4_2.gravity = Gravity.CENTER;
		f_tv.setLayoutParams(lp4_2);

		f_a_ll.addView(f_iv);
		f_a_ll.addView(f_tv);

		/** 时间行 */
		LinearLayout time_ll = new LinearLayout(getActivity());
		time_ll.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp5.setMargins(0, 0, 0, 0);
		lp5.gravity = Gravity.CENTER;
		lp5.weight = 1;
		lp5.height = DensityUtil.dpToPx(getActivity(), 60);
		time_ll.setLayoutParams(lp5);
		/** 时间图标 */
		ImageView time_iv = new ImageView(getActivity());
		time_iv.setBackground(AssetDrawables.loadSdkDrawable("mv_3.png"));
		LinearLayout.LayoutParams lp5_1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp5_1.setMargins(0, 0, 0, 0);
		lp5_1.gravity = Gravity.CENTER;
		lp5_1.height = DensityUtil.dpToPx(getActivity(), 35);
		lp5_1.width = DensityUtil.dpToPx(getActivity(), 35);

		time_iv.setLayoutParams(lp5_1);
		/** 时间按钮 */
		TextView time_tv = new TextView(getActivity());
		time_tv.setTextSize(15f);
		time_tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The service hours are a literal here, not a resource, so they are the same in every
		// language.
		time_tv.setText("09:00-18:00");
		time_tv.setTextColor(Color.parseColor("#868686"));
		LinearLayout.LayoutParams lp5_2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp5_2.setMargins(15, 0, 0, 0);
		lp5_2.gravity = Gravity.CENTER_VERTICAL;
		lp5_2.height = DensityUtil.dpToPx(getActivity(), 60);
		lp5_2.width = DensityUtil.dpToPx(getActivity(), 180);
		time_tv.setLayoutParams(lp5_2);

		time_ll.addView(time_iv);
		time_ll.addView(time_tv);

		ll.addView(f_a_ll);
		ll.addView(time_ll);

		layout.addView(titlebar);
		layout.addView(ll);
		transparent.addView(layout);
		/** 绑定返回方法 */
		iv.setOnClickListener(imageClickListener);
		/** 绑定打开facebook service方法 */
		f_tv.setOnClickListener(textClickListener);
		return transparent;
	}

	/**
	 * 设置facebook service监听
	 * 
	 * @param serviceListener
	 */
	public void setServiceListener(FacebookServiceListener serviceListener) {
		this.serviceListener = serviceListener;
	}

	/** 打开facebook service */
	public void openFacebookService() {
		// Does nothing when no listener has been set. setServiceListener replaces any earlier
		// listener rather than adding one.
		if (serviceListener != null)
			serviceListener.goToFaceBookService();
	}

	/** 返回 */
	private android.view.View.OnClickListener imageClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Passes the current static serviceCode and the game version to the next dialog before
			// this one is dismissed.
			DialogManager.showGetBackPasswordDialog(getFragmentManager(),
					context, DefaultGameMethod.getInstance().getVersion(), serviceCode);
			dismiss();
		}
	};

	/** 打开facebook service */
	private android.view.View.OnClickListener textClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.e("111111", "进来了没？");
			openFacebookService();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application of the activity it is shown on: a screen made by the system has no other,
		// and the shared instance keeps no activity.
		context = getActivity().getApplicationContext();

		// The style has to be set here in onCreate, before the dialog itself is created, for the
		// no-frame translucent theme to take effect.
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog window only exists from onStart on. Together with setCancelable(false) below,
		// neither an outside touch nor the back key closes it.
		getDialog().setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = getDialog().getWindow()
				.getAttributes();
		params.gravity = Gravity.CENTER;
		// This assignment replaces every existing window flag with FLAG_FULLSCREEN instead of
		// adding to them.
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

		params.dimAmount = 0.5f;
		getDialog().getWindow().setAttributes(params);
		getDialog().setCancelable(false);
	}

}
