/*
 * Builds, entirely in code, a fixed-size customer-care dialog: a title bar with a back icon, then
 * a row with an underlined link and a row showing service hours. getInstance hands out one shared
 * fragment and stores the latest code in a static field. onCreate swaps in the application context
 * and a frameless translucent style, onCreateView builds the view tree, and onStart makes the
 * window modal and full screen. Tapping the link calls the listener given to setServiceListener,
 * if one is set; tapping back shows the password-recovery dialog with the stored code, then
 * dismisses this one.
 */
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

public class CustomServiceDialog110 extends DialogFragment {
	private Context context;
	Button secondButton;
	Button firstButton;
	AssetDrawables resourceHelper;
	int screenWidth;
	int screenHeight;
	/**
	 * Every getInstance call overwrites this, so the back handler passes the code of the latest
	 * request, even to an instance created by an earlier call.
	 */
	public static int serviceCode;
	protected static CustomServiceDialog110 instance;
	private FacebookServiceListener serviceListener;

	/**
	 * Only the first call creates the fragment; later calls ignore their context and change only
	 * serviceCode. For example, getInstance(a, 1) then getInstance(b, 2) returns the first object,
	 * still holding context a until onCreate, with serviceCode now 2.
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
		// onCreate runs before onCreateView, so context is already the application context here.
		resourceHelper = new AssetDrawables(context);

		// These are the static values written by DialogActivity.readScreenSize; they stay 0 until
		// that activity has run its onCreate.
		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;
		/** 整个Dialog */
		RelativeLayout transparent = new RelativeLayout(getActivity());
		// Root layer filling the whole window; the panel is centred inside it.
		transparent.setBackgroundColor(Color.parseColor("#000000"));
		transparent.getBackground().setAlpha(280);
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootParams.gravity = Gravity.CENTER;
		transparent.setLayoutParams(rootParams);
		/** 主布局 */
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setBackground(AssetDrawables.loadSdkDrawable("bg.png"));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The panel is fixed at 400 by 300 dp, converted through DensityUtil, whatever the screen
		// size.
		mainParams.height = DensityUtil.dpToPx(getActivity(), 300);
		mainParams.width = DensityUtil.dpToPx(getActivity(), 400);
		mainParams.setMargins(DensityUtil.dpToPx(getActivity(), 20), 0,
				DensityUtil.dpToPx(getActivity(), 20),0 );

		layout.setLayoutParams(mainParams);

		/** 标题栏 */
		RelativeLayout titlebar = new RelativeLayout(getActivity());
		titlebar.setPadding(0, 0, 0, 0);

