/*
 * A full-screen translucent dialog collects an account, a password and an email address and passes
 * them to a registered BindEmailCallback, allowing a repeat send only after a 30-second countdown.
 * onCreate switches to the application context and a frameless translucent style. onCreateView
 * builds the whole view tree in code from asset drawables and dp sizes. onStart loads saved values
 * from the "menber" SharedPreferences, pre-fills the account field and makes the window
 * non-cancelable. The bind button checks the three fields in order, and a one-second Handler chain
 * decides when another send is allowed; the back icon swaps this dialog for the settings dialog.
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
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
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
import android.widget.Toast;

import mobi.zendanix.integrate.callback.BindEmailCallback;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.MemberEmail;
import mobi.zendanix.integrate.util.AssetDrawables;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogManager;
import mobi.zendanix.integrate.util.ResourceIds;

/**
 * Built in code with no layout XML; callers get a shared object through getInstance, and a public
 * no-argument constructor is there for system re-creation.
 */
public class BundleEmailDialog110 extends DialogFragment{
    /**
     * Assigned only inside getInstance, so every later caller receives the same dialog object and
     * its field state.
     */
    protected static BundleEmailDialog110 instance;
    /**
     * First comes from the private constructor; onCreate then replaces it with the application
     * context, which every string lookup, preference read and Toast in this class uses.
     */
    private Context context;
    AssetDrawables   resourceHelper;
    EditText accountInput,passwordInput,emailInput;
    Button bindButton;
    int dialogWidth;
    int dialogHeight;
    ImageView passwordToggleIcon,backIcon;
    /**
     * 0 means the password is masked and 1 means it is shown; only togglePasswordListener changes
     * it, and onCreateView starts the field masked to match 0.
     */
    int passwordVisibleState = 0;
    /**
     * Static, so the value is shared by all instances; loadPreferences overwrites it from the
     * "choose" preference on every onStart.
     */
    public static int chosenMemberType;
    int pendingState = 0;

    /**
     * "0" works as a marker for "nothing saved": it is also the default passed to getString, and
     * fillSavedAccount leaves the field empty when it sees it.
     */
    String savedUserName = "0";
    String savedPassword = "0";

    private BundleEmailDialog110(Context context) {
        this.context = context;
    }
    // For the system, which makes the shown dialog again when it restores the activity.
    public BundleEmailDialog110() {
    }

    /**
     * Creates the instance lazily on the first call; later calls ignore their context argument and
     * return the existing object.
     */
    public static BundleEmailDialog110 getInstance(Context context) {
        if (instance == null) {
            instance = new BundleEmailDialog110(context);

            return instance;
        }
        return instance;
    }

