/*
 * Builds a full-screen sign-up dialog entirely in code. It prefills an account of "G" plus eight
 * random digits and an eight-digit random password, and lets the user draw new ones, show or mask
 * the password, go back to the login dialog or open the user agreement. Register passes either a
 * Member or an error message to a NewUserSignUpCallback. Callers get one shared object from
 * getInstance and should call setSignUpListener before the user registers, because
 * validateAndSubmit does nothing without a listener. The click listeners are fields created with
 * the object, but they use the views and the AssetDrawables loader built in onCreateView, so they
 * work only once the view exists.
 */
package mobi.zendanix.integrate.dialog;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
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

import mobi.zendanix.integrate.callback.NewUserSignUpCallback;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.util.AssetDrawables;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogManager;
import mobi.zendanix.integrate.util.ResourceIds;

import java.security.SecureRandom;

public class NewUserSignUpDialog111 extends DialogFragment {
    /**
     * Set by the private constructor, then replaced in onCreate, which runs before onCreateView,
     * so the string lookups and drawable loading in onCreateView use the application context.
     */
    private Context context;
    /**
     * Shared by getInstance: once set, every later call returns this same object until something
     * assigns the field again.
     */
    protected static NewUserSignUpDialog111 instance;

    ImageView iconView;
    Button resetButton;
    Button registerButton;
    EditText nameInput;
    EditText accountInput;
    EditText passwordInput;
    ImageView passwordToggle;
    int status = 0;
    /**
     * The toggle listener acts only on 0 or 1, so any other value would make its clicks do
     * nothing.
     */
    int passwordShown = 1; // 0 是未显示密码状 1 是显示密码状态
    /**
     * Copied from DialogActivity's static fields each time the view is built, so they hold
     * whatever that activity last stored.
     */
    int screenHeight, screenWidth;
    /**
     * Created again in each onCreateView; the toggle and reset listeners reuse it to swap the eye
     * icon.
     */
    AssetDrawables resources;

    /**
     * One generator serves every account and password drawn by generateRandomString.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Reached only through getInstance, which stores the result in the static instance.
     */
    private NewUserSignUpDialog111(Context context) {
        this.context = context;
    }
    // For the system, which makes the shown dialog again when it restores the activity.
    public NewUserSignUpDialog111() {
    }

    /**
     * The first Context passed in is kept until the dialog is shown; later calls with another
     * Context still return the object holding the first one.
     */
    public static NewUserSignUpDialog111 getInstance(Context context) {
        // The object is created on the first call only; later calls return the stored one.
        if (instance == null) {
            instance = new NewUserSignUpDialog111(context);
        }

        return instance;
    }

