/*
 * Builds a full-screen member login dialog in code, fills it from a private SharedPreferences file
 * and passes sign-in attempts to a MemberLoginCallback. onCreate swaps in the application context
 * and sets the frameless style. onCreateView then builds the view tree and wires every listener,
 * and onStart reads the stored values into the two input fields and sets up the window. The
 * remember flag lives in the static Constants.rememberChoice, which is reset to 0 on each view
 * build. The back, settings, sign-up and forgotten-password listeners each dismiss this dialog,
 * open another through DialogManager, and then store the typed values.
 */
package mobi.zendanix.integrate.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.adapter.ItemAdapter;
import mobi.zendanix.integrate.callback.MemberLoginCallback;
import mobi.zendanix.integrate.model.Account;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.util.AccountStorage;
import mobi.zendanix.integrate.util.AssetDrawables;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogManager;
import mobi.zendanix.integrate.util.ResourceIds;

public class LoginMemberDialog110 extends DialogFragment {
    /**
     * Assigned only in getInstance, so after the first call every later call returns this same
     * object, still holding the context it was first given until onCreate replaces it.
     */
    protected static LoginMemberDialog110 info;
    /**
     * Replaced in onCreate by the application context, which is then used for strings, drawables
     * and both preference reads and writes.
     */
    public Context context;
    /**
     * "0" means nothing is stored: readSavedCredentials uses it as the default and
     * fillSavedCredentials skips any field equal to it, so a stored user name of exactly "0" is
     * never filled in.
     */
    String userNameCode = "0";
    String passwordCode = "0";
    private MemberLoginCallback loginListener;
    Button signUpButton, signInButton;
    EditText accountInput, passwordInput;
    int screenWidth, screenHeight, widthScreen;
    ImageView rememberCheckBox;
    AssetDrawables resourceLoader;
    private ListPopupWindow accountPopup;
    List<Account> accountList = new ArrayList<>();
    private String[] popupItems;
    /**
     * Only getInstance calls this; the no-argument constructor leaves context null until onCreate
     * sets it.
     */
    private LoginMemberDialog110(Context context) {
        this.context = context;
    }
    // For the system, which makes the shown dialog again when it restores the activity.
    public LoginMemberDialog110() {
    }
    public static LoginMemberDialog110 getInstance(Context context) {
        if (info == null) {
            info = new LoginMemberDialog110(context);
            return info;
        } else {
            return info;
        }
    }
    @Override
    @TargetApi(16)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts every newly built view in state 0, which matches the fankuan_2.png image given to
        // the check box further down.
        Constants.rememberChoice = 0;
        // Needs context, which onCreate has already set to the application context, because the
        // system calls onCreate before onCreateView.
        resourceLoader = new AssetDrawables(context);
        screenWidth = DialogActivity.screenWidth;
        screenHeight = DialogActivity.screenHeight;
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setBackgroundColor(Color.parseColor("#000000"));
        layout.getBackground().setAlpha(280);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(layoutParams);
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setBackground(resourceLoader.loadSdkDrawable("bg.png"));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(0, 10, 0, 10);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayoutParams.height = DensityUtil.dpToPx(getActivity(), 300);
        relativeLayoutParams.width = DensityUtil.dpToPx(getActivity(), 400);
        relativeLayoutParams.setMargins(DensityUtil.dpToPx(getActivity(), 20), 0, DensityUtil.dpToPx(getActivity(), 20), 0);
        linearLayout.setLayoutParams(relativeLayoutParams);
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setPadding(0, 0, 0, 0);
        ImageView backImage = new ImageView(getActivity());
        backImage.setBackground(resourceLoader.loadSdkDrawable("back1.png"));
        RelativeLayout.LayoutParams imgLayoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imgLayoutparams.height = DensityUtil.dpToPx(getActivity(), 55);
        imgLayoutparams.width = DensityUtil.dpToPx(getActivity(), 55);
        backImage.setLayoutParams(imgLayoutparams);
        ImageView iconImage = new ImageView(getActivity());
        iconImage.setBackground(resourceLoader.loadSdkDrawable("910app.png"));
        RelativeLayout.LayoutParams iconImageLayoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        iconImageLayoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconImageLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iconImageLayoutparams.topMargin = DensityUtil.dpToPx(getActivity(), 15);
        iconImageLayoutparams.height = DensityUtil.dpToPx(getActivity(), 30);
        iconImageLayoutparams.width = DensityUtil.dpToPx(getActivity(), 150);
        iconImage.setLayoutParams(iconImageLayoutparams);
        ImageView settingsImage = new ImageView(getActivity());
        settingsImage.setBackground(resourceLoader.loadSdkDrawable("shezhi.png"));
        RelativeLayout.LayoutParams settingsImageLayoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        settingsImageLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        settingsImageLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        settingsImageLayoutparams.height = DensityUtil.dpToPx(getActivity(), 55);
        settingsImageLayoutparams.width = DensityUtil.dpToPx(getActivity(), 55);
        settingsImage.setLayoutParams(settingsImageLayoutparams);
        relativeLayout.addView(backImage);
        relativeLayout.addView(iconImage);
        relativeLayout.addView(settingsImage);