    /**
     * 处理是显示还是隐藏密码
     */
    private View.OnClickListener togglePasswordListener=new View.OnClickListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v) {
            // Moves from masked to visible: the icon changes to the other asset and the input type
            // switches to a visible-password variation, so the typed characters show.
            if(passwordVisibleState == 0)
            {
                passwordToggleIcon.setBackground(resourceHelper.loadSdkDrawable("xianshi1.png"));
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordVisibleState = 1;
            }
            else if(passwordVisibleState ==1)
            {
                passwordToggleIcon.setBackground(resourceHelper.loadSdkDrawable("xianshi.png"));
                // Restores the same input type onCreateView set at the start, so a second tap
                // brings the field back to its original masked state.
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                passwordVisibleState = 0;
            }

        }
    } ;

    /**
     * 处理按钮转换
     */
    private View.OnClickListener backClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses before asking DialogManager for the settings dialog, so the two dialogs
            // are never shown together; the version from DefaultGameMethod is passed along.
            dismiss();
            DialogManager.showSettingDialog(getFragmentManager(),BundleEmailDialog110.this.context,DefaultGameMethod.getInstance().getVersion());

        }
    } ;
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Created again on each view build from the context field, which onCreate has already set
        // to the application context.
        resourceHelper = new AssetDrawables(context);
        // Copied from static screen sizes held on DialogActivity, so that class must have filled
        // them before this view is built.
        dialogWidth = DialogActivity.screenWidth;
        dialogHeight = DialogActivity.screenHeight;

        RelativeLayout root = new RelativeLayout(getActivity());
        root.setBackgroundColor(Color.parseColor("#000000"));
        root.getBackground().setAlpha(280);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        rootParams.gravity = Gravity.CENTER;
        root.setLayoutParams(rootParams);

        // 主界面
        LinearLayout contentView = new LinearLayout(getActivity());
        contentView.setBackground(resourceHelper.loadSdkDrawable("bg.png"));
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // The panel gets a fixed size of 400 by 300 dp, centered, with 20 dp side margins; sizes
        // go through DensityUtil, while several margins and paddings below are raw pixel values.
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentParams.height = DensityUtil.dpToPx(getActivity(), 300);
        contentParams.width = DensityUtil.dpToPx(getActivity(),400);
        contentParams.setMargins(DensityUtil.dpToPx(getActivity(),20),0,DensityUtil.dpToPx(getActivity(),20),0);
        contentView.setLayoutParams(contentParams);

        //header
        RelativeLayout header = new RelativeLayout(getActivity());
        header.setPadding(0, 0, 0, 0);


        // Back
        ImageView backIcon = new ImageView(getActivity());
        backIcon.setBackground(resourceHelper.loadSdkDrawable("back1.png"));

        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The back icon is a fixed 55 dp square in the header's top-left corner and the title is
        // centered in the same header.
        backParams.height = DensityUtil.dpToPx(getActivity(),55);
        backParams.width = DensityUtil.dpToPx(getActivity(),55);
        backIcon.setLayoutParams(backParams);


        //提示文字
        TextView title = new TextView(getActivity());
        title.setText(ResourceIds.getString(context,"update_email"));
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor("#ee934d"));
        title.setTextSize(25);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        // setMargins takes pixels, so this 20 is not scaled by screen density, unlike the
        // dp-converted height and width just below.
        titleParams.setMargins(0,20,0,0);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleParams.height = DensityUtil.dpToPx(getActivity(),40);
        titleParams.width = DensityUtil.dpToPx(getActivity(),250);
        title.setLayoutParams(titleParams);
        // 添加控件
        header.addView(backIcon);
        header.addView(title);

        //主体
        LinearLayout body = new LinearLayout(getActivity());
        body.setPadding(20,0,20,30);
        body.setOrientation(LinearLayout.VERTICAL);



        accountInput = new EditText(getActivity());
        accountInput.setPadding(10, 6, 10, 6);
        accountInput.setHint(ResourceIds.getString(context,"login_account"));
        accountInput.setTextSize(16);
        Drawable userDrawable = resourceHelper.loadSdkDrawable("user1.png");
        // setCompoundDrawables draws a drawable only within its bounds, so each field icon needs
        // its bounds set first; the same pattern repeats for the lock and email icons.
        userDrawable.setBounds(1, 1,  DensityUtil.dpToPx(getActivity(),30),DensityUtil.dpToPx(getActivity(),30));
        accountInput.setCompoundDrawables(userDrawable, null, null, null);

        accountInput.setBackground(resourceHelper.loadSdkDrawable("line.png"));
        LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        accountParams.setMargins(0, 0, 0, 0);
        accountParams.gravity = Gravity.CENTER;
        accountParams.height = DensityUtil.dpToPx(getActivity(),40);
        accountParams.width = DensityUtil.dpToPx(getActivity(),300);
        accountInput.setLayoutParams(accountParams);

        //密码只占一个格
        RelativeLayout passwordLayout = new RelativeLayout(getActivity());
        passwordLayout.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams passwordLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // The password and email rows are each wrapped in a RelativeLayout, so an extra view such
        // as the toggle icon can sit on top of the field.
        passwordLayoutParams.setMargins(0, 10, 0, 0);
        passwordLayoutParams.gravity = Gravity.CENTER;
        passwordLayoutParams.height = DensityUtil.dpToPx(getActivity(),40);
        passwordLayoutParams.width = DensityUtil.dpToPx(getActivity(),300);
        passwordLayout.setLayoutParams(passwordLayoutParams);


        passwordInput = new EditText(getActivity());
        passwordInput.setPadding(10, 6, 10, 6);
        passwordInput.setTextSize(16);
        // Combining the text class with the password variation masks the characters;
        // togglePasswordListener switches between this type and the visible variation.
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
        Drawable passwordDrawable = resourceHelper.loadSdkDrawable("lock.png");
        passwordDrawable.setBounds(1, 1, DensityUtil.dpToPx(getActivity(),30), DensityUtil.dpToPx(getActivity(),30));
        passwordInput.setCompoundDrawables(passwordDrawable, null, null, null);
        passwordInput.setHint(ResourceIds.getString(context,"login_password"));
        passwordInput.setBackground(resourceHelper.loadSdkDrawable("line.png"));

        RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        passwordParams.setMargins(0, 0, 0, 0);
        passwordParams.height = DensityUtil.dpToPx(getActivity(),40);
        passwordParams.width = DensityUtil.dpToPx(getActivity(),300);
        passwordInput.setLayoutParams(passwordParams);

        passwordToggleIcon = new ImageView(getActivity());
        passwordToggleIcon.setBackground(resourceHelper.loadSdkDrawable("xianshi.png"));
        RelativeLayout.LayoutParams toggleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        toggleParams.setMargins(0, 0, 15, 0);
        // The icon is right-aligned and vertically centered inside the row, over the end of the
        // password field; a RelativeLayout draws children in the order they are added, which keeps
        // the icon on top.
        toggleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        toggleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        toggleParams.height = DensityUtil.dpToPx(getActivity(),30);
        toggleParams.width = DensityUtil.dpToPx(getActivity(),30);
        passwordToggleIcon.setLayoutParams(toggleParams);

        passwordLayout.addView(passwordInput);
        passwordLayout.addView(passwordToggleIcon);
        //密码框结束

        RelativeLayout emailLayout = new RelativeLayout(getActivity());
        emailLayout.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams emailLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        emailLayoutParams.setMargins(0, 10, 0, 0);
        emailLayoutParams.gravity = Gravity.CENTER;
        emailLayoutParams.height = DensityUtil.dpToPx(getActivity(),40);
        emailLayoutParams.width = DensityUtil.dpToPx(getActivity(),300);
        emailLayout.setLayoutParams(emailLayoutParams);

        emailInput = new EditText(getActivity());
        emailInput.setPadding(10, 6, 10, 6);
        emailInput.setTextSize(16);
        // The email-address variation asks the keyboard for an email-friendly layout; it does not
        // validate the text.
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Drawable emailDrawable = resourceHelper.loadSdkDrawable("youxiang.png");
        emailDrawable.setBounds(1, 1, DensityUtil.dpToPx(getActivity(),30), DensityUtil.dpToPx(getActivity(),30));
        emailInput.setCompoundDrawables(emailDrawable, null, null, null);
        emailInput.setHint(ResourceIds.getString(context,"email"));
        emailInput.setBackground(resourceHelper.loadSdkDrawable("line.png"));

        RelativeLayout.LayoutParams emailParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        emailParams.setMargins(0, 0, 0, 0);
        emailParams.height = DensityUtil.dpToPx(getActivity(),40);
        emailParams.width = DensityUtil.dpToPx(getActivity(),300);
        emailInput.setLayoutParams(emailParams);

        emailLayout.addView(emailInput);

        LinearLayout buttonLayout = new LinearLayout(getActivity());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        buttonLayoutParams.setMargins(40, 40, 40, 20);
        // The button row is 300 by 40 dp; its margins are raw pixels.
        buttonLayoutParams.weight = 1;
        buttonLayoutParams.gravity = Gravity.CENTER;
        buttonLayoutParams.height = DensityUtil.dpToPx(getActivity(),40);
        buttonLayoutParams.width = DensityUtil.dpToPx(getActivity(),300);
        buttonLayout.setLayoutParams(buttonLayoutParams);

        this.bindButton = new Button(getActivity());
        bindButton.setPadding(3,3,3,3);
        bindButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams bindParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        bindParams.setMargins(0,0,0,0);
        bindParams.height = DensityUtil.dpToPx(getActivity(),40);
        bindParams.width = DensityUtil.dpToPx(getActivity(),300);
        bindParams.gravity = Gravity.CENTER;
        this.bindButton.setLayoutParams(bindParams);
        bindButton.setBackground(resourceHelper.loadSdkDrawable("bottom3.png"));
        bindButton.setTextColor(Color.parseColor("#F8F8F8"));
        bindButton.setTextColor(Color.parseColor("#F8F8F8"));
        bindButton.setText(ResourceIds.getString(context,"binding_now"));
        // Of the three setTextColor calls, the last one takes effect, so the label is white.
        bindButton.setTextColor(Color.parseColor("#FFFFFF"));
        bindButton.setTextSize(20);
        bindButton.setAllCaps(false);
        buttonLayout.addView(bindButton);
        //图片
        LinearLayout logo = new LinearLayout(getActivity());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        logoParams.setMargins(80, 20, 80, 20);
        logoParams.weight = 1;
        logoParams.gravity = Gravity.CENTER;
        logoParams.height = DensityUtil.dpToPx(getActivity(),30);
        logoParams.width = DensityUtil.dpToPx(getActivity(),250);
        logo.setLayoutParams(logoParams);


        //结束图片
        body.addView(accountInput);
        body.addView(passwordLayout);
        body.addView(emailLayout);
        body.addView(buttonLayout);
        contentView.addView(header);
        contentView.addView(body);
        root.addView(contentView);


        // Listeners are attached last, after every field they read has been assigned, because the
        // click handlers reach the EditTexts through instance fields.
        backIcon.setOnClickListener(backClickListener);
        bindButton.setOnClickListener(bindClickListener);
        passwordToggleIcon.setOnClickListener(togglePasswordListener);
        return root;
    }

    /**
     * While this is null, handleBindResult does nothing, so neither valid nor invalid input is
     * reported.
     */
    private BindEmailCallback bindingListener;

    /**
     * 设置监听器，处理成功与异常反馈
     * @param listener
     */
    public void setBindingListener(BindEmailCallback listener)
    {
        bindingListener=listener;
    }

    /**
     * cause 0 reports success with a MemberEmail built from the current text of the three fields;
     * 1, 2 and 3 send the error strings for an empty account, password or email; any other value
     * is ignored.
     */
    public void handleBindResult(int cause)
    {
        if(bindingListener!=null){
            if(cause==0)
            {
                bindingListener.onBindingEmail( new MemberEmail(accountInput.getEditableText().toString(),passwordInput.getEditableText().toString(),emailInput.getEditableText().toString()));
            }
            else if(cause==1){
                bindingListener.onWrongSend(ResourceIds.getString(context,"account_unable_blank"));
            }
            else if(cause==2){
                bindingListener.onWrongSend(ResourceIds.getString(context,"password_nonstandard"));
            }
            else if(cause==3){
                bindingListener.onWrongSend(ResourceIds.getString(context,"email_unable_blank"));
            }
        }

    }

    /**
     * Seconds left before another send is allowed; it starts at 30 and is reset to 30 after each
     * send that the countdown allows.
     */
    private int resendCountdown =30;
    /**
     * Lets the first valid click send without checking the countdown; after that every send waits
     * for resendCountdown to reach 0.
     */
    private boolean firstSend=true;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * dialog, so handleMessage runs on that thread.
     */
    private Handler countdownHandler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            // Each message takes one second off and posts the next message a second later. After a
            // send at t=0 the value is 29 at 1 s and 0 at 30 s; the message at 31 s finds 0 and
            // the chain ends.
            if(resendCountdown >0){
                resendCountdown--;

                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            }
            else{
                // Clears any queued message with code 1, so no stray tick runs after the count has
                // ended.
                countdownHandler.removeMessages(1);
            }
        }
    };

    private View.OnClickListener bindClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The fields are checked in the order account, password, email, and only the first
            // empty one is reported; equals("") lets whitespace-only text through.
            if(!accountInput.getEditableText().toString().equals(""))
            {

                if(!passwordInput.getEditableText().toString().equals(""))
                {

                    if(!emailInput.getEditableText().toString().equals(""))
                    {
                        // Logs the remaining countdown each time all three fields are filled,
                        // whether or not a send follows.
                        Log.e("TAG", "remainTime=="+ resendCountdown);
                        if(firstSend)
                        {
                            Log.e("TAG", "isFirstSendEmail");
                            // Reports success first, then starts the countdown; removing pending
                            // messages before posting means only one tick chain runs at a time.
                            handleBindResult(0);

                            countdownHandler.removeMessages(1);
                            countdownHandler.sendEmptyMessageDelayed(1, 1000);

                            firstSend=false;
                        }
                        else//不是第一次了
                        {
                            // A click at, say, 15 s finds resendCountdown at 15 and only shows the
                            // Toast; from about 30 s onward it finds 0, sends again and restarts
                            // the countdown from 30.
                            if(resendCountdown ==0)//倒计时结束
                            {
                                handleBindResult(0);
                                resendCountdown =30;
                                countdownHandler.removeMessages(1);
                                countdownHandler.sendEmptyMessageDelayed(1, 1000);
                            }
                            else
                            {
                                // The Toast is built with the application context held in the
                                // context field.
                                Toast.makeText(context, ResourceIds.getString(context,"cant_repeat"), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                    else
                    {
                        // Reaching this branch means the account and password are filled and the
                        // email is empty.
                        handleBindResult(3);
                    }

                }
                else
                {
                    //密码为空
                    handleBindResult(2);
                }
            }
            else
            {
                //账号为空
                handleBindResult(1);
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application of the activity it is shown on: a screen made by the system has no other,
        // and the shared instance keeps no activity.
        context = getActivity().getApplicationContext();
        // No frame plus a translucent theme means the root view's own dark background fills the
        // window.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Preferences must be loaded before fillSavedAccount reads savedUserName; onStart runs
        // after onCreateView, so accountInput already exists here.
        restoreState();
        fillSavedAccount();
        // With outside touches and the back key both unable to cancel, the back icon is the only
        // control in this class that dismisses the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Assigning flags replaces the window's existing flags with FLAG_FULLSCREEN alone instead
        // of adding to them.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.dimAmount = 0.5f;
        getDialog().getWindow().setAttributes(params);
        getDialog().setCancelable(false);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void fillSavedAccount() {
        // Pre-fills the account only when a saved name exists, judged by the "0" marker.
        if (!savedUserName.equals("0")) {
            accountInput.setText(savedUserName);
        }
        Log.e("initView","userNameCode = "+savedUserName);
    }

    /**
     * Entry point for reloading saved values on each onStart; it simply calls loadPreferences.
     */
    public void restoreState() {
        loadPreferences();
    }


    public void loadPreferences() {

        // Reads the private "menber" preference file through the application context set in
        // onCreate.
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("menber", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // The value is stored as a string and parsed here; a missing key gives 0, and a stored
            // value that is not an integer makes parseInt throw NumberFormatException.
            chosenMemberType = Integer.parseInt(sharedPreferences.getString("choose","0"));
            savedUserName = sharedPreferences.getString("userNameCode","0");
            // Stored only in this field; in this class nothing reads it back into the password
            // input.
            savedPassword = sharedPreferences.getString("passwordCode","0");
            Log.e("getPreferencesValue","userNameCode = "+savedUserName);
        }
    }


}
