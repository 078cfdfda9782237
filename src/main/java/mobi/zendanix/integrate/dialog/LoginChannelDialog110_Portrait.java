/*
 * Shows a frameless, full-screen dialog that offers login by member account, Facebook or Google,
 * plus a link to save progress with Facebook and a guest login link. onCreateView builds the whole
 * view tree in code from asset drawables and string resources. Each click goes to a callback the
 * host registers through the setters; the member button instead opens a separate dialog through
 * DialogManager. The guest and Facebook-save paths first read the username and password saved in
 * shared preferences, and whether both are empty decides what the callback is told. The back key
 * dismisses the dialog and reports cancellation to the login listener.
 */
package mobi.zendanix.integrate.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.callback.FacebookLoginCallback;
import mobi.zendanix.integrate.callback.GoogleLoginCallback;
import mobi.zendanix.integrate.callback.GuestLoginCallback;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.util.AssetDrawables;
import mobi.zendanix.integrate.util.DebugLog;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogManager;
import mobi.zendanix.integrate.util.ResourceIds;
import mobi.zendanix.integrate.httputil.bean.Guest;

public class LoginChannelDialog110_Portrait extends DialogFragment {

	/**
	 * Used for string lookups, asset loading and shared preferences; onCreate replaces whatever
	 * getInstance passed in with the application context of the hosting activity.
	 */
	private Context context;
	/**
	 * Set once by getInstance and not cleared anywhere in this class, so later callers get the
	 * same object with the callbacks already set on it.
	 */
	protected static LoginChannelDialog110_Portrait instance;
	/**
	 * Copied from DialogActivity's static fields each time the view is built.
	 */
	private static int screenWidth;
	private static int screenHeight;
	/**
	 * Created again on every onCreateView, from the context held at that moment.
	 */
	AssetDrawables resourceLoader;
	private GuestLoginCallback guestLoginCallback;
	private GoogleLoginCallback googleLoginCallback;

	// UI
	Button googleButton;
	Button facebookButton;
	Button jiuwanButton;
	TextView facebookSaveText;
	/**
	 * Filled by loadSavedCredentials, which stores empty strings when nothing is saved; guestLogin
	 * and facebookLogin compare these only after calling it, so they are not null at those
	 * comparisons.
	 */
	String username;
	String password;

	private GameSDKLoginListener loginListener;
	private FacebookLoginCallback facebookLoginCallback;

	/**
	 * When an instance already exists, the context argument is ignored, so only the first call's
	 * context reaches the private constructor.
	 */
	public static LoginChannelDialog110_Portrait getInstance(Context context) {
		if (instance == null) {
			instance = new LoginChannelDialog110_Portrait(context);
			return instance;
		} else {
			return instance;
		}
	}

	private LoginChannelDialog110_Portrait(Context context) {
		this.context = context;
	}
	// For the system, which makes the shown dialog again when it restores the activity.
	public LoginChannelDialog110_Portrait() {
	}

	/**
	 * View.setBackground(Drawable), used throughout this method, needs API 16.
	 */
	@TargetApi(16)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needs context to be set, either by the private constructor or by onCreate, which runs
		// before onCreateView.
		resourceLoader = new AssetDrawables(context);

		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;

		/* layout */
		RelativeLayout layout = new RelativeLayout(getActivity());
		layout.setBackgroundColor(Color.parseColor("#000000"));
		layout.getBackground().setAlpha(280);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		layout.setLayoutParams(layoutParams);

		/* mainLayout */
		LinearLayout mainLayout = new LinearLayout(getActivity());
		mainLayout
				.setBackground(resourceLoader.loadSdkDrawable("bg.png"));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// The padding is given in raw pixels, unlike the dp sizes used everywhere else.
		mainLayout.setPadding(0, 10, 0, 10);
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mainLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// These replace the WRAP_CONTENT sizes given above, fixing the box at 360 by 300 dp in the
		// centre of the root layout.
		mainLayoutParams.height = DensityUtil.dpToPx(getActivity(), 300);
		mainLayoutParams.width = DensityUtil.dpToPx(getActivity(), 360);
		mainLayoutParams.setMargins(DensityUtil.dpToPx(getActivity(), 20), 0,
				DensityUtil.dpToPx(getActivity(), 20), 0);
		mainLayout.setLayoutParams(mainLayoutParams);

