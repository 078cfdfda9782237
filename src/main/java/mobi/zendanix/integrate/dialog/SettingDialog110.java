package mobi.zendanix.integrate.dialog;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.util.AssetDrawables;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogManager;
import mobi.zendanix.integrate.util.ResourceIds;

/**
 * Full-screen account-settings menu with three buttons and a back image. Each action dismisses
 * this dialog before opening the next one, so only one of these dialogs is on screen at a time.
 */
public class SettingDialog110 extends DialogFragment {
	protected static SettingDialog110 instance;
	public static int sMode;
	AssetDrawables loader;
	int screenWidth;
	int screenHeight;
	EditText accountEdit;
	EditText passwordEdit;
	EditText emailEdit;
	Button changePasswordButton;
	Button updateEmailButton;
	Button retrievePasswordButton;

	private Context context;

	private SettingDialog110(Context context) {
		this.context = context;
	}
	// For the system, which makes the shown dialog again when it restores the activity.
	public SettingDialog110() {
	}

	/**
	 * Lazily created singleton. The context from the first call is kept, and any context passed on
	 * later calls is ignored.
	 */
	public static SettingDialog110 getInstance(Context context) {

		if (instance == null) {
			instance = new SettingDialog110(context);
			return instance;
		} else {
			return instance;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// A new loader is built every time the view is recreated, because the instance outlives
		// its views.
		loader = new AssetDrawables(context);
		// Copied from DialogActivity's static fields, so these hold whatever DialogActivity last
		// stored there.
		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;
		RelativeLayout layout = new RelativeLayout(getActivity());
		layout.setBackgroundColor(Color.parseColor("#000000"));
		layout.getBackground().setAlpha(280);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		params2.gravity = Gravity.CENTER;
		layout.setLayoutParams(params2);

		LinearLayout mainLayout = new LinearLayout(getActivity());
		mainLayout.setBackground(loader.loadSdkDrawable("bg.png"));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setPadding(0, 0, 0, 0);

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.CENTER_IN_PARENT);
		params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Panel size is given in dp and converted through DensityUtil, while the margins and
		// paddings set directly below are raw pixels.
		params3.height = DensityUtil.dpToPx(getActivity(), 300);
		params3.width = DensityUtil.dpToPx(getActivity(), 400);
		params3.setMargins(DensityUtil.dpToPx(getActivity(), 20), 0,DensityUtil.dpToPx(getActivity(), 20), 0);
		mainLayout.setLayoutParams(params3);



		RelativeLayout layout0 = new RelativeLayout(getActivity());
		layout0.setPadding(0, 0, 0, 0);
		LayoutParams params0 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params0.weight = 1;
		params0.setMargins(0,0,0,10);
		params0.gravity = Gravity.CENTER;
		params0.height = DensityUtil.dpToPx(getActivity(), 10);
		params0.width = DensityUtil.dpToPx(getActivity(), 180);


		ImageView imageView0 = new ImageView(getActivity());
		imageView0.setBackground(loader.loadSdkDrawable("back1.png"));
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params1.height = DensityUtil.dpToPx(getActivity(), 55);
		params1.width = DensityUtil.dpToPx(getActivity(), 55);
		imageView0.setLayoutParams(params1);

		TextView textView0 = new TextView(getActivity());
		textView0.setText(ResourceIds.getString(context, "account_settings"));
		textView0.setGravity(Gravity.CENTER);
		textView0.setTextColor(Color.parseColor("#ee934d"));
		textView0.setTextSize(20);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params5.setMargins(0,10,0,0);
		params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params5.height = DensityUtil.dpToPx(getActivity(), 40);
		params5.width = DensityUtil.dpToPx(getActivity(), 300);
		textView0.setLayoutParams(params5);

		layout0.addView(imageView0);
		layout0.addView(textView0);

		LinearLayout layout1 = new LinearLayout(getActivity());
		layout1.setPadding(20, 0, 20, 30);
		layout1.setOrientation(LinearLayout.VERTICAL);
		LayoutParams params10 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params10.weight = 8;
		params10.gravity = Gravity.CENTER;
		params10.height = DensityUtil.dpToPx(getActivity(), 10);
		params10.width = DensityUtil.dpToPx(getActivity(), 200);

		changePasswordButton = new Button(getActivity());
		changePasswordButton.setPadding(50,3,3,3);
		changePasswordButton.setGravity(Gravity.CENTER);
		LayoutParams subParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so these 50 px gaps are not scaled by screen density, unlike
		// the 40 dp button height.
		subParams1.setMargins(0,50,0,0);
		subParams1.height = DensityUtil.dpToPx(getActivity(), 40);
		subParams1.width = DensityUtil.dpToPx(getActivity(), 310);
		subParams1.weight = 1;
		subParams1.gravity = Gravity.CENTER;
		changePasswordButton.setLayoutParams(subParams1);
		changePasswordButton.setText(ResourceIds.getString(context, "change_password"));
		changePasswordButton.setTextColor(Color.parseColor("#FFFFFF"));

		// Each button gets its own background from the SDK assets. The text is drawn on top of it,
		// and the 50 px left padding keeps the text off the image's left part.
		changePasswordButton.setBackground(loader.loadSdkDrawable("SDK1.0_03.png"));
		// Keeps the localized label as written. Without this, Button's default all-caps styling
		// would apply.
		changePasswordButton.setAllCaps(false);


		updateEmailButton = new Button(getActivity());
		updateEmailButton.setPadding(50,3,3,3);
		updateEmailButton.setGravity(Gravity.CENTER);
		LayoutParams subParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subParams2.setMargins(0,50,0,0);
		subParams2.height = DensityUtil.dpToPx(getActivity(), 40);
		subParams2.width = DensityUtil.dpToPx(getActivity(), 310);
		subParams2.weight = 1;
		subParams2.gravity = Gravity.CENTER;
		updateEmailButton.setLayoutParams(subParams2);
		updateEmailButton.setText(ResourceIds.getString(context, "update_email"));
		updateEmailButton.setTextColor(Color.parseColor("#FFFFFF"));

		updateEmailButton.setBackground(loader.loadSdkDrawable("SDK1.0_06.png"));
		updateEmailButton.setAllCaps(false);


		retrievePasswordButton = new Button(getActivity());
		retrievePasswordButton.setPadding(50,3,3,3);
		retrievePasswordButton.setGravity(Gravity.CENTER);
		LayoutParams subParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		subParams3.setMargins(0,50,0,0);
		subParams3.height = DensityUtil.dpToPx(getActivity(), 40);
		subParams3.width = DensityUtil.dpToPx(getActivity(), 310);
		subParams3.weight = 1;
		subParams3.gravity = Gravity.CENTER;
		retrievePasswordButton.setLayoutParams(subParams3);
		retrievePasswordButton.setText(ResourceIds.getString(context, "retrieve_password"));
		retrievePasswordButton.setTextColor(Color.parseColor("#FFFFFF"));

		retrievePasswordButton.setBackground(loader.loadSdkDrawable("SDK1.0_08.png"));
		retrievePasswordButton.setAllCaps(false);



		layout1.addView(changePasswordButton);
		layout1.addView(updateEmailButton);
		layout1.addView(retrievePasswordButton);




		mainLayout.addView(layout0);
		mainLayout.addView(layout1);
		layout.addView(mainLayout);

		// The back image is the only way out of this dialog, because onStart disables both
		// back-key and outside-touch cancelling.
		imageView0.setOnClickListener(closeListener);
		changePasswordButton.setOnClickListener(changePasswordListener);
		updateEmailButton.setOnClickListener(updateEmailListener);
		retrievePasswordButton.setOnClickListener(retrievePasswordListener);
		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application of the activity it is shown on: a screen made by the system has no other,
		// and the shared instance keeps no activity.
		context = getActivity().getApplicationContext();
		// setStyle must run here, before the Dialog is created, or the frameless translucent theme
		// is not applied.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
	}


