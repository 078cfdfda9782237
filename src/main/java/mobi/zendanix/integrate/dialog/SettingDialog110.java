/*
 * Builds an account-settings screen entirely in code and shows it as a frameless, full-window
 * dialog fragment: a dark backdrop with a centred panel holding a back image, a title and three
 * stacked buttons. getInstance hands out one static instance. onCreate swaps its context for the
 * activity's application context before onCreateView uses that context for images and strings.
 * onStart then adjusts the dialog window and blocks cancelling by back press or outside touch.
 * Each click handler first dismisses this dialog and then opens the next account screen, and the
 * back image returns to the member login dialog.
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

public class SettingDialog110 extends DialogFragment {
	/**
	 * Shared by every getInstance call and never cleared here, so later calls get the same
	 * fragment object and the context that was given first.
	 */
	protected static SettingDialog110 instance;
	public static int sMode;
	/**
	 * Created anew in each onCreateView from the current context, so it uses the application
	 * context set in onCreate.
	 */
	AssetDrawables loader;
	/**
	 * Copied from DialogActivity's static fields when the view is built, so these hold whatever
	 * that class last stored there.
	 */
	int screenWidth;
	int screenHeight;
	EditText accountEdit;
	EditText passwordEdit;
	EditText emailEdit;
	Button changePasswordButton;
	Button updateEmailButton;
	Button retrievePasswordButton;

	/**
	 * Starts as the context given to the first getInstance call and is replaced in onCreate; the
	 * click handlers pass it on to the next dialogs.
	 */
	private Context context;

	private SettingDialog110(Context context) {
		this.context = context;
	}
	// For the system, which makes the shown dialog again when it restores the activity.
	public SettingDialog110() {
	}

	/**
	 * Creates the instance on the first call only; later calls ignore their context argument, so
	 * showing the dialog again reuses the same fragment.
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
		// onCreate has already run, so the context here is the application context, not the one
		// given to getInstance.
		loader = new AssetDrawables(context);
		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;
		// The root fills the dialog window and is a RelativeLayout so that the panel can be
		// centred in it.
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
		// These fixed sizes override the WRAP_CONTENT given above, so the panel is always 400 by
		// 300 dp, with 20 dp margins on both sides.
		mainLayoutParams.height = DensityUtil.dpToPx(getActivity(), 300);
		mainLayoutParams.width = DensityUtil.dpToPx(getActivity(), 400);
		mainLayoutParams.setMargins(DensityUtil.dpToPx(getActivity(), 20), 0,DensityUtil.dpToPx(getActivity(), 20), 0);
		mainLayout.setLayoutParams(mainLayoutParams);



		RelativeLayout titleLayout = new RelativeLayout(getActivity());
		titleLayout.setPadding(0, 0, 0, 0);


		// The back image sits in the top-left corner of the title row at 55 by 55 dp;
		// closeListener is attached to it at the end of this method.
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
		titleText.setText(ResourceIds.getString(context, "account_settings"));
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(Color.parseColor("#ee934d"));
		titleText.setTextSize(20);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		titleParams.setMargins(0,10,0,0);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The height and width fields overwrite the MATCH_PARENT given above, so the title is
		// fixed at 40 by 300 dp and its text is centred within that box.
		titleParams.height = DensityUtil.dpToPx(getActivity(), 40);
		titleParams.width = DensityUtil.dpToPx(getActivity(), 300);
		titleText.setLayoutParams(titleParams);

		titleLayout.addView(backImage);
		titleLayout.addView(titleText);

		LinearLayout buttonLayout = new LinearLayout(getActivity());
		// These paddings, like the 50 top margin of each button, are raw pixels rather than
		// dp-converted sizes, so their size on screen depends on the display density.
		buttonLayout.setPadding(20, 0, 20, 30);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);

		// Each of the three buttons is 310 by 40 dp and centred, with its text padded 50 px from
		// the left edge; all caps is turned off so the localized label shows as written.
		changePasswordButton = new Button(getActivity());
		changePasswordButton.setPadding(50,3,3,3);
		changePasswordButton.setGravity(Gravity.CENTER);
		LayoutParams changePasswordParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		changePasswordParams.setMargins(0,50,0,0);
		changePasswordParams.height = DensityUtil.dpToPx(getActivity(), 40);
		changePasswordParams.width = DensityUtil.dpToPx(getActivity(), 310);
		changePasswordParams.weight = 1;
		changePasswordParams.gravity = Gravity.CENTER;
		changePasswordButton.setLayoutParams(changePasswordParams);
		changePasswordButton.setText(ResourceIds.getString(context, "change_password"));
		changePasswordButton.setTextColor(Color.parseColor("#FFFFFF"));

		changePasswordButton.setBackground(loader.loadSdkDrawable("SDK1.0_03.png"));
		changePasswordButton.setAllCaps(false);


		updateEmailButton = new Button(getActivity());
		updateEmailButton.setPadding(50,3,3,3);
		updateEmailButton.setGravity(Gravity.CENTER);
		LayoutParams updateEmailParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		updateEmailParams.setMargins(0,50,0,0);
		updateEmailParams.height = DensityUtil.dpToPx(getActivity(), 40);
		updateEmailParams.width = DensityUtil.dpToPx(getActivity(), 310);
		updateEmailParams.weight = 1;
		updateEmailParams.gravity = Gravity.CENTER;
		updateEmailButton.setLayoutParams(updateEmailParams);
		updateEmailButton.setText(ResourceIds.getString(context, "update_email"));
		updateEmailButton.setTextColor(Color.parseColor("#FFFFFF"));

		updateEmailButton.setBackground(loader.loadSdkDrawable("SDK1.0_06.png"));
		updateEmailButton.setAllCaps(false);


		retrievePasswordButton = new Button(getActivity());
		retrievePasswordButton.setPadding(50,3,3,3);
		retrievePasswordButton.setGravity(Gravity.CENTER);
		LayoutParams retrievePasswordParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		retrievePasswordParams.setMargins(0,50,0,0);
		retrievePasswordParams.height = DensityUtil.dpToPx(getActivity(), 40);
		retrievePasswordParams.width = DensityUtil.dpToPx(getActivity(), 310);
		retrievePasswordParams.weight = 1;
		retrievePasswordParams.gravity = Gravity.CENTER;
		retrievePasswordButton.setLayoutParams(retrievePasswordParams);
		retrievePasswordButton.setText(ResourceIds.getString(context, "retrieve_password"));
		retrievePasswordButton.setTextColor(Color.parseColor("#FFFFFF"));

		retrievePasswordButton.setBackground(loader.loadSdkDrawable("SDK1.0_08.png"));
		retrievePasswordButton.setAllCaps(false);



		buttonLayout.addView(changePasswordButton);
		buttonLayout.addView(updateEmailButton);
		buttonLayout.addView(retrievePasswordButton);




		// The panel is a vertical LinearLayout, which stacks children in the order they are added,
		// so the title row must be added before the buttons.
		mainLayout.addView(titleLayout);
		mainLayout.addView(buttonLayout);
		layout.addView(mainLayout);

		// The listeners are fields created with the fragment, so they already exist when they are
		// attached here.
		backImage.setOnClickListener(closeListener);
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
		// Must run in onCreate, before the dialog is created, for the frameless style and the
		// translucent theme to take effect.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
	}


	@Override
	public void onStart() {
		super.onStart();
		// The dialog exists by onStart. With outside touches and back presses both blocked, the
		// user leaves only through the back image or one of the buttons.
		getDialog().setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = getDialog().getWindow()
				.getAttributes();
		params.gravity = Gravity.CENTER;
		// Assigned rather than combined, so this replaces every flag the window held with
		// FLAG_FULLSCREEN alone.
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		params.dimAmount = 0.5f;
		getDialog().getWindow().setAttributes(
				params);
		getDialog().setCancelable(false);
	}

	/**
	 * Each handler dismisses this dialog before asking the fragment manager to show the next one,
	 * so the two dialogs are not stacked.
	 */
	private View.OnClickListener closeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SettingDialog110.this.dismiss();
			// Returns to the member login dialog and passes the version taken from the game method
			// singleton.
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
			DialogManager.showGetBackPasswordDialog(getFragmentManager(), context,DefaultGameMethod.getInstance().getVersion(),2);
		}
	};

	private View.OnClickListener changePasswordListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			SettingDialog110.this.dismiss();
			// Unlike the other handlers, this one shows the password dialog's shared instance
			// directly, tagged loginDialog, instead of going through DialogManager.
			ModifyPasswordDialog110.getInstance(context).show(getFragmentManager(), "loginDialog");
		}
	};
}