		/* logoImageView */
		ImageView logoImageView = new ImageView(getActivity());
		logoImageView.setBackground(resourceLoader.loadSdkDrawable("910app.png"));
		LinearLayout.LayoutParams logoImageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		logoImageParams.gravity = Gravity.CENTER;
		logoImageParams.height = DensityUtil.dpToPx(getActivity(), 30);
		logoImageParams.width = DensityUtil.dpToPx(getActivity(), 150);
		logoImageParams.topMargin = DensityUtil.dpToPx(
				getActivity(), 10);
		logoImageParams.bottomMargin = DensityUtil.dpToPx(
				getActivity(), 10);
		logoImageView.setLayoutParams(logoImageParams);

		/* buttonLayout */
		LinearLayout buttonLayout = new LinearLayout(getActivity());
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonLayoutParams.gravity = Gravity.CENTER;
		buttonLayoutParams.topMargin = DensityUtil.dpToPx(
				getActivity(), 45);
		buttonLayoutParams.bottomMargin = DensityUtil.dpToPx(
				getActivity(), 15);
		buttonLayoutParams.height = DensityUtil.dpToPx(
				getActivity(), 120);
		// A 320 dp row that the three columns below share.
		buttonLayoutParams.width = DensityUtil.dpToPx(
				getActivity(), 320);
		buttonLayout.setLayoutParams(buttonLayoutParams);

