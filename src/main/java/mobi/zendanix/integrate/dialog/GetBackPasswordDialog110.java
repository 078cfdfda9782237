/*
 * A password-retrieval screen shown as a DialogFragment, with its whole view tree built in code
 * rather than from a layout file. onCreateView builds a dimmed full-window backdrop holding a
 * fixed-size card: a back icon and a title, a tip row, the account field, the retrieve button and
 * a help link, stacked top to bottom. onStart reads the account saved under key "userNameCode" in
 * the "menber" preferences into savedAccount and prefills the account field unless the value is
 * the "0" sentinel. The retrieve button hands the field's text to the RePasswordCallback. The back
 * and help links dismiss this dialog and open another through DialogManager, chosen by the static
 * mode.
 */
package mobi.zendanix.integrate.dialog;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.callback.RePasswordCallback;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.util.AssetDrawables;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogManager;
import mobi.zendanix.integrate.util.ResourceIds;

public class GetBackPasswordDialog110 extends DialogFragment{
	/**
	 * Shared instance handed out by getInstance and created on its first call only. Instances the
	 * system makes through the no-argument constructor are not stored here.
	 */
	protected static GetBackPasswordDialog110 instance = null;
	/**取回密码*/
	Button retrieveButton;
	/**输入取回密码的账号*/
	EditText accountInput;
	/**输入邮箱输入框*/
	EditText emailInput;
	/** 页面当前模式 1--登录页面 2--已登录页面*/
	public static int mode;
	/**
	 * Static, so it is shared by every instance. onCreateView resets it to 0, toggleImageListener
	 * flips it between 0 and 1, and getToggleState reads it.
	 */
	public static int toggleState;
	AssetDrawables resourceLoader;
	
	public Context context;
	Button helpButton; 
	Button cancelButton;
	int dialogWidth,dialogHeight;
	
	private RePasswordCallback callback;
	
