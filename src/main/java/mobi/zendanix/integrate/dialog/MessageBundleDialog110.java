/*
 * Builds, entirely in code, a translucent full-screen dialog fragment that asks the user to bind
 * an account. It has a close icon, a bind button and a "no more tip" toggle. onCreate swaps in the
 * application context and sets a frameless translucent style, onCreateView builds the view tree
 * and wires three click listeners, and onStart centers the window and blocks cancelling by an
 * outside touch or Back. The static toggleState is reset to 1 whenever the view is built and is
 * read by the toggle listener, the close listener and saveTime, with 0 meaning the box is checked.
 * Pressing bind reads stored credentials from the "config" preferences and passes them to the
 * login callback, or reports error code 1 when both are empty.
 */
package mobi.zendanix.integrate.dialog;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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
import mobi.zendanix.integrate.callback.FacebookServiceListener;
import mobi.zendanix.integrate.util.AccountStorage;
import mobi.zendanix.integrate.util.AssetDrawables;
import mobi.zendanix.integrate.util.DateUtil;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.ResourceIds;
import mobi.zendanix.integrate.httputil.bean.Guest;

/**
 * Shared through the static instance from getInstance; when the system recreates it through the
 * public no-argument constructor, context is filled only by onCreate.
 */
public class MessageBundleDialog110 extends DialogFragment {

	/**
	 * Created in onCreateView, so the toggle listener, which swaps checkbox images through it,
	 * works only after the view has been built.
	 */
	AssetDrawables drawableLoader;

	/**
	 * When unset, performLogin still reads the credentials but reports nothing.
	 */
	private FacebookLoginCallback loginCallback;
	private FacebookServiceListener facebookListener;
	/**
	 * Set first by the private constructor and then replaced in onCreate; used for strings,
	 * drawables, preferences and stored dates.
	 */
	private Context context;
 
	
	
	/** 账号绑定相关start   **/
	public static int toggleState;
	Button bindButton;
	/**
	 * Kept as a field so checkBoxClickListener can swap its background image.
	 */
	ImageView noMoreCheckBox;
	/**
	 * Null until loadCredentials runs, which performLogin does first; empty strings when the
	 * preference keys are missing.
	 */
	String userName, password;
	
	private MessageBundleDialog110(Context context) {
		this.context = context;
	}
	// For the system, which makes the shown dialog again when it restores the activity.
	public MessageBundleDialog110() {
	}

	/**
	 * Nothing in this class clears it, so every later getInstance call returns this same object,
	 * even after it is dismissed.
	 */
	protected static MessageBundleDialog110 instance;
	/**
	 * Singleton: the first call's context is kept until the dialog is shown, and the context
	 * passed in later calls is ignored.
	 */
	public static MessageBundleDialog110 getInstance(Context context) {
		if (instance == null) {
			instance = new MessageBundleDialog110(context);
		}
		return instance;
	}


	/**
	 * Copied in onCreateView from DialogActivity's static fields.
	 */
	int screenWidth, screenHeight;
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Each new view starts unchecked (fankuan.png), even if an earlier showing left the state
		// at 0.
		toggleState = 1;
		// onCreate runs before onCreateView, so this loader is built from the application context.
		drawableLoader = new AssetDrawables(context);
		screenWidth = DialogActivity.screenWidth;
		screenHeight = DialogActivity.screenHeight;
		
		RelativeLayout rootLayout = new RelativeLayout(getActivity());
		rootLayout.setBackgroundColor(Color.parseColor("#000000"));
		rootLayout.getBackground().setAlpha(280);
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		rootParams.gravity=Gravity.CENTER;
		rootLayout.setLayoutParams(rootParams);
		
		//dialogcontainer
		LinearLayout dialogContainer = new LinearLayout(getActivity());
		dialogContainer.setBackground(drawableLoader.loadSdkDrawable("bg.png"));
		dialogContainer.setOrientation(LinearLayout.VERTICAL);
		dialogContainer.setPadding(0, 0, 0, 0);
		
		RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		dialogParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		dialogParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// These fixed 300 dp by 400 dp sizes override the WRAP_CONTENT values passed to the
		// constructor.
		dialogParams.height = DensityUtil.dpToPx(getActivity(), 300);
		dialogParams.width = DensityUtil.dpToPx(getActivity(), 400);
		dialogParams.setMargins(DensityUtil.dpToPx(getActivity(), 20),0,DensityUtil.dpToPx(getActivity(), 20),0);
		dialogContainer.setLayoutParams(dialogParams);
		
		//headRelativeLayout
		RelativeLayout headRelativeLayout = new RelativeLayout(getActivity());
		headRelativeLayout.setPadding(0,0,0,0);
		
		//textview
		TextView headTextView = new TextView(getActivity());
		headTextView.setText(ResourceIds
				.getString(context, "account_safety_tip"));
		headTextView.setGravity(Gravity.CENTER);
		headTextView.setTextColor(Color.parseColor("#ee934d"));
		headTextView.setTextSize(25);
		RelativeLayout.LayoutParams headTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		// This top margin is in plain pixels, not converted through DensityUtil like the height
		// and width.
		headTextViewParams.setMargins(0, 40, 0, 0);
		headTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		headTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		headTextViewParams.height = DensityUtil.dpToPx(getActivity(), 40);
		headTextViewParams.width = DensityUtil.dpToPx(getActivity(), 250);
		headTextView.setLayoutParams(headTextViewParams);
		