        LinearLayout inputLayout = new LinearLayout(getActivity());
        inputLayout.setPadding(0, 30, 0, 25);
        inputLayout.setOrientation(LinearLayout.VERTICAL);

        accountInput = new EditText(getActivity());
        accountInput.setPadding(10, 6, 10, 6);
        Drawable accountIcon = resourceLoader.loadSdkDrawable("user1.png");
        // setCompoundDrawables draws a drawable only within explicitly set bounds, so each icon
        // needs bounds first; accountTouchListener later reads the right icon's bound width to
        // find its tap zone.
        accountIcon.setBounds(1, 1, DensityUtil.dpToPx(getActivity(), 30), DensityUtil.dpToPx(getActivity(), 30));
        Drawable dropDownIcon = resourceLoader.loadSdkDrawable("xiala.png");
        dropDownIcon.setBounds(1, 1, DensityUtil.dpToPx(getActivity(), 20), DensityUtil.dpToPx(getActivity(), 10));
        accountInput.setCompoundDrawables(accountIcon, null, dropDownIcon, null);
        accountInput.setHint(ResourceIds.getString(context, "login_account"));
        accountInput.setTextSize(16);
        accountInput.setBackground(resourceLoader.loadSdkDrawable("line.png"));
        LinearLayout.LayoutParams accountInputlayoutparmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        accountInputlayoutparmas.setMargins(0, 10, 0, 21);
        accountInputlayoutparmas.gravity = Gravity.CENTER;
        accountInputlayoutparmas.weight = 1;
        accountInputlayoutparmas.height = DensityUtil.dpToPx(getActivity(), 40);
        accountInputlayoutparmas.width = DensityUtil.dpToPx(getActivity(), 300);
        accountInput.setLayoutParams(accountInputlayoutparmas);

        accountPopup = new ListPopupWindow(getActivity());
        // The adapter gets the account list as loaded at build time, and accountItemClickListener
        // reloads the list and indexes it by position, so both loads must return the same order.
        accountPopup.setAdapter(new ItemAdapter(getActivity(), AccountStorage.loadAccounts(context)));