	@Override
	public void onStart() {
		super.onStart();
		// Touching outside or pressing back never closes the dialog; only the listeners below do.
		getDialog().setCanceledOnTouchOutside(false);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams params = getDialog().getWindow()
				.getAttributes();
		params.gravity = Gravity.CENTER;
		// This is a plain assignment, so it replaces every flag the window had before rather than
		// adding fullscreen to them.
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		params.dimAmount = 0.5f;
		getDialog().getWindow().setAttributes(
				(android.view.WindowManager.LayoutParams) params);
		getDialog().setCancelable(false);
	}

	private View.OnClickListener closeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dismiss first, then hand control to DialogManager, which decides the screen to
			// return to for the current game version.
			SettingDialog110.this.dismiss();
			DialogManager.showLoginMemberDialog( getFragmentManager(),
					context,DefaultGameMethod.getInstance().getVersion());
		}
	};

	private View.OnClickListener updateEmailListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			SettingDialog110.this.dismiss();
			DialogManager.showBundleEmailDialog(getFragmentManager(), context,DefaultGameMethod.getInstance().getVersion());
		}
	};

	private View.OnClickListener retrievePasswordListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			SettingDialog110.this.dismiss();
			// The trailing 2 is passed through to DialogManager unchanged.
			DialogManager.showGetBackPasswordDialog(getFragmentManager(), context,DefaultGameMethod.getInstance().getVersion(),2);
		}
	};

	private View.OnClickListener changePasswordListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			SettingDialog110.this.dismiss();
			// This one bypasses DialogManager and shows the password dialog directly under the tag
			// "loginDialog".
			ModifyPasswordDialog110.getInstance(context).show(getFragmentManager(), "loginDialog");
		}
	};
}
