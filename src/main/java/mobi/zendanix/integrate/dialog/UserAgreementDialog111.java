/*
 * Shows a user agreement web page inside a frameless, full-window dialog fragment built in code: a
 * dark backdrop, a centred 400 by 300 dp panel with a back image and a title, and a WebView below
 * them. The page requested depends on Constants.LANGUAGE_TYPE, and any value other than TW gets
 * the English version. As in the settings dialog, one static instance is handed out, onCreate
 * replaces its context with the application context, and onStart blocks cancelling. Tapping the
 * back image dismisses the dialog, applies the locale and opens the new-user sign-up dialog.
 */
package mobi.zendanix.integrate.dialog;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.util.AssetDrawables;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogManager;
import mobi.zendanix.integrate.util.LocaleUtil;
import mobi.zendanix.integrate.util.ResourceIds;

public class UserAgreementDialog111 extends DialogFragment {
	protected static UserAgreementDialog111 instance;
	/**
	 * Rebuilt on each onCreateView from whatever context the fragment holds at that moment.
	 */
	AssetDrawables loader;
	/**
	 * Set by the first getInstance call, then replaced in onCreate before any view is made.
	 */
	private Context context;

	private UserAgreementDialog111(Context context) {
		this.context = context;
	}
	// For the system, which makes the shown dialog again when it restores the activity.
	public UserAgreementDialog111() {
	}

	/**
	 * Same singleton pattern as the settings dialog: only the first caller's context is stored
	 * here.
	 */
	public static UserAgreementDialog111 getInstance(Context context) {
		// Only the first call creates the fragment, so showing the dialog again shows the same
		// object.
		if (instance == null) {
			instance = new UserAgreementDialog111(context);
			return instance;
		} else {
			return instance;
		}

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// onCreate runs before this method, so the images and strings come from the application
		// context.
		loader = new AssetDrawables(context);

		RelativeLayout layout = new RelativeLayout(getActivity());
		layout.setBackgroundColor(Color.parseColor("#000000"));
		layout.getBackground().setAlpha(280);
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		rootParams.gravity = Gravity.CENTER;
		layout.setLayoutParams(rootParams);

		LinearLayout mainLayout = new LinearLayout(getActivity());
		mainLayout.setBackground(loader.loadSdkDrawable("bg.png"));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setPadding(0, 0, 0, 0);

		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mainLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mainLayoutParams.height = DensityUtil.dpToPx(getActivity(), 300);
		mainLayoutParams.width = DensityUtil.dpToPx(getActivity(), 400);
		mainLayoutParams.setMargins(DensityUtil.dpToPx(getActivity(), 20), 0,DensityUtil.dpToPx(getActivity(), 20), 0);
		mainLayout.setLayoutParams(mainLayoutParams);



		RelativeLayout titleLayout = new RelativeLayout(getActivity());
		titleLayout.setPadding(0, 0, 0, 0);


		ImageView backImage = new ImageView(getActivity());
		backImage.setBackground(loader.loadSdkDrawable("back1.png"));
		RelativeLayout.LayoutParams backImageParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		backImageParams.height = DensityUtil.dpToPx(getActivity(), 55);
		backImageParams.width = DensityUtil.dpToPx(getActivity(), 55);
		backImage.setLayoutParams(backImageParams);

		TextView titleText = new TextView(getActivity());
		titleText.setText(ResourceIds.getString(context, "user_agreement"));

		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.parseColor("#ee934d"));
		titleText.setTextSize(25);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		titleParams.setMargins(0,20,0,0);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The height and width fields override the MATCH_PARENT given above, which fixes the title
		// at 40 by 250 dp.
		titleParams.height = DensityUtil.dpToPx(getActivity(), 40);
		titleParams.width = DensityUtil.dpToPx(getActivity(), 250);
		titleText.setLayoutParams(titleParams);

		titleLayout.addView(backImage);
		titleLayout.addView(titleText);

		LinearLayout contentLayout = new LinearLayout(getActivity());
		// The 80 side paddings are raw pixels, not dp, so how much they narrow the web view
		// depends on the screen density.
		contentLayout.setPadding(80,0, 80, 0);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// A new WebView is made on each onCreateView, so the page is loaded again whenever the
		// view is rebuilt.
		WebView userAgreement = new WebView(getActivity());
		LayoutParams agreementParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		agreementParams.gravity = Gravity.CENTER;
		userAgreement.setLayoutParams(agreementParams);


		// The constant comes first, so a null LANGUAGE_TYPE picks the English page instead of
		// throwing.
		if ("TW".equals(Constants.LANGUAGE_TYPE)) {
			userAgreement.loadUrl("http://passport.portal.example/service/agreement");
		} else {
			userAgreement.loadUrl("http://passport.portal.example/service/agreement?lang=en");
		}
		// A plain WebViewClient keeps the pages the user navigates to inside this WebView instead
		// of handing them to another app.
		userAgreement.setWebViewClient(new WebViewClient());
		WebSettings webSettings = userAgreement.getSettings();
		webSettings.setJavaScriptEnabled(true);


		contentLayout.addView(userAgreement);




		mainLayout.addView(titleLayout);
		mainLayout.addView(contentLayout);
		layout.addView(mainLayout);

		// The back image is the only control wired here; with cancelling blocked in onStart, it is
		// the only way out of this dialog.
		backImage.setOnClickListener(agreeListener);
		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application of the activity it is shown on: a screen made by the system has no other,
		// and the shared instance keeps no activity.
		context = getActivity().getApplicationContext();
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onStart() {
		super.onStart();
		getDialog().setCanceledOnTouchOutside(false);

		WindowManager.LayoutParams params = getDialog().getWindow()
				.getAttributes();
		// Same window setup as the settings dialog: centred, dimmed by half, and with its flags
		// replaced by FLAG_FULLSCREEN alone.
		params.gravity = Gravity.CENTER;
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		params.dimAmount = 0.5f;
		getDialog().getWindow().setAttributes(
				params);
		getDialog().setCancelable(false);
	}

	/**
	 * Dismisses first, then applies the locale to the application context before the sign-up
	 * dialog is requested, so that dialog is created after the locale change.
	 */
	private View.OnClickListener agreeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			UserAgreementDialog111.this.dismiss();
			LocaleUtil.applyLocale(context);
			DialogManager.showNewUserSignUpDialog(getFragmentManager(), context,DefaultGameMethod.getInstance().getVersion());
		}
	};
}