	//未用
	int extraValue;
	/**
	 * "0" is the sentinel for no saved account and matches the default passed to getString in
	 * loadSavedAccount.
	 */
	String savedAccount = "0";
	/**toggle按钮*/
	ImageView toggleIcon;

	
	private android.view.View.OnClickListener backClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dismisses before opening the next dialog, so the two screens are never stacked. A
			// mode other than 1 or 2 only closes this one.
			dismiss();
				if(mode == 1){//登录前页面退出
					DialogManager.showLoginMemberDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
				}else if(mode == 2){//登录后页面退出
					DialogManager.showSettingDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
				}
		}
	};
	
	private android.view.View.OnClickListener needHelpListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
			DialogManager.showCustomServiceDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion(),mode);
		}
	};
	
	
	private android.view.View.OnClickListener retrievePasswordListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			retrievePassword();
		}
	};
	
	/**
	 * Strips the characters in invalidChars from the account field. Example, typing "a*": lastText
	 * is "a", so afterTextChanged writes "a". That setText sets lastText to "a*", so "a" is
	 * written again. This time lastText becomes "a", the texts match, and the loop stops.
	 */
	private TextWatcher invalidCharFilter = new TextWatcher() {
	
		//过滤用户名中的特殊字符
		String lastText = "";
	
		String invalidChars = "/\\:*?<>|\"\n\t";
	
		public void afterTextChanged(Editable s){
			Log.d("TAG", "afterTextChanged--------------->");
			String content = s.toString();
	
			// Stops the recursion started by the setText below, since each setText fires this
			// watcher again.
			if (content.equals(lastText)) {
				return;
			}
	
			StringBuffer buffer = new StringBuffer();
	
			for (int i = 0; i < content.length(); ++i) {
				if (invalidChars.indexOf(content.charAt(i)) < 0) {
					buffer.append(content.charAt(i));
				}
			}
	
			lastText = buffer.toString();
			accountInput.setText(lastText);
		}
	
		public void beforeTextChanged(CharSequence s,int start, int count, int after){
			Log.d("TAG", "beforeTextChanged--------------->");
			lastText = s.toString();
		}
	
		public void onTextChanged(CharSequence s, int start, int before, int count){
			Log.d("TAG", "onTextChanged--------------->");
			// Moves the cursor to the end after every change, including the ones made by setText
			// in afterTextChanged. s is the new text, so the index is always in range.
			accountInput.setSelection(s.length());
		}
	};
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private android.view.View.OnClickListener toggleImageListener = new android.view.View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
				// Each click swaps the background image and flips toggleState, so the icon and the
				// static state stay paired.
				if(toggleState == 0){
					toggleIcon.setBackground(resourceLoader.loadSdkDrawable("fankuan.png"));
					toggleState = 1;
				}else if(toggleState == 1){
					toggleIcon.setBackground(resourceLoader.loadSdkDrawable("fankuan_2.png"));
					toggleState = 0;
				}
		}
	};
	
	private android.view.View.OnClickListener cancelListener = new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dismiss();
			DialogManager.showCustomServiceDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion(),mode);
		}
	};

	
	/**
	 * The SDK's instance comes from getInstance.
	 */
	private GetBackPasswordDialog110(Context context) {
		this.context = context;
	}
	// For the system, which makes the shown dialog again when it restores the activity.
	public GetBackPasswordDialog110() {
	}

	public static int getToggleState() {
		return toggleState;
	}

	/**
	 * Mode is overwritten on every call, even when the existing instance is returned. The context
	 * passed in is used only on the first call.
	 */
	public static GetBackPasswordDialog110 getInstance(Context context,int mode) {
		GetBackPasswordDialog110.mode = mode;
		if (instance == null) {
			instance = new GetBackPasswordDialog110(context);
		}
		return instance;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Resets the shared toggle state each time a view is built, so a reopened dialog starts at
		// 0.
		toggleState = 0;
		resourceLoader = new AssetDrawables(context);
		dialogWidth = DialogActivity.screenWidth;
		dialogHeight = DialogActivity.screenHeight;
	
	
		//==================设置弹出框的位置==========================//
		RelativeLayout parentLayout = new RelativeLayout(getActivity());
	
		parentLayout.setBackgroundColor(Color.parseColor("#000000"));
		// The black backdrop fills the window. The card below is centred in it with
		// CENTER_IN_PARENT.
		parentLayout.getBackground().setAlpha(280);
		FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		parentParams.gravity = Gravity.CENTER;
		parentLayout.setLayoutParams(parentParams);
		
		//===================弹出框布局===========================//
		LinearLayout dialogLayout = new LinearLayout(getActivity());
		dialogLayout.setBackground(resourceLoader.loadSdkDrawable("bg.png"));
	
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		dialogLayout.setPadding(0, 10, 0, 10);
	
		RelativeLayout.LayoutParams dialogLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		dialogLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	    dialogLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    // The card is 400 by 300 dp with 20 dp side margins. Values not passed through
	    // DensityUtil.dpToPx, such as the padding above, are raw pixels.
	    dialogLayoutParams.height = DensityUtil.dpToPx(getActivity(), 300);
	    dialogLayoutParams.width = DensityUtil.dpToPx(getActivity(), 400);
	    dialogLayoutParams.setMargins(DensityUtil.dpToPx(getActivity(), 20), 0, DensityUtil.dpToPx(getActivity(), 20), 0);
		dialogLayout.setLayoutParams(dialogLayoutParams);
	
		//------------标题+返回键-----------------//
		RelativeLayout controlLayout = new RelativeLayout(getActivity());
	
		controlLayout.setPadding(0, 0, 0, 0);
	
	
	
	
	    //三角返回符号
	    ImageView backIcon = new ImageView(getActivity());
	    backIcon.setBackground(resourceLoader.loadSdkDrawable("back1.png"));
	    RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	    iconParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	    iconParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    iconParam.height = DensityUtil.dpToPx(getActivity(), 55);
	    iconParam.width = DensityUtil.dpToPx(getActivity(), 55);
	    backIcon.setLayoutParams(iconParam);
	
	    //外显的中间的标题
	    TextView titleTextView = new TextView(getActivity());
	    // The text comes from ResourceIds using context, which onCreate has already replaced with
	    // the application context.
	    titleTextView.setText(ResourceIds.getString(context, "retrieve_password"));
	    titleTextView.setGravity(Gravity.CENTER);
	    titleTextView.setTextColor(Color.parseColor("#ee934d"));
	    titleTextView.setTextSize(25);
	    RelativeLayout.LayoutParams reParamTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
	    reParamTitle.setMargins(0, 20, 0, 0);
	    reParamTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    reParamTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    reParamTitle.height = DensityUtil.dpToPx(getActivity(), 40);
	    reParamTitle.width = DensityUtil.dpToPx(getActivity(), 250);
	    titleTextView.setLayoutParams(reParamTitle);
	
	    controlLayout.addView(backIcon);
	    controlLayout.addView(titleTextView);
	    //------------标题+返回键-----------------//
	
	    LinearLayout backLayout = new LinearLayout(getActivity());
	    backLayout.setPadding(0, 20, 0, 25);
	
	    backLayout.setOrientation(LinearLayout.VERTICAL);
	
	
	    
	    //圆圈+取回原有密码
	    LinearLayout.LayoutParams param = null;
	    	LinearLayout tipLayout = new LinearLayout(getActivity());
		    tipLayout.setOrientation(LinearLayout.HORIZONTAL);
		    
		    // FILL_PARENT width is kept while the height is fixed to 60 dp. Weight 1 lets the row
		    // share spare height in the vertical backLayout.
		    param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		    param.setMargins(0, 0, 0, 0);
		    
		    param.gravity = Gravity.CENTER;
		    param.weight = 1;
		    param.height = DensityUtil.dpToPx(getActivity(), 60);
		    tipLayout.setLayoutParams(param);
		    
		    ImageView tipIcon = new ImageView(getActivity());
		    tipIcon.setBackground(resourceLoader.loadSdkDrawable("quanquan.png"));
		    
		    param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		    param.height = DensityUtil.dpToPx(getActivity(), 25);
		    param.width = DensityUtil.dpToPx(getActivity(), 25);
		    tipIcon.setLayoutParams(param);
		
		    TextView tipText = new TextView(getActivity());
		    tipText.setTextSize(15);
		    tipText.setText(ResourceIds.getString(context, "retrieve_password_explain"));
		    tipText.setTextColor(Color.parseColor("#868686"));
		    
		    param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		    param.setMargins(15, 0, 0, 0);
		    param.width = DensityUtil.dpToPx(getActivity(), 280);
		    tipText.setLayoutParams(param);
		    
		    tipLayout.addView(tipIcon);
		    tipLayout.addView(tipText);

	    //输入用户名的输入框
	    accountInput = new EditText(getActivity());
	    accountInput.setPadding(10, 6, 10, 6);
	    Drawable drawable = resourceLoader.loadSdkDrawable("user1.png");
	    // setCompoundDrawables draws a drawable only within bounds set by the caller, so the icon
	    // is given a box of about 30 dp here. Without setBounds it would have no size.
	    drawable.setBounds(1, 1,
    			DensityUtil.dpToPx(getActivity(), 30), 
    			DensityUtil.dpToPx(getActivity(), 30));
	    accountInput.setCompoundDrawables(drawable,null,null,null);
	    accountInput.setHint(ResourceIds.getString(context, "login_account"));
	    accountInput.setTextSize(16);
	    accountInput.setBackground(resourceLoader.loadSdkDrawable("line.png"));
	    
	    LinearLayout.LayoutParams accountInputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	    accountInputParams.setMargins(0, 10, 0, 21);
	    accountInputParams.gravity = Gravity.CENTER;
	    accountInputParams.weight = 1;
	    accountInputParams.height = DensityUtil.dpToPx(getActivity(), 40);
	    accountInputParams.width = DensityUtil.dpToPx(getActivity(), 300);
	    accountInput.setLayoutParams(accountInputParams);
	
	    emailInput = new EditText(getActivity());
	    emailInput.setPadding(10, 6, 10, 6);
	    emailInput.setHint("email");
	    emailInput.setTextSize(16);
	    drawable = resourceLoader.loadSdkDrawable("youxiang.png");
	    drawable.setBounds(1, 1,
    			DensityUtil.dpToPx(getActivity(), 30), 
    			DensityUtil.dpToPx(getActivity(), 30));
	    emailInput.setCompoundDrawables(drawable,null,null,null);
	    emailInput.setBackground(resourceLoader.loadSdkDrawable("line.png"));
	
	    LinearLayout.LayoutParams emailInputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	    emailInputParams.setMargins(0, 10, 0, 10);
	    emailInputParams.gravity = Gravity.CENTER;
	    emailInputParams.weight = 1;
	    emailInputParams.height = DensityUtil.dpToPx(getActivity(), 40);
	    emailInputParams.width = DensityUtil.dpToPx(getActivity(), 300);
	    emailInput.setLayoutParams(emailInputParams);
	
	    // backLayout holds only the tip row and the account field, in that order.
	    backLayout.addView(tipLayout);
	    backLayout.addView(accountInput);
	    
	    //-----------------确定并且退出按钮--------------//
	    LinearLayout finishAndQuitLayout = new LinearLayout(getActivity());
	    finishAndQuitLayout.setOrientation(LinearLayout.HORIZONTAL);
	
	    param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	    // These margins are raw pixels, so the button row's side inset does not scale with screen
	    // density.
	    param.setMargins(70, 20, 70, 10);
	    param.weight = 1;
	    param.gravity = Gravity.CENTER;
	    param.height = DensityUtil.dpToPx(getActivity(), 40);
	    param.width = DensityUtil.dpToPx(getActivity(), 300);
	    finishAndQuitLayout.setLayoutParams(param);
	
	
	    retrieveButton = new Button(getActivity());
	    retrieveButton.setPadding(3, 3, 3, 3);
	    retrieveButton.setGravity(Gravity.CENTER);
	
	    param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    param.setMargins(0, 0, 0, 0);
	    param.height = DensityUtil.dpToPx(getActivity(), 40);
	    param.width = DensityUtil.dpToPx(getActivity(), 300);
	    param.gravity = Gravity.CENTER;
	    retrieveButton.setLayoutParams(param);
	    // The text colour is set three times. The last call, white, is the one that takes effect.
	    retrieveButton.setBackground(resourceLoader.loadSdkDrawable("bottom3.png"));
	    retrieveButton.setTextColor(Color.parseColor("#F8F8F8"));
		retrieveButton.setTextColor(Color.parseColor("#F8F8F8"));
		retrieveButton.setText(ResourceIds.getString(context, "retrieve_now"));
		retrieveButton.setTextColor(Color.parseColor("#FFFFFF"));
		retrieveButton.setTextSize(20);
		retrieveButton.setAllCaps(false);
	
	    finishAndQuitLayout.addView(retrieveButton);
	    //-----------------确定并且退出按钮--------------//
	
	    //-----------需要帮助入口-----------------------//
	    LinearLayout helpLayout = new LinearLayout(getActivity());
	    helpLayout.setGravity(Gravity.CENTER);
	    finishAndQuitLayout.setOrientation(LinearLayout.HORIZONTAL);
	
	    param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	    param.setMargins(0, 0, 0, 10);
	    param.weight = 1;
	    param.gravity = Gravity.CENTER;
	    param.height = DensityUtil.dpToPx(getActivity(), 31);
	    param.width = DensityUtil.dpToPx(getActivity(), 300);
	    helpLayout.setLayoutParams(param);
	
	    TextView helpText = new TextView(getActivity());
	    helpText.setTextSize(15);
	    helpText.setTextColor(Color.parseColor("#278de1"));
	    helpText.setText(ResourceIds.getString(context, "need_help"));
	    helpText.setGravity(Gravity.CENTER);
	    
	    param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    param.gravity = Gravity.CENTER;
	    param.height = DensityUtil.dpToPx(getActivity(), 20);
	    param.width = DensityUtil.dpToPx(getActivity(), 90);
	    helpText.setLayoutParams(param);
	
	    helpLayout.addView(helpText);
		//-----------需要帮助入口-----------------------//
	
	    dialogLayout.addView(controlLayout);
	    
	    dialogLayout.addView(backLayout);
	    
	    dialogLayout.addView(finishAndQuitLayout);
	    dialogLayout.addView(helpLayout);
	    
	    
	    parentLayout.addView(dialogLayout);
	    //=============单击事件==============//
	    
	    backIcon.setOnClickListener(backClickListener);
	    retrieveButton.setOnClickListener(retrievePasswordListener);
	    helpText.setOnClickListener(needHelpListener);
		
		return parentLayout;
	}

	/**
	 * Must be called before the retrieve button is clicked, or retrievePassword dereferences a
	 * null callback.
	 */
	public void setCallback(RePasswordCallback callback) {
		this.callback = callback;
	}

	/**
	 * 找回密码
	 */
	public void retrievePassword() {
		// Refreshes savedAccount from preferences first. The value passed on is still the text in
		// the account field, which may have been edited after prefill.
		loadSavedAccount();
		callback.onRePassword(accountInput.getText().toString());
	}
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application of the activity it is shown on: a screen made by the system has no other,
		// and the shared instance keeps no activity.
		context = getActivity().getApplicationContext();
		// With no frame and a translucent, title-less theme, only the views built in onCreateView
		// are visible.
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent_NoTitleBar);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs after onCreateView in the fragment lifecycle, so accountInput already exists when
		// fillSavedAccount writes to it.
		restoreSavedState();
		fillSavedAccount();
		
		// Together with setCancelable(false), neither an outside touch nor the back key closes the
		// dialog.
		getDialog().setCanceledOnTouchOutside(false);

		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		// Assignment replaces the whole flags value with FLAG_FULLSCREEN instead of adding to the
		// flags already set.
		params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

		params.dimAmount = 0.5f;
		getDialog().getWindow().setAttributes(params);
		getDialog().setCancelable(false);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void fillSavedAccount() {
		// Leaves the field as the user left it when nothing was saved, for example on a first run
		// with no stored account.
		if (!savedAccount.equals("0")) {
			accountInput.setText(savedAccount);
		}
	}

	public void restoreSavedState() {
		loadSavedAccount();
	}
	/**
	 * 读取保存的账号
	 */
	public void loadSavedAccount() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"menber", Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			// getString returns "0" when the key is absent, so savedAccount keeps the no-account
			// sentinel in that case.
			savedAccount = sharedPreferences.getString("userNameCode", "0")
					.toString();
		}
	}
}