		/* memberLayout */
		LinearLayout memberLayout = new LinearLayout(context);
		memberLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams memberLayoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		// With width 0 and weight 1 on each of the three columns, each gets an equal third of the
		// 320 dp row, about 106.7 dp, just wide enough for the 105 dp square buttons.
		memberLayoutParams.weight = 1;
		memberLayoutParams.gravity = Gravity.CENTER;
		memberLayout.setLayoutParams(memberLayoutParams);
		/* jiuwanButton */
		jiuwanButton = new Button(getActivity());
		LinearLayout.LayoutParams memberButtonParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(getActivity(), 105),
				DensityUtil.dpToPx(getActivity(), 105));
		jiuwanButton.setLayoutParams(memberButtonParams);
		jiuwanButton.setBackground(resourceLoader.loadSdkDrawable("jiuwan.png"));
		/* jiuwanName */
		TextView jiuwanName = new TextView(getActivity());
		LinearLayout.LayoutParams memberNameParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		memberNameParams.gravity = Gravity.CENTER_HORIZONTAL;
		// The negative top margin of 12 dp pulls the label up over the bottom of the button above
		// it, keeping the pair inside the 120 dp row.
		memberNameParams.setMargins(0, DensityUtil.dpToPx(getActivity(), -12),
				0, 0);
		jiuwanName.setGravity(Gravity.CENTER_HORIZONTAL);
		jiuwanName.setLayoutParams(memberNameParams);
		jiuwanName.setTextColor(Color.parseColor("#7B7B7B"));
		jiuwanName.setText(ResourceIds.getString(context,
				"jiuwan_login"));
		jiuwanName.setTextSize(13);
		memberLayout.addView(jiuwanButton);
		memberLayout.addView(jiuwanName);

		/* facebookLayout */
		LinearLayout facebookLayout = new LinearLayout(context);
		facebookLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams facebookLayoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		facebookLayoutParams.weight = 1;
		facebookLayout.setLayoutParams(facebookLayoutParams);
		/* facebookButton */
		facebookButton = new Button(getActivity());
		LinearLayout.LayoutParams facebookButtonParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(getActivity(), 105),
				DensityUtil.dpToPx(getActivity(), 105));
		facebookButtonParams.gravity = Gravity.CENTER;
		facebookButton.setLayoutParams(facebookButtonParams);
		facebookButton.setBackground(resourceLoader.loadSdkDrawable("facebook.png"));
		/* facebookName */
		TextView facebookName = new TextView(getActivity());
		LinearLayout.LayoutParams facebookNameParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		facebookNameParams.gravity = Gravity.CENTER;
		facebookName.setGravity(Gravity.CENTER);
		facebookNameParams.setMargins(0, DensityUtil.dpToPx(getActivity(), -12),
				0, 0);
		facebookName.setLayoutParams(facebookNameParams);
		facebookName.setTextColor(Color.parseColor("#7B7B7B"));
		facebookName.setText(ResourceIds.getString(context,
				"facebook_login"));
		facebookName.setTextSize(13);
		facebookLayout.addView(facebookButton);
		facebookLayout.addView(facebookName);

		/* googleLayout */
		LinearLayout googleLayout = new LinearLayout(context);
		googleLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams googleLayoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		googleLayoutParams.weight = 1;
		googleLayout.setLayoutParams(googleLayoutParams);
		/* googleButton */
		googleButton = new Button(getActivity());
		LinearLayout.LayoutParams googleButtonParams = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(getActivity(), 105),
				DensityUtil.dpToPx(getActivity(), 105));
		googleButtonParams.gravity = Gravity.CENTER;
		googleButton.setLayoutParams(googleButtonParams);
		googleButton.setBackground(resourceLoader.loadSdkDrawable("google.png"));
		googleButton.setTextColor(Color.parseColor("#F8F8F8"));
		/* googleName */
		TextView googleName = new TextView(getActivity());
		LinearLayout.LayoutParams googleNameParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		googleNameParams.gravity = Gravity.CENTER;
		googleNameParams.setMargins(0, DensityUtil.dpToPx(getActivity(), -12),
				0, 0);
		googleName.setGravity(Gravity.CENTER);
		googleName.setLayoutParams(googleNameParams);
		googleName.setTextColor(Color.parseColor("#7B7B7B"));
		googleName.setText(ResourceIds.getString(context,
				"google_login"));
		googleName.setTextSize(13);
		googleLayout.addView(googleButton);
		googleLayout.addView(googleName);

		buttonLayout.addView(memberLayout);
		buttonLayout.addView(facebookLayout);
		buttonLayout.addView(googleLayout);

		/* facebookSaveText */
		facebookSaveText = new TextView(getActivity());
		LinearLayout.LayoutParams facebookSaveTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		facebookSaveTextParams.height = DensityUtil.dpToPx(
				getActivity(), 36);
		facebookSaveTextParams.setMargins(
				DensityUtil.dpToPx(getActivity(), 20), 0, 0, 0);
		facebookSaveText.setLayoutParams(facebookSaveTextParams);
		facebookSaveText.setGravity(Gravity.CENTER);
		facebookSaveText.setTextColor(Color.parseColor("#278de1"));
		// Unlike the other labels, this text is fixed in code rather than taken from ResourceIds.
		facebookSaveText
				.setText("Save progress with Facebook");
		facebookSaveText.setTextSize(15);

		/* facebookSaveLayout */
		LinearLayout facebookSaveLayout = new LinearLayout(getActivity());
		facebookSaveLayout.setBackgroundColor(Color.parseColor("#E0E0E0"));
		facebookSaveLayout.setOrientation(LinearLayout.VERTICAL);
		facebookSaveLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams facebookSaveLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The logo uses 30 dp plus 20 dp of margins, and the button row uses 120 dp plus 60 dp of
		// margins, so 230 of the 300 dp are taken; with weight 1, this panel fills the height left
		// below them.
		facebookSaveLayoutParams.weight = 1;
		facebookSaveLayout.setLayoutParams(facebookSaveLayoutParams);

		/* guestLoginText */
		TextView guestLoginText = new TextView(getActivity());
		LinearLayout.LayoutParams guestLoginTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		guestLoginTextParams.gravity = Gravity.CENTER;
		guestLoginText.setGravity(Gravity.CENTER);
		// Underlined so it reads as a link.
		guestLoginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		guestLoginText.setLayoutParams(guestLoginTextParams);
		guestLoginText.setTextColor(Color.parseColor("#7B7B7B"));
		guestLoginText.setText(ResourceIds.getString(context,
				"guest_login"));
		guestLoginText.setTextSize(13);
		facebookSaveLayout.addView(facebookSaveText);
		facebookSaveLayout.addView(guestLoginText);

		/* 加入mainLayout */
		
		mainLayout.addView(logoImageView);
		mainLayout.addView(buttonLayout);
		mainLayout.addView(facebookSaveLayout);
		/* 加入layout */
		layout.addView(mainLayout);

		/* click listeners */
		jiuwanButton.setOnClickListener(usernameClickListener);
		facebookButton.setOnClickListener(facebookClickListener);
		googleButton.setOnClickListener(googleClickListener);
		facebookSaveText.setOnClickListener(bindClickListener);
		guestLoginText.setOnClickListener(guestClickListener);
		
		
		return layout;
	}
	
	/**
	 * The setters only store a callback on this instance; a click whose callback is still null
	 * does nothing.
	 */
	public void setGuestLoginCallback(GuestLoginCallback guestLoginCallback) {
		this.guestLoginCallback = guestLoginCallback;
	}
	
	private View.OnClickListener guestClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.e("clickListenerGuest", "clickListenerGuest");
			LoginChannelDialog110_Portrait.this.guestLogin();
		}
	};
	
	public void guestLogin() {
		if (guestLoginCallback != null) {
			// Credentials are read only when a callback is set. Sign-up is chosen only when both
			// values are empty; if only one is empty, the login still goes ahead. For example,
			// with "UN" saved as "abc" and no "PW", onGuestLogin receives Guest("abc", "").
			loadSavedCredentials();
			if(username.equals("") && password.equals(""))
				guestLoginCallback.onGuestSignUp();
			else
				guestLoginCallback.onGuestLogin(new Guest(username, password));
		}
	}
	
	public void setFacebookLoginCallback(
			FacebookLoginCallback facebookLoginCallback) {
		this.facebookLoginCallback = facebookLoginCallback;
	}
	
	public void setGoogleLoginCallback(
			GoogleLoginCallback googleLoginCallback) {
		this.googleLoginCallback = googleLoginCallback;
	}
	
	private View.OnClickListener googleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			LoginChannelDialog110_Portrait.this.googleLogin();
		}
	};
	
	private View.OnClickListener facebookClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.e("clickListenerFaceBook", "clickListenerFaceBook");
			// Choice 1 is the plain Facebook login path of facebookLogin.
			LoginChannelDialog110_Portrait.this.facebookLogin(1);
		}
	};
	
	private View.OnClickListener usernameClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.e("clickListenerUserName", "clickListenerUserName");
			// The member login dialog takes this one's place. This dialog is dismissed first, then
			// DialogManager shows the other one through the same fragment manager, with the stored
			// context and the version from DefaultGameMethod.
			dismiss();
			 DialogManager.showLoginMemberDialog(getFragmentManager(),
					LoginChannelDialog110_Portrait.this.context,DefaultGameMethod.getInstance().getVersion());
		}
	};
	
	
	private View.OnClickListener bindClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.e("clickListenerBind", "clickListenerBind");
			// Choice 2 takes the saved-credentials path of facebookLogin.
			LoginChannelDialog110_Portrait.this.facebookLogin(2);
		}
	};
	
	public void facebookLogin(int choose) {
		// Unlike guestLogin, this method loads the credentials before the null check. Choice 1
		// always sends an empty Guest, whatever is saved. Choice 2 reports onWrongSend(1) when
		// both saved values are empty and otherwise sends the saved pair. Any other value does
		// nothing.
		loadSavedCredentials();
		if (facebookLoginCallback != null) {
			if (choose == 1) {
				facebookLoginCallback.onFacebookLogin(new Guest("",""));
			} else if (choose == 2) {
				if (username.equals("") && password.equals(""))
					facebookLoginCallback.onWrongSend(1);
				else
					facebookLoginCallback.onFacebookLogin(new Guest(username,
							password));
			}

		}
	}
	
	//google登录
	public void googleLogin() {													
		// With no Google callback set, a click has no effect.
		if (googleLoginCallback != null) {
		   googleLoginCallback.onGoogleLogin();
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application of the activity it is shown on: a screen made by the system has no other,
		// and the shared instance keeps no activity.
		context = getActivity().getApplicationContext();
		// setStyle has to run before the dialog is created, which happens after onCreate, so the
		// frameless translucent style set here takes effect.
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Taps outside the dialog leave it open.
		getDialog().setCanceledOnTouchOutside(false);


		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		// The attributes are read, changed and written back. This assignment replaces any earlier
		// window flags with FLAG_FULLSCREEN alone rather than adding it to them.
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		params.dimAmount = 0.5f;
		getDialog().getWindow().setAttributes(params);
		

		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes the back key, so the dialog's own cancel handling does
				// not run for it. Other keys return false and keep their default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					DebugLog.log("OnKeyListener onKey()");
					dismiss();
					// The Handler is bound to the looper of the thread running onKey. Even with a
					// 0 ms delay, onLoginCancel runs only after onKey has returned and dismiss has
					// been requested.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							if (loginListener != null) {
								loginListener.onLoginCancel();
							}
						}
					}, 0);
					return true;
				}
				return false;
			}
		});
	}

	public void loadSavedCredentials() {
		//讀取已儲存的帳號密碼
		SharedPreferences sharedPreferences = context.getSharedPreferences("config", Activity.MODE_PRIVATE);
		// A key that is absent yields an empty string, which guestLogin and facebookLogin treat as
		// "nothing saved". This needs context to be set first.
		username = sharedPreferences.getString("UN", "");
		password = sharedPreferences.getString("PW", "");
	}

	/**
	 * Within this class, only the back-key path calls this listener.
	 */
	public void setLoginListener(GameSDKLoginListener loginListener) {
		this.loginListener = loginListener;
	}

}