    /**
     * Builds the view tree from top to bottom: backdrop, card, title row, then the form with
     * account, password row, buttons and agreement text, and finally the listeners. New account
     * and password values are drawn on every call, so a rebuilt view shows new credentials instead
     * of the old ones.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        resources = new AssetDrawables(context);
        // Read from DialogActivity when the view is built, not when the object is constructed.
        screenWidth = DialogActivity.screenWidth;
        screenHeight = DialogActivity.screenHeight;

        // Drawn before any view exists and held in a final local until it is placed into
        // passwordInput further down.
        final String password = NewUserSignUpDialog111.generateRandomString();
        RelativeLayout rootContainer = new RelativeLayout(getActivity());
        // Black backdrop covering the whole window behind the centered card.
        rootContainer.setBackgroundColor(Color.parseColor("#000000"));
        rootContainer.getBackground().setAlpha(280);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        rootContainer.setLayoutParams(params);

        LinearLayout container = new LinearLayout(getActivity());
        container.setBackground(resources.loadSdkDrawable("bg.png"));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The card size is fixed in the units DensityUtil.dpToPx converts: 400 wide and 300 high,
        // with 20 on the left and right.
        containerParams.height = DensityUtil.dpToPx(getActivity(), 300);
        containerParams.width = DensityUtil.dpToPx(getActivity(), 400);
        containerParams.setMargins(DensityUtil.dpToPx(getActivity(), 20), 0,
                DensityUtil.dpToPx(getActivity(), 20), 0);
        container.setLayoutParams(containerParams);

        // 标题大container
        RelativeLayout titleContainer = new RelativeLayout(getActivity());
        titleContainer.setPadding(0, 0, 0, 0);

        // 返回上一个上界面的按钮
        ImageView back = new ImageView(getActivity());
        // Clicking this image dismisses the dialog and opens the login dialog (see
        // backClickListener).
        back.setBackground(resources.loadSdkDrawable("back1.png"));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backParams.height = DensityUtil.dpToPx(getActivity(), 55);
        backParams.width = DensityUtil.dpToPx(getActivity(), 55);
        back.setLayoutParams(backParams);

        // 标题
        TextView loginTitle = new TextView(getActivity());
        // Title text is looked up by name through ResourceIds with the stored context.
        loginTitle.setText(ResourceIds.getString(context, "user_sign_up"));
        loginTitle.setGravity(Gravity.CENTER);
        loginTitle.setTextColor(Color.parseColor("#ee934d"));
        loginTitle.setTextSize(25);
        RelativeLayout.LayoutParams loginTitleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        loginTitleParams.setMargins(0, 20, 0, 10);
        loginTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        loginTitleParams.height = DensityUtil.dpToPx(getActivity(), 40);
        loginTitleParams.width = DensityUtil.dpToPx(getActivity(), 250);
        loginTitle.setLayoutParams(loginTitleParams);

        // 910app 图片（未加入布局）
        ImageView logo = new ImageView(getActivity());
        logo.setBackground(resources.loadSdkDrawable("910app_1.png"));
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoParams.height = DensityUtil.dpToPx(getActivity(), 35);
        logoParams.width = DensityUtil.dpToPx(getActivity(), 180);
        logo.setLayoutParams(logoParams);

        // 右上角的设置按钮
        ImageView portrait = new ImageView(getActivity());
        portrait.setBackground(resources.loadSdkDrawable("setting.png"));
        RelativeLayout.LayoutParams portraitParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        portraitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        portraitParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        portraitParams.height = DensityUtil.dpToPx(getActivity(), 25);
        portraitParams.width = DensityUtil.dpToPx(getActivity(), 25);
        portrait.setLayoutParams(portraitParams);

        // The title row gets only these two children, with the back image pinned top-left and the
        // title centered.
        titleContainer.addView(back);
        titleContainer.addView(loginTitle);

        // 输入框的主体
        LinearLayout formWrapper = new LinearLayout(getActivity());
        formWrapper.setOrientation(LinearLayout.VERTICAL);

        // 账号输入框
        accountInput = new EditText(getActivity());
        accountInput.setPadding(10, 6, 10, 6);
        accountInput.setHint(ResourceIds.getString(context, "new_login_account"));
        // The prefilled account is nine characters, for example "G" + "04718235" gives
        // "G04718235".
        accountInput.setText("G" + NewUserSignUpDialog111.generateRandomString());
        accountInput.setTextSize(16);
        Drawable accountDrawable = resources.loadSdkDrawable("user1.png");
        // setCompoundDrawables uses the drawable's own bounds, so without this setBounds call the
        // icon would have no size and would not appear.
        accountDrawable.setBounds(1, 1, DensityUtil.dpToPx(getActivity(), 30), DensityUtil.dpToPx(getActivity(), 30));
        accountInput.setCompoundDrawables(accountDrawable, null, null, null);
        accountInput.setBackground(resources.loadSdkDrawable("line.png"));
        LinearLayout.LayoutParams accountInputParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        accountInputParams.setMargins(0, 10, 0, 25);
        accountInputParams.gravity = Gravity.CENTER;
        accountInputParams.weight = 1;
        accountInputParams.height = DensityUtil.dpToPx(getActivity(), 40);
        accountInputParams.width = DensityUtil.dpToPx(getActivity(), 300);
        accountInput.setLayoutParams(accountInputParams);

        // 密码
        RelativeLayout passwordWrapper = new RelativeLayout(getActivity());
        passwordWrapper.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams passwordWrapperParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        passwordWrapperParams.setMargins(0, 10, 0, 10);
        passwordWrapperParams.gravity = Gravity.CENTER;
        passwordWrapperParams.height = DensityUtil.dpToPx(getActivity(), 40);
        passwordWrapperParams.width = DensityUtil.dpToPx(getActivity(), 300);
        passwordWrapper.setLayoutParams(passwordWrapperParams);
        // 密码输入框
        passwordInput = new EditText(getActivity());
        passwordInput.setPadding(10, 6, 10, 6);
        // The visible-password variation lets the generated password start out readable; this
        // pairs with passwordShown = 1 and the "xianshi1.png" icon, and the three must be changed
        // together.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        passwordInput.setHint(ResourceIds.getString(context, "new_login_password"));
        passwordInput.setTextSize(16);
        // The text is set after the input type, so the new password starts out readable.
        passwordInput.setText(password);
        Drawable passwordDrawable = resources.loadSdkDrawable("lock.png");
        passwordDrawable.setBounds(1, 1, DensityUtil.dpToPx(getActivity(), 30), DensityUtil.dpToPx(getActivity(), 30));
        passwordInput.setCompoundDrawables(passwordDrawable, null, null, null);
        passwordInput.setBackground(resources.loadSdkDrawable("line.png"));
        RelativeLayout.LayoutParams passwordInputParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        passwordInputParams.setMargins(0, 0, 0, 0);
        passwordInputParams.height = DensityUtil.dpToPx(getActivity(), 40);
        passwordInputParams.width = DensityUtil.dpToPx(getActivity(), 300);
        passwordInput.setLayoutParams(passwordInputParams);

        // The toggle starts with the "xianshi1.png" icon to match passwordShown = 1 and the visible
        // password.
        passwordToggle = new ImageView(getActivity());
        passwordToggle.setBackground(resources.loadSdkDrawable("xianshi1.png"));
        RelativeLayout.LayoutParams toggleParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        toggleParams.setMargins(0, 0, 15, 0);
        // Pinned to the right edge and centered vertically over the 40-high field, with a 15-pixel
        // gap on the right.
        toggleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        toggleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        toggleParams.height = DensityUtil.dpToPx(getActivity(), 30);
        toggleParams.width = DensityUtil.dpToPx(getActivity(), 30);
        passwordToggle.setLayoutParams(toggleParams);

        // The toggle is added after the field, so it is drawn above the field and receives the
        // clicks where the two overlap.
        passwordWrapper.addView(passwordInput);
        passwordWrapper.addView(passwordToggle);

        // 按钮container
        LinearLayout buttonWrapper = new LinearLayout(getActivity());
        buttonWrapper.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonWrapperParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // These margins are raw pixels, unlike the dpToPx sizes, so the gap they leave changes
        // with screen density.
        buttonWrapperParams.setMargins(70, 50, 70, 10);
        buttonWrapperParams.weight = 1;
        buttonWrapperParams.gravity = Gravity.CENTER;
        buttonWrapperParams.height = DensityUtil.dpToPx(getActivity(), 40);
        buttonWrapperParams.width = DensityUtil.dpToPx(getActivity(), 300);
        buttonWrapper.setLayoutParams(buttonWrapperParams);

        resetButton = new Button(getActivity());
        resetButton.setPadding(3, 3, 3, 3);
        resetButton.setGravity(Gravity.CENTER);
        // LayoutParams here is the imported LinearLayout.LayoutParams, which suits the horizontal
        // buttonWrapper; the 60-pixel right margin separates the two buttons.
        LayoutParams resetButtonParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        resetButtonParams.height = DensityUtil.dpToPx(getActivity(), 40);
        resetButtonParams.width = DensityUtil.dpToPx(getActivity(), 130);
        resetButtonParams.rightMargin = 60;
        resetButtonParams.weight = 1;
        resetButton.setLayoutParams(resetButtonParams);
        // This button draws a new account and password (randomAccountListener).
        resetButton.setBackground(resources.loadSdkDrawable("bottom1.png"));
        resetButton.setText(ResourceIds.getString(context, "reset"));
        resetButton.setTextColor(Color.parseColor("#FFFFFF"));
        resetButton.setTextSize(20);
        resetButton.setAllCaps(false);

        // This button checks that neither field is empty and then reports through the callback
        // (registerClickListener).
        registerButton = new Button(getActivity());
        registerButton.setPadding(3, 3, 3, 3);
        registerButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams registerButtonParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        registerButtonParams.height = DensityUtil.dpToPx(getActivity(), 40);
        registerButtonParams.width = DensityUtil.dpToPx(getActivity(), 130);
        registerButtonParams.weight = 1;
        registerButton.setLayoutParams(registerButtonParams);
        registerButton.setBackground(resources.loadSdkDrawable("bottom2.png"));
        registerButton.setText(ResourceIds.getString(context, "register"));
        registerButton.setTextColor(Color.parseColor("#FFFFFF"));
        registerButton.setTextSize(20);
        registerButton.setAllCaps(false);

        buttonWrapper.addView(resetButton);
        buttonWrapper.addView(registerButton);

        // 用户协议
        LinearLayout agreementWrapper = new LinearLayout(getActivity());
        agreementWrapper.setOrientation(LinearLayout.VERTICAL);
        agreementWrapper.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams agreementWrapperParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        agreementWrapper.setPadding(0, DensityUtil.dpToPx(getActivity(), 8), 0, 0);
        agreementWrapperParams.height = DensityUtil.dpToPx(getActivity(), 50);
        agreementWrapperParams.width = DensityUtil.dpToPx(getActivity(), 290);
        agreementWrapperParams.gravity = Gravity.CENTER;
        agreementWrapper.setLayoutParams(agreementWrapperParams);
        TextView agreementReminder = new TextView(getActivity());
        agreementReminder.setText(ResourceIds.getString(context, "agree_user_agreement"));
        agreementReminder.setTextColor(Color.parseColor("#0F0816"));
        agreementReminder.setTextSize(12);
        agreementReminder.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams agreementReminderParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        agreementReminderParams.bottomMargin = DensityUtil.dpToPx(getActivity(),
                5);
        agreementReminderParams.gravity = Gravity.CENTER;
        agreementReminderParams.height = DensityUtil.dpToPx(getActivity(), 20);
        agreementReminder.setGravity(Gravity.CENTER_HORIZONTAL);
        agreementReminder.setLayoutParams(agreementReminderParams);
        TextView agreementClick = new TextView(getActivity());
        agreementClick.setText(ResourceIds.getString(context, "user_agreement"));
        agreementClick.setTextColor(Color.parseColor("#278de1"));
        agreementClick.setTextSize(12);
        agreementClick.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams agreementClickParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        agreementClickParams.leftMargin = 0;
        agreementClickParams.gravity = Gravity.CENTER;
        agreementClickParams.height = DensityUtil.dpToPx(getActivity(), 20);
        agreementClick.setGravity(Gravity.CENTER_HORIZONTAL);
        agreementClick.setLayoutParams(agreementClickParams);
        agreementWrapper.addView(agreementReminder);
        agreementWrapper.addView(agreementClick);

        // 装配输入框主体
        formWrapper.addView(accountInput);
        formWrapper.addView(passwordWrapper);
        formWrapper.addView(buttonWrapper);
        formWrapper.addView(agreementWrapper);

        // 装配整体
        container.addView(titleContainer);
        container.addView(formWrapper);
        rootContainer.addView(container);

        // 添加事件处理
        back.setOnClickListener(backClickListener);
        resetButton.setOnClickListener(randomAccountListener);
        registerButton.setOnClickListener(registerClickListener);
        agreementClick.setOnClickListener(agreementClickListener);
        passwordToggle.setOnClickListener(passwordToggleListener);

        // 限制输入
        accountInput.setKeyListener(new DigitsKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                // Every character of the resource string is an accepted key; the string is looked
                // up again on each call.
                return ResourceIds.getString(context, "restrictions").toCharArray();
            }

        });


        return rootContainer;
    }

    /**
     * Dismisses this dialog first, then asks DialogManager for the agreement dialog on the same
     * fragment manager, passing the version from the DefaultGameMethod instance.
     */
    private View.OnClickListener agreementClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
            DialogManager.showUserAgreementDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());

        }
    };

    /**
     * Switches the password between readable and masked by changing the icon, the input type and
     * passwordShown together. Example: in state 1 a click shows "xianshi.png", masks the text and
     * sets 0; the next click restores "xianshi1.png", readable text and 1.
     */
    private View.OnClickListener passwordToggleListener = new View.OnClickListener() {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v) {
            if (passwordShown == 0) {
                passwordToggle.setBackground(resources.loadSdkDrawable("xianshi1.png"));
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordShown = 1;
            } else if (passwordShown == 1) {
                passwordToggle.setBackground(resources.loadSdkDrawable("xianshi.png"));
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordShown = 0;
            }

        }
    };

    /**
     * Dismisses this dialog, then shows the login member dialog through DialogManager with the
     * same version argument as the agreement link.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
            DialogManager.showLoginMemberDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());

        }
    };
    /**
     * Makes two independent draws, so the account digits and the password usually differ. It also
     * forces the readable state whatever passwordShown was before, so the new password can be
     * seen.
     */
    private View.OnClickListener randomAccountListener = new View.OnClickListener() {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v) {
            String randomAccount = generateRandomString();
            String randomPassword = generateRandomString();
            accountInput.setText("G" + randomAccount);
            passwordInput.setText(randomPassword);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The icon is reset to the visible-state image to match the visible password.
            passwordToggle.setBackground(resources.loadSdkDrawable("xianshi1.png"));
            passwordShown = 1;
        }
    };
    /**
     * Maps the field checks to status codes. An empty account gives 1 and is checked first, so if
     * both fields are empty the result is still 1. An empty password gives 2, and otherwise the
     * code is 0. Text made only of spaces counts as filled in.
     */
    private View.OnClickListener registerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (accountInput.getEditableText().toString().equals("")) {
                validateAndSubmit(1);
            } else if (passwordInput.getEditableText().toString().equals("")) {
                validateAndSubmit(2);
            } else {
                validateAndSubmit(0);
            }
        }
    };

    /**
     * Null until setSignUpListener is called; while it is null, register clicks have no effect.
     */
    private NewUserSignUpCallback signUpListener;

    public void setSignUpListener(NewUserSignUpCallback signUpListener) {
        this.signUpListener = signUpListener;
    }

    /**
     * Public, so code outside this class can also trigger a submit or an error report. The
     * parameter hides the status field. Code 0 sends a Member built from the current text of both
     * fields, 1 and 2 send the matching error string, and any other value does nothing.
     */
    public void validateAndSubmit(int status) {
        if (this.signUpListener != null) {
            if (status == 0) {
                signUpListener.onNewUserSignUp(new Member(
                        accountInput.getEditableText().toString(),
                        passwordInput.getEditableText().toString()));
            } else if (status == 1) {
                // 错误：帐号不能为空
                signUpListener.onWrongSend(ResourceIds.getString(context, "account_unable_blank"));
            } else if (status == 2) {
                // 错误：密码不能为空
                signUpListener.onWrongSend(ResourceIds.getString(context, "password_unable_blank"));
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application of the activity it is shown on: a screen made by the system has no other,
        // and the shared instance keeps no activity.
        context = getActivity().getApplicationContext();
        // setStyle affects only a dialog that has not yet been created, so it belongs here in
        // onCreate, before the framework builds the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist by onStart, so these window settings are applied here
        // rather than in onCreate.
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // This assignment replaces all of the window's flags with FLAG_FULLSCREEN alone; it does
        // not add to them.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.dimAmount = 0.5F;
        getDialog().getWindow().setAttributes(params);
        // Neither the back key nor touches outside the card close the dialog; in this class,
        // dismiss() is called only by the back and agreement listeners.
        getDialog().setCancelable(false);
    }

    /**
     * Returns eight decimal digits drawn one at a time, each from 0 to 9. Leading zeros are kept
     * because the result is a string, for example "00731942", which gives 10^8 possible values.
     */
    public static String generateRandomString() {
        StringBuilder digits = new StringBuilder(8);
        for (int i = 0; i < 8; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }

}