		/** 返回图标 */
		ImageView backIcon = new ImageView(getActivity());
		backIcon.setBackground(AssetDrawables.loadSdkDrawable("back1.png"));
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// 55 dp square back icon, pinned to the top-left of the title bar.
		backParams.height = DensityUtil.dpToPx(getActivity(), 55);
		backParams.width = DensityUtil.dpToPx(getActivity(), 55);
		backIcon.setLayoutParams(backParams);
		/** 标题 */
		TextView title = new TextView(getActivity());
		// The title string is looked up by resource name through ResourceIds, using the stored
		// context.
		title.setText(ResourceIds.getString(context, "customer_care"));
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.parseColor("#ee934d"));
		title.setTextSize(25f);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		// Unlike the dp heights and widths, this margin and the later paddings and margins (80,
		// 30, 15) are raw pixels, so they do not scale with density.
		titleParams.setMargins(0, 20, 0, 0);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.height = DensityUtil.dpToPx(getActivity(), 40);
		titleParams.width = DensityUtil.dpToPx(getActivity(), 250);
		title.setLayoutParams(titleParams);

		titlebar.addView(backIcon);
		titlebar.addView(title);
		/** 内容 */
		LinearLayout contentLayout = new LinearLayout(getActivity());
		contentLayout.setPadding(80, 0,80,0);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		/** Face book行 */
		LinearLayout facebookRow = new LinearLayout(getActivity());
		facebookRow.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams facebookRowParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Both rows use the same params pattern: weight 1 and a 60 dp height inside the vertical
		// content layout.
		facebookRowParams.setMargins(0, 30, 0, 5);
		facebookRowParams.gravity = Gravity.CENTER;
		facebookRowParams.weight = 1;
		facebookRowParams.height = DensityUtil.dpToPx(getActivity(), 60);
		facebookRow.setLayoutParams(facebookRowParams);
		/** Face book图标 */
		ImageView facebookIcon = new ImageView(getActivity());
		facebookIcon.setBackground(AssetDrawables.loadSdkDrawable("mv_1.png"));
		LinearLayout.LayoutParams facebookIconParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		facebookIconParams.setMargins(0, 0, 0, 0);
		facebookIconParams.gravity = Gravity.CENTER;
		facebookIconParams.height = DensityUtil.dpToPx(getActivity(), 35);
		facebookIconParams.width = DensityUtil.dpToPx(getActivity(), 35);
		facebookIcon.setLayoutParams(facebookIconParams);
		/** Face book按钮 */
		TextView facebookLink = new TextView(getActivity());
		facebookLink.setTextSize(15f);
		facebookLink.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The resource string is wrapped in u tags and parsed by Html.fromHtml so it shows
		// underlined; any markup inside the string is parsed as well.
		String linkHtml = "<u>" + ResourceIds.getString(context, "facebook_official_link") + "</u>";
		facebookLink.setText(Html.fromHtml(linkHtml));
		facebookLink.setTextColor(Color.parseColor("#868686"));
		LinearLayout.LayoutParams facebookLinkParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		facebookLinkParams.setMargins(15, 0, 0, 0);
		facebookLinkParams.gravity = Gravity.CENTER;
		facebookLink.setLayoutParams(facebookLinkParams);

		facebookRow.addView(facebookIcon);
		facebookRow.addView(facebookLink);

		/** 时间行 */
		LinearLayout timeRow = new LinearLayout(getActivity());
		timeRow.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams timeRowParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		timeRowParams.setMargins(0, 0, 0, 0);
		timeRowParams.gravity = Gravity.CENTER;
		timeRowParams.weight = 1;
		timeRowParams.height = DensityUtil.dpToPx(getActivity(), 60);
		timeRow.setLayoutParams(timeRowParams);
		/** 时间图标 */
		ImageView timeIcon = new ImageView(getActivity());
		timeIcon.setBackground(AssetDrawables.loadSdkDrawable("mv_3.png"));
		LinearLayout.LayoutParams timeIconParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		timeIconParams.setMargins(0, 0, 0, 0);
		timeIconParams.gravity = Gravity.CENTER;
		timeIconParams.height = DensityUtil.dpToPx(getActivity(), 35);
		timeIconParams.width = DensityUtil.dpToPx(getActivity(), 35);

		timeIcon.setLayoutParams(timeIconParams);
		/** 时间按钮 */
		TextView timeText = new TextView(getActivity());
		timeText.setTextSize(15f);
		timeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// The hours are fixed in code, not read from resources, so they are not translated.
		timeText.setText("09:00-18:00");
		timeText.setTextColor(Color.parseColor("#868686"));
		LinearLayout.LayoutParams timeTextParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		timeTextParams.setMargins(15, 0, 0, 0);
		timeTextParams.gravity = Gravity.CENTER_VERTICAL;
		timeTextParams.height = DensityUtil.dpToPx(getActivity(), 60);
		timeTextParams.width = DensityUtil.dpToPx(getActivity(), 180);
		timeText.setLayoutParams(timeTextParams);

		timeRow.addView(timeIcon);
		timeRow.addView(timeText);

		contentLayout.addView(facebookRow);
		contentLayout.addView(timeRow);

		layout.addView(titlebar);
		layout.addView(contentLayout);
		transparent.addView(layout);
		/** 绑定返回方法 */
		backIcon.setOnClickListener(imageClickListener);
		/** 绑定打开facebook service方法 */
		facebookLink.setOnClickListener(textClickListener);
		// DialogFragment puts this returned root into its dialog window.
		return transparent;
	}

	/**
	 * 设置facebook service监听
	 * 
	 * @param serviceListener
	 */
	public void setServiceListener(FacebookServiceListener serviceListener) {
		// The listener lives only on this object; a fragment recreated by the system through the
		// no-arg constructor has none until this is called again.
		this.serviceListener = serviceListener;
	}

	/** 打开facebook service */
	public void openFacebookService() {
		// With no listener set, a tap on the link does nothing.
		if (serviceListener != null)
			serviceListener.goToFaceBookService();
	}

	/** 返回 */
	private android.view.View.OnClickListener imageClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The next dialog goes through this fragment's manager and gets the application
			// context, the game version and the stored serviceCode; this dialog is dismissed only
			// after that call.
			DialogManager.showGetBackPasswordDialog(getFragmentManager(),
					context, DefaultGameMethod.getInstance().getVersion(), serviceCode);
			dismiss();
		}
	};

	/** 打开facebook service */
	private android.view.View.OnClickListener textClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Logs at error level on every tap of the link.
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

		// setStyle must run before the dialog is created, which is why it is in onCreate; with no
		// frame or title, only the view tree from onCreateView is drawn.
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Window settings are applied here because getDialog() and its window exist by onStart.
		getDialog().setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = getDialog().getWindow()
				.getAttributes();
		params.gravity = Gravity.CENTER;
		// This replaces all existing window flags with FLAG_FULLSCREEN alone instead of adding it.
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

		params.dimAmount = 0.5f;
		getDialog().getWindow().setAttributes(params);
		// Together with the touch-outside setting, neither the back key nor outside taps close the
		// dialog; the back icon is the only way out.
		getDialog().setCancelable(false);
	}

}