        accountPopup.setAnchorView(accountInput);
        // A modal popup takes all touches until it is dismissed, so taps outside it close it
        // rather than reaching the fields below.
        accountPopup.setModal(true);
        accountPopup.setBackgroundDrawable(resourceLoader.loadSdkDrawable("bg.png"));
        accountPopup.setHeight(DensityUtil.dpToPx(getActivity(), 160));
    /*
     *  密码输入框
     */
        passwordInput = new EditText(getActivity());
        passwordInput.setPadding(10, 6, 10, 6);
        passwordInput.setHint(ResourceIds.getString(context, "login_password"));
        passwordInput.setTextSize(16);
        // The password variation only takes effect when it is combined with TYPE_CLASS_TEXT, which
        // gives the masked text entry.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Drawable lockIcon = resourceLoader.loadSdkDrawable("lock.png");
        lockIcon.setBounds(1, 1, DensityUtil.dpToPx(getActivity(), 30), DensityUtil.dpToPx(getActivity(), 30));
        passwordInput.setCompoundDrawables(lockIcon, null, null, null);
        passwordInput.setBackground(resourceLoader.loadSdkDrawable("line.png"));
        LinearLayout.LayoutParams passwordInputlayoutparmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        passwordInputlayoutparmas.setMargins(0, 10, 0, 10);
        passwordInputlayoutparmas.gravity = Gravity.CENTER;
        passwordInputlayoutparmas.weight = 1;
        passwordInputlayoutparmas.height = DensityUtil.dpToPx(getActivity(), 40);
        passwordInputlayoutparmas.width = DensityUtil.dpToPx(getActivity(), 300);
        passwordInput.setLayoutParams(passwordInputlayoutparmas);
        inputLayout.addView(accountInput);
        inputLayout.addView(passwordInput);
        LinearLayout buttonRow = new LinearLayout(getActivity());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // These margins are raw pixels, unlike the height and width, which go through dpToPx.
        buttonRowParams.setMargins(70, 20, 70, 10);
        buttonRowParams.weight = 1;
        buttonRowParams.gravity = Gravity.CENTER;
        buttonRowParams.height = DensityUtil.dpToPx(getActivity(), 40);
        buttonRowParams.width = DensityUtil.dpToPx(getActivity(), 300);
        buttonRow.setLayoutParams(buttonRowParams);
        signUpButton = new Button(getActivity());
        signUpButton.setPadding(3, 3, 3, 3);
        signUpButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.height = DensityUtil.dpToPx(getActivity(), 40);
        buttonLayoutParams.width = DensityUtil.dpToPx(getActivity(), 130);
        // The sign-in button has no margin of its own, so this 60 px gap after the sign-up button
        // is the only space between the two buttons.
        buttonLayoutParams.rightMargin = 60;
        // Both buttons have weight 1, so they split the row's spare width equally.
        buttonLayoutParams.weight = 1;
        signUpButton.setLayoutParams(buttonLayoutParams);
        signUpButton.setBackground(resourceLoader.loadSdkDrawable("bottom1.png"));
        signUpButton.setTextColor(Color.parseColor("#F8F8F8"));
        signUpButton.setText(ResourceIds.getString(context, "sign_up"));
        signUpButton.setTextColor(Color.parseColor("#FFFFFF"));
        signUpButton.setTextSize(20);
        signUpButton.setAllCaps(false);

        signInButton = new Button(getActivity());
        signInButton.setPadding(3, 3, 3, 3);
        signInButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams signInButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        signInButtonParams.height = DensityUtil.dpToPx(getActivity(), 40);
        signInButtonParams.width = DensityUtil.dpToPx(getActivity(), 130);
        signInButtonParams.weight = 1;
        signInButton.setLayoutParams(signInButtonParams);
        signInButton.setBackground(resourceLoader.loadSdkDrawable("bottom2.png"));
        signInButton.setText(ResourceIds.getString(context, "sign_in"));
        signInButton.setTextColor(Color.parseColor("#FFFFFF"));
        signInButton.setTextSize(20);
        signInButton.setAllCaps(false);
        buttonRow.addView(signUpButton);
        buttonRow.addView(signInButton);

        RelativeLayout optionsLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams optionsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        optionsLayoutParams.setMargins(DensityUtil.dpToPx(getActivity(), 5), DensityUtil.dpToPx(getActivity(), 3), DensityUtil.dpToPx(getActivity(), 5), DensityUtil.dpToPx(getActivity(), 3));
        optionsLayoutParams.height = DensityUtil.dpToPx(getActivity(), 31);
        optionsLayoutParams.width = DensityUtil.dpToPx(getActivity(), 300);
        optionsLayout.setLayoutParams(optionsLayoutParams);
        LinearLayout rememberLayout = new LinearLayout(getActivity());
        RelativeLayout.LayoutParams rememberLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rememberLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rememberLayout.setLayoutParams(rememberLayoutParams);
        rememberCheckBox = new ImageView(getActivity());
        rememberCheckBox.setPadding(0, 0, 0, 0);
        // Matches state 0 of Constants.rememberChoice; rememberToggleListener swaps this image
        // each time it flips the flag.
        rememberCheckBox.setBackground(resourceLoader.loadSdkDrawable("fankuan_2.png"));

        LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        checkBoxParams.height = DensityUtil.dpToPx(getActivity(), 23);
        checkBoxParams.width = DensityUtil.dpToPx(getActivity(), 23);
        rememberCheckBox.setLayoutParams(checkBoxParams);
        TextView rememberText = new TextView(getActivity());
        rememberText.setText(ResourceIds.getString(context, "remember_me"));
        rememberText.setTextColor(Color.parseColor("#858585"));
        rememberText.setTextSize(15);
        LinearLayout.LayoutParams rememberTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rememberTextParams.rightMargin = 10;
        rememberText.setLayoutParams(rememberTextParams);

        rememberLayout.addView(rememberCheckBox);
        rememberLayout.addView(rememberText);

        TextView forgetBtn = new TextView(getActivity());
        forgetBtn.setTextSize(15);
        forgetBtn.setTextColor(Color.parseColor("#278de1"));
        forgetBtn.setText(ResourceIds.getString(context, "retrieve_password"));
        RelativeLayout.LayoutParams forgetbtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        forgetbtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        forgetBtn.setLayoutParams(forgetbtnParams);
        optionsLayout.addView(rememberLayout);
        optionsLayout.addView(forgetBtn);
        linearLayout.addView(relativeLayout);
        linearLayout.addView(inputLayout);
        linearLayout.addView(buttonRow);
        linearLayout.addView(optionsLayout);
        layout.addView(linearLayout);

        backImage.setOnClickListener(backClickListener);
        settingsImage.setOnClickListener(settingsClickListener);
        signUpButton.setOnClickListener(signUpClickListener);
        signInButton.setOnClickListener(loginClickListener);
        // The check box and its label share one listener, so a tap on either flips the same flag.
        rememberCheckBox.setOnClickListener(rememberToggleListener);
        rememberText.setOnClickListener(rememberToggleListener);
        forgetBtn.setOnClickListener(forgetPasswordClickListener);
        // The touch listener decides whether a tap on the account field opens the saved-account
        // popup or goes to normal text editing.
        accountInput.setOnTouchListener(accountTouchListener);
        accountPopup.setOnItemClickListener(accountItemClickListener);