		// The close control is an ImageView, 65 dp square, anchored top right in the same head
		// layout as the title.
		ImageView cancelButton=new ImageView(getActivity());
		cancelButton.setBackground(drawableLoader.loadSdkDrawable("X.png"));
		RelativeLayout.LayoutParams cancelButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		cancelButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cancelButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		cancelButtonParams.height = DensityUtil.dpToPx(getActivity(), 65);
		cancelButtonParams.width = DensityUtil.dpToPx(getActivity(), 65);
		cancelButton.setLayoutParams(cancelButtonParams);
		// The icon is added after the title, so it draws on top wherever the two overlap.
		headRelativeLayout.addView(headTextView);
		headRelativeLayout.addView(cancelButton);
		
		//contentlinearlayout
		LinearLayout contentLL=new LinearLayout(getActivity());
		// The side padding is in plain pixels.
		contentLL.setPadding(40,0,40,0);
		contentLL.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout tipRow=new LinearLayout(getActivity());
		tipRow.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams tipRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// The margins put 40 dp above the tip row and 10 px below it, and its height is fixed at
		// 60 dp even though it also has a weight of 1.
		tipRowParams.setMargins(0, DensityUtil.dpToPx(getActivity(), 40), 0, 10);
		tipRowParams.weight=1;
		tipRowParams.height = DensityUtil.dpToPx(getActivity(),  60);
		tipRow.setLayoutParams(tipRowParams);
		
		ImageView tipIcon=new ImageView(getActivity());
		tipIcon.setBackground(drawableLoader.loadSdkDrawable("quanquan.png"));
		LinearLayout.LayoutParams tipIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		tipIconParams.height = DensityUtil.dpToPx(getActivity(), 25);
		tipIconParams.width = DensityUtil.dpToPx(getActivity(), 25);
		tipIcon.setLayoutParams(tipIconParams);
		
		TextView tipText=new TextView(getActivity());
		tipText.setTextSize(16);
		tipText.setText(ResourceIds
				.getString(context, "binding_tip"));
		tipText.setTextColor(Color.parseColor("#868686"));
		LinearLayout.LayoutParams tipTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		tipTextParams.setMargins(15, 0, 0, 0);
		tipText.setLayoutParams(tipTextParams);
		
		tipRow.addView(tipIcon);
		tipRow.addView(tipText);
		
		//tipIcon button
		bindButton = new Button(getActivity());
		// The setPadding call further down replaces this padding, leaving 35 dp on the left and 0
		// on the other sides.
		bindButton.setPadding(3, 3, 3, 3);
		LinearLayout.LayoutParams fbButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		fbButtonParams.setMargins(DensityUtil.dpToPx(getActivity(), 3),
				DensityUtil.dpToPx(getActivity(), 40), 0, 0);// 设置按钮间距
		fbButtonParams.height = DensityUtil.dpToPx(getActivity(), 40);
		fbButtonParams.weight=1;
		bindButton.setPadding(DensityUtil.dpToPx(getActivity(), 35), 0, 0, 0);
		bindButton.setLayoutParams(fbButtonParams);
		bindButton.setText(ResourceIds.getString(context, "start_binding"));
		bindButton.setTextSize(16);
		bindButton.setTextColor(Color.parseColor("#ffffff"));
		bindButton.setBackground(drawableLoader.loadSdkDrawable("binding_fb_bg.png"));
		// Keeps the label as written instead of letting the button theme show it in capitals.
		bindButton.setAllCaps(false);

		//noMore
		LinearLayout noMore=new LinearLayout(getActivity());
		LinearLayout.LayoutParams  noMoreParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		noMoreParams.setMargins(0, 30, 0, 0);
		noMoreParams.weight=1;
		noMoreParams.height = DensityUtil.dpToPx(getActivity(), 30);
		// The row asks for 500 dp, which is wider than the 400 dp dialog, so the dialog bounds
		// clip it.
		noMoreParams.width = DensityUtil.dpToPx(getActivity(), 500);
		noMore.setLayoutParams(noMoreParams);
		
		noMoreCheckBox=new ImageView(getActivity());
		noMoreCheckBox.setPadding(0,0,0,0);
		noMoreCheckBox.setBackground(drawableLoader.loadSdkDrawable("fankuan.png"));
		LinearLayout.LayoutParams noMoreCheckBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		noMoreCheckBoxParams.setMargins(0, 0, 0, 0);
		noMoreCheckBoxParams.height = DensityUtil.dpToPx(getActivity(), 25);
		noMoreCheckBoxParams.width = DensityUtil.dpToPx(getActivity(), 25);
		noMoreCheckBox.setLayoutParams(noMoreCheckBoxParams);
		
		
		TextView noMoreText=new TextView(getActivity());
		noMoreText.setText(ResourceIds.getString(context
				, "no_more_tip"));
		noMoreText.setTextColor(Color.parseColor("#858585"));
		noMoreText.setTextSize(15);
		LinearLayout.LayoutParams  noMoreTextParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// This right margin is in plain pixels.
		noMoreTextParams.rightMargin = 10 ;
		noMoreTextParams.height = DensityUtil.dpToPx(getActivity(), 20);
		noMoreTextParams.width = DensityUtil.dpToPx(getActivity(), 500);
		noMoreText.setLayoutParams(noMoreTextParams);
		
		
		noMore.addView(noMoreCheckBox);
		noMore.addView(noMoreText);