        // EditText takes the key listener's input type as its own, so the account field's input
        // type becomes the value from getInputType below.
        accountInput.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                // DigitsKeyListener drops any typed or pasted character that is not in this array;
                // the array is read from the "restrictions" string resource on each call.
                String label = ResourceIds.getString(context, "restrictions");
                return label.toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });

        return layout;
    }

    public void setLoginListener(MemberLoginCallback loginListener) {
        this.loginListener = loginListener;
    }
    /**
     * Flag 0 sends a Member built from the current text of both fields, 1 and 2 send the matching
     * blank-field message, and any other flag sends nothing. With no listener set, no flag has any
     * effect.
     */
    public void handleValidation(int flag) {
        if (loginListener != null) {
            if (flag == 0) {
                loginListener.onMemberLogin(new Member(accountInput.getEditableText().toString(), passwordInput.getEditableText().toString()));
            } else {
                if (flag == 1) {
                    loginListener.onWrongSend(ResourceIds.getString(context, "account_unable_blank"));
                } else if (flag == 2) {
                    loginListener.onWrongSend(ResourceIds.getString(context, "password_unable_blank"));
                } 
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle must run here, before the Dialog is created; the frameless translucent theme
        // leaves the code-built layout as the only visible frame.
        super.onCreate(savedInstanceState);
        // The application of the activity it is shown on: a screen made by the system has no other,
        // and the shared instance keeps no activity.
        context = getActivity().getApplicationContext();
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }
    @Override
    public void onStart() {
        // onStart runs after onCreateView, so both EditTexts exist by the time they are filled
        // below.
        super.onStart();
        // Must run before fillSavedCredentials, which only copies userNameCode and passwordCode
        // into the fields. Because this runs on every start, stored values overwrite any text
        // typed before the dialog was hidden.
        loadPreferences();
        fillSavedCredentials();
        getDialog().setCanceledOnTouchOutside(false); // 点击空白处 dialog不消失

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes(); // 获取窗口属性
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.dimAmount = 0.5f;
        getDialog().getWindow().setAttributes(params); // 设置生效
        // With the back key disabled as well, the dialog can only be closed through its own
        // listeners.
        getDialog().setCancelable(false);
    }
    /**
     * 初始化
     *
     */
    @TargetApi(16)
    public void fillSavedCredentials() {
        // Each field is filled on its own, so a stored user name with no stored password fills
        // only the account field.
        if (!userNameCode.equals("0")) {
            accountInput.setText(userNameCode);//填入保存的用户名

        }
        if (!passwordCode.equals("0")) {
            passwordInput.setText(passwordCode);//填入保存的密码

        }
        // The password part of this log is fixed text, so only the user name is written out.
        Log.e("initView", "userNameCode = " + userNameCode + "" + "passwordCode = ***");
    }
    public void loadPreferences() {
        readSavedCredentials(); // 读取用户名及密码
    }
    public void readSavedCredentials() {
        // Reads the same file name and keys that the navigation listeners write through
        // saveCredentials with type 1.
        SharedPreferences preferences = context.getSharedPreferences("menber", Context.MODE_PRIVATE);
        if (preferences != null) {
            userNameCode = preferences.getString("userNameCode", "0");
            passwordCode = preferences.getString("passwordCode", "0");
            Log.e("getPreferencesValue", "userNameCode = " + userNameCode + "" + "passwordCode = ***");
        }
    }
    /**
     * Static, so other code can read the remember flag without holding a dialog instance.
     */
    public static int getRememberState() {
        return Constants.rememberChoice;
    }

    /**
     * dismiss runs before saveCredentials, yet the save still works: it reads the EditTexts, which
     * keep their text after dismissal, and context is the application context.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            DialogManager.showLoginChannelDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
            saveCredentials(context, "menber", accountInput.getEditableText().toString(), passwordInput.getEditableText()
                    .toString(), 1);
        }
    };

    private View.OnClickListener settingsClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            dismiss();
            // Same sequence as the back listener, except that it opens the setting dialog instead.
            DialogManager.showSettingDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
            saveCredentials(context, "menber", accountInput.getEditableText().toString(), passwordInput.getEditableText()
                    .toString(), 1);

        }
    };
    /**
     *  快速注册dialog
     */
    private View.OnClickListener signUpClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            dismiss();
            // Stores the typed values after opening the sign-up dialog, so they are in preferences
            // when this dialog next starts.
            DialogManager.showNewUserSignUpDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
            saveCredentials(context, "menber", accountInput.getEditableText().toString(), passwordInput.getEditableText()
                    .toString(), 1);

        }
    };
    /**
     * 登录按钮
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The account is checked first, so when both fields are blank, only the account
            // message is sent.
            if (accountInput.getEditableText().toString().equals("")) {
                handleValidation(1);
            } else if (passwordInput.getEditableText().toString().equals("")) {
                handleValidation(2);
            } else {
                handleValidation(0);
            }
        }
    };

    /**
     * 记住密码
     */
    private View.OnClickListener rememberToggleListener = new View.OnClickListener() {

        @TargetApi(16)
        @Override
        public void onClick(View v) {
            // Only 0 and 1 are handled; any other value of the shared flag leaves both the flag
            // and the image unchanged.
            if (Constants.rememberChoice == 0) {

                rememberCheckBox.setBackground(resourceLoader.loadSdkDrawable("fankuan.png"));
                Constants.rememberChoice = 1;
            } else if (Constants.rememberChoice == 1) {

                rememberCheckBox.setBackground(resourceLoader.loadSdkDrawable("fankuan_2.png"));
                Constants.rememberChoice = 0;
            }
        }
    };
    /**
     * 找回密码dialog
     */
    private View.OnClickListener forgetPasswordClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            dismiss();
            // Same dismiss, open and save order as the other navigation listeners, with one extra
            // argument passed to the dialog manager.
            DialogManager.showGetBackPasswordDialog(getFragmentManager(), context,
                    DefaultGameMethod.getInstance().getVersion(), 1);
            saveCredentials(context, "menber", accountInput.getEditableText().toString(), passwordInput.getEditableText()
                    .toString(), 1);

        }
    };
    private View.OnTouchListener accountTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Only ACTION_UP is checked, so one tap opens the popup once, on release.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 点击右侧下拉图标时弹出账号列表
                if (event.getX() >= accountInput.getWidth() - accountInput.getCompoundDrawables()[2].getBounds().width() - 20) {
                    accountPopup.show();
                    return true;
                }
            }
            return false;
        }
    };
    private AdapterView.OnItemClickListener accountItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           // Reloads from storage instead of reading the adapter; position is the popup row, so it
           // must match an index in this freshly loaded list.
           accountList = AccountStorage.loadAccounts(context);
                Log.e("datas.get(i).getAccounts()", "datas.get(i).getAccounts() = " + accountList.get(position).getAccounts());
                Log.e("datas.get(i).getAccounts()", "datas.get(i).getAccounts() = ***");
                accountInput.setText(accountList.get(position).getAccounts());
                // The password field gets the account's getEnPassword value as stored, with no
                // change applied here.
                passwordInput.setText(accountList.get(position).getEnPassword());
            accountPopup.dismiss();
        }
    };

    /**
     * 保存账号和密码
     */
    private void saveCredentials(Context context, String dataAccount, String userName, String password, int type) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(dataAccount,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (type == 0) {

            editor.putString("UN", userName);
            editor.putString("PW", password);

        } else if (type == 1) {
            editor.putString("userNameCode", userName);
            // The password stays only with "remember me" checked (rememberChoice 0).
            if (Constants.rememberChoice == 0) {
                editor.putString("passwordCode", password);
            } else {
                editor.remove("passwordCode");
            }
        }
        // commit writes to disk before returning, so a dialog started right after this reads the
        // new values.
        editor.commit();

    }
    /**
     * Removes every character listed in illegal from the account text. Its setText call fires the
     * watcher again, so it keeps filtering until the text stops changing.
     */
    private TextWatcher illegalCharFilter = new TextWatcher() {
        // The set is slash, backslash, colon, asterisk, question mark, angle brackets, pipe,
        // double quote, newline and tab.
        String illegal = "/\\:*?<>|\"\n\t";
        String old = "";
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("TAG", "beforeTextChanged--------------->");
            // Records the text before each change, which afterTextChanged compares against to know
            // when filtering has settled.
            old = s.toString();
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.d("TAG", "onTextChanged--------------->");
            // setText puts the cursor at the start, so this moves it to the end after each change,
            // including the watcher's own rewrites.
            accountInput.setSelection(s.length());//让光标始终跟随输入后的光标显示
        }
        @Override
        public void afterTextChanged(Editable s) {
            Log.d("TAG", "afterTextChanged--------------->");
            String newStr = s.toString();
            //上次已经过滤了，故判断下和当前值是否相等，相等就不用操作了
            if (newStr.equals(old)) {
                return;
            }
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < newStr.length(); i++) {
                //没在非法字符过滤字符串中就可以添加到最终结果值，否则就是非法的，不添加
                if (illegal.indexOf(newStr.charAt(i)) < 0) {
                    buf.append(newStr.charAt(i));
                }
            }
            old = buf.toString();
            accountInput.setText(old);
        }
    };
    /**
     * An inner class, so getView reads the outer resourceLoader, which onCreateView must have set.
     * The row layout passed in must contain an android.R.id.text1 TextView.
     */
    public class TextItemAdapter extends ArrayAdapter<String> {
        Activity activity;
        int layoutId;
        String[] items;
        public TextItemAdapter(Activity activity, int textViewResourceId, String[] objects) {
            super(activity, textViewResourceId, objects);
            this.activity = activity;
            this.layoutId = textViewResourceId;
            this.items = objects;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView, so each row gets a
            // fresh line.png background and text style.
            View v = activity.getLayoutInflater().inflate(layoutId, parent, false);
            v.setBackgroundDrawable(resourceLoader.loadSdkDrawable("line.png"));
            TextView tv = v.findViewById(android.R.id.text1);
            tv.setTextColor(Color.parseColor("#000000"));
            tv.setText(items[position]);
            tv.setTextSize(18);
            return v;
        }
    }
}