		//contentLL
		contentLL.addView(tipRow);
		contentLL.addView(bindButton);
		contentLL.addView(noMore);
		
		//addall 
		dialogContainer.addView(headRelativeLayout);
		dialogContainer.addView(contentLL);
		rootLayout.addView(dialogContainer);
		
		//listener
		cancelButton.setOnClickListener(closeClickListener);
		bindButton.setOnClickListener(bindClickListener);
		
		// The same listener is set on the image and its label, so tapping either one flips the
		// toggle.
		noMoreCheckBox.setOnClickListener(checkBoxClickListener);
		noMoreText.setOnClickListener(checkBoxClickListener);
			
		return rootLayout;
	}


	/**
	 * Flips toggleState between 1 and 0 and shows fankuan.png for 1 and fankuan_2.png for 0; any
	 * other value is left as is.
	 */
	private View.OnClickListener checkBoxClickListener = new View.OnClickListener() {
		@Override
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void onClick(View v) {
			if (toggleState == 0) {
				noMoreCheckBox.setBackground(drawableLoader.loadSdkDrawable("fankuan.png"));
				toggleState = 1;
			} else if (toggleState == 1) {
				noMoreCheckBox.setBackground(drawableLoader.loadSdkDrawable("fankuan_2.png"));
				toggleState = 0;
			}
		};
	};

	private View.OnClickListener closeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// toggleState 0 means "no more tip" is checked: remember today's date
			if (toggleState == 0) {
				// Stores today's date from DateUtil through AccountStorage under the "guest" key.
				AccountStorage.saveBdate(context,"guest", DateUtil.today());
				Log.d("TAG", "saveData1(context, guest, DayUtil.getDatePresent()");
			}
			
			// Dismisses in both cases, whether or not a date was saved.
			dismiss();
		};
	};

	
	/**
	 * Starts the type 2 login and leaves the dialog open.
	 */
	private View.OnClickListener bindClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DateUtil.today();
			performLogin(2);
		};
	};


	public void setLoginCallback(FacebookLoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	/**
	 * Type 1 sends a Guest built from two empty strings, and type 2 sends the stored credentials.
	 * Any other type, or a null callback, does nothing after the credentials are read.
	 */
	public void performLogin( int type) {

		loadCredentials();

		if (loginCallback != null) {
			if (type == 1) {
				loginCallback.onFacebookLogin(new Guest("", ""));
			} else if (type == 2) {
				// Both values must be empty to report the error; for example, UN "a" with PW ""
				// still calls onFacebookLogin with Guest("a", "").
				if (userName.equals("") && password.equals("")) {
					loginCallback.onWrongSend(1);
				} else {
					loginCallback.onFacebookLogin(new Guest(userName,
							password));
				}
			}
		}
	}

	public void setFacebookListener(FacebookServiceListener facebookListener) {
		this.facebookListener = facebookListener;
	}

	/**
	 * Does nothing until setFacebookListener has supplied a listener.
	 */
	public void goToFacebookService() {
		if (facebookListener != null) {
			facebookListener.goToFaceBookService();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application of the activity it is shown on: a screen made by the system has no other,
		// and the shared instance keeps no activity.
		context = getActivity().getApplicationContext();
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent_NoTitleBar);
	}


	@Override
	public void onStart() {
		super.onStart();
		// Together with setCancelable(false), this leaves the close icon as the only way out in
		// this class.
		getDialog().setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = getDialog().getWindow()
				.getAttributes();
		params.gravity = Gravity.CENTER;
		// Assigning with = replaces every existing window flag with FLAG_FULLSCREEN alone.
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		params.dimAmount = 0.5f;
		getDialog().getWindow().setAttributes(params);

		getDialog().setCancelable(false);
	}

	/**
	 * Uses the same checked test as the close listener but stores the date under the "time" key;
	 * it is not called anywhere in this class.
	 */
	public void saveTime() {
		if (toggleState == 0) {
			String date = DateUtil.today();
			AccountStorage.saveBdate(context, "time", date);
		}
	}
	
	/** 账号绑定相关start   **/
	public void loadCredentials() {
		// Reads the private "config" preferences; a missing key yields the "" default, which
		// performLogin treats as empty.
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);

		userName = sp.getString("UN", "");
		password = sp.getString("PW", "");
	}

	/**
	 * Returns the static state, so its value stays after the dialog closes: 0 if the box was
	 * checked, 1 otherwise.
	 */
	public static int getToggleState() {
		return toggleState;
	}

	
}
