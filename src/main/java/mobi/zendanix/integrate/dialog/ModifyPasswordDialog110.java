/*
 * Builds a full-screen password-change dialog entirely in code, with an account field, old and new
 * password fields that each have a show/hide toggle, and a confirm button. onCreate sets the
 * context and window style, onCreateView builds the view tree and attaches the click listeners,
 * and onStart reads stored values from shared preferences, pre-fills the account field and sets
 * the window attributes. The confirm button checks the three fields in order and hands either a
 * ModifyPasswordBean or a localized error message to the callback set through setListener. When no
 * callback is set, nothing is reported. The back image closes this dialog and opens the settings
 * dialog instead. getInstance hands out one shared instance kept in a static field.
 */
package mobi.zendanix.integrate.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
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

import mobi.zendanix.integrate.callback.ModifyPasswordCallback;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.util.AssetDrawables;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util.DialogManager;
import mobi.zendanix.integrate.util.ResourceIds;
import mobi.zendanix.integrate.httputil.bean.ModifyPasswordBean;

/**
 * 帐号密码修改界面对话框
 */
public class ModifyPasswordDialog110 extends DialogFragment {
    /**
     * Set only by getInstance. Once it is set, every later getInstance call returns this same
     * object, whatever context is passed.
     */
    protected static ModifyPasswordDialog110 instance;
    /**
     * Overwritten by readPreferences with the "choose" preference, which is stored as a string and
     * parsed as an int. A stored value that is not numeric makes Integer.parseInt throw
     * NumberFormatException inside onStart.
     */
    public static int choose = 0;

    /**
     * Created anew in onCreateView from the current context. The toggle listeners also use it to
     * swap icons, so they depend on the view having been built first.
     */
    AssetDrawables resourceLoader;

    /**
     * The three inputs are read at click time by confirmListener and submitOrReportError, not
     * copied anywhere when the user types.
     */
    EditText accountInput;
    EditText oldPasswordInput;
    EditText newPasswordInput;
    Button confirmButton;

    String message;
    int screenWidth;
    int screenHeight;
    ImageView oldPasswordToggle;
    ImageView newPasswordToggle;

    /**
     * Visibility state of the old password: 0 means masked and 1 means shown. It starts at 0 to
     * match the masked input type set in onCreateView. Only the toggle listener changes it.
     */
    int oldPasswordVisible = 0;
    int newPasswordVisible = 0;

    /**
     * "0" works as the marker for no stored user name. readPreferences uses it as its default, and
     * fillSavedUserName skips the field when it sees it. A user name that really is "0" is
     * therefore never pre-filled.
     */
    String savedUserName = "0";
    /**
     * Read from the "passwordCode" preference, with the same "0" default as the user name.
     */
    String savedPassword = "0";

    /**
     * Receives either the filled-in bean or an error message from submitOrReportError. While it is
     * null, confirm taps have no visible effect.
     */
    private ModifyPasswordCallback listener;
    /**
     * Set first by the private constructor, then replaced in onCreate. onCreateView, the error
     * messages and readPreferences all read resources or preferences through it.
     */
    private Context context;

    /**
     * Reachable only through getInstance, which keeps the single shared instance.
     */
    private ModifyPasswordDialog110(Context context) {
        this.context = context;
    }
    // For the system, which makes the shown dialog again when it restores the activity.
    public ModifyPasswordDialog110() {
    }

    /**
     * Creates the instance lazily. For example, a first call with context A builds and stores the
     * dialog. A second call with context B returns that same dialog still holding A until its
     * onCreate replaces the context.
     */
    public static ModifyPasswordDialog110 getInstance(Context context) {
        if (instance == null) {
            instance = new ModifyPasswordDialog110(context);
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * Builds the layout in code. A full-screen black root holds a centered panel with the title
     * row and the input form. Sizes go through DensityUtil.dpToPx, while setPadding and setMargins
     * values are raw pixels. This relies on onCreate having already set the context used by
     * AssetDrawables and ResourceIds.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        resourceLoader = new AssetDrawables(context);
        screenWidth = DialogActivity.screenWidth;
        screenHeight = DialogActivity.screenHeight;

        RelativeLayout rootLayout = new RelativeLayout(this.getActivity());
        rootLayout.setBackgroundColor(Color.parseColor("#000000"));
        rootLayout.getBackground().setAlpha(280);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootParams.gravity = Gravity.CENTER;
        rootLayout.setLayoutParams(rootParams);

        LinearLayout mainLayout = new LinearLayout(this.getActivity());
        mainLayout.setBackground(resourceLoader.loadSdkDrawable("bg.png"));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(0, 0, 0, 0);
        // The WRAP_CONTENT passed here is replaced just below by explicit sizes, making the panel
        // 400 dp wide and 300 dp tall. Its side margins are 20 dp, converted.
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainParams.height = DensityUtil.dpToPx(getActivity(), 300);
        mainParams.width = DensityUtil.dpToPx(getActivity(), 400);
        mainParams.setMargins(DensityUtil.dpToPx(getActivity(), 20), 0, DensityUtil.dpToPx(getActivity(), 20), 0);

        mainLayout.setLayoutParams(mainParams);

        //标题栏
        RelativeLayout titleLayout = new RelativeLayout(this.getActivity());
        titleLayout.setPadding(0, 0, 0, 0);

        // A 55 dp square in the top-left corner of the title row. Its click handler is attached
        // near the end of this method.
        ImageView backImage = new ImageView(this.getActivity());
        backImage.setBackground(resourceLoader.loadSdkDrawable("back1.png"));
        RelativeLayout.LayoutParams backImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backImageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backImageParams.height = DensityUtil.dpToPx(getActivity(), 55);
        backImageParams.width = DensityUtil.dpToPx(getActivity(), 55);

        backImage.setLayoutParams(backImageParams);

        TextView titleTextView = new TextView((this.getActivity()));
        titleTextView.setText(ResourceIds.getString(context, "change_password"));
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(Color.parseColor("#ee934d"));
        titleTextView.setTextSize(25);

        // The MATCH_PARENT height is overridden below to 40 dp and the width to 250 dp. The title
        // is centered horizontally over the row.
        RelativeLayout.LayoutParams titleTextViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // Unlike the sizes, this top margin is 20 raw pixels, so it looks smaller on denser
        // screens.
        titleTextViewParams.setMargins(0, 20, 0, 0);
        titleTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleTextViewParams.height = DensityUtil.dpToPx(getActivity(), 40);
        titleTextViewParams.width = DensityUtil.dpToPx(getActivity(), 250);
        titleTextView.setLayoutParams(titleTextViewParams);

        titleLayout.addView(backImage);
        titleLayout.addView(titleTextView);

        //输入布局
        LinearLayout inputForm = new LinearLayout(this.getActivity());
        inputForm.setPadding(20, 0, 20, 30);
        inputForm.setOrientation(LinearLayout.VERTICAL);

        accountInput = new EditText(this.getActivity());
        accountInput.setPadding(10, 6, 10, 6);
        accountInput.setHint(ResourceIds.getString(context, "login_account"));
        accountInput.setTextSize(16);
        Drawable acc_drawable = resourceLoader.loadSdkDrawable("user1.png");
        // setCompoundDrawables draws the icon with the bounds already set on the drawable, so the
        // bounds must be set before it is attached. A drawable with empty bounds would show
        // nothing. This gives an icon about 30 dp square.
        acc_drawable.setBounds(1, 1, DensityUtil.dpToPx(getActivity(), 30), DensityUtil.dpToPx(getActivity(), 30));
        accountInput.setCompoundDrawables(acc_drawable, null, null, null);
        accountInput.setBackground(resourceLoader.loadSdkDrawable("line.png"));
        LinearLayout.LayoutParams acParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        acParams.setMargins(0, 0, 0, 0);
        acParams.gravity = Gravity.CENTER;
        acParams.height = DensityUtil.dpToPx(getActivity(), 40);
        acParams.width = DensityUtil.dpToPx(getActivity(), 300);
        accountInput.setLayoutParams(acParams);

        // A RelativeLayout lets the eye icon sit over the right end of the password field. The
        // field is added first and the icon second, so the icon is drawn on top and receives the
        // taps.
        RelativeLayout oldpassword_layout = new RelativeLayout(this.getActivity());
        oldpassword_layout.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams oldpassword_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        oldpassword_layout_params.setMargins(0, 10, 0, 0);
        oldpassword_layout_params.gravity = Gravity.CENTER;
        oldpassword_layout_params.height = DensityUtil.dpToPx(getActivity(), 40);
        oldpassword_layout_params.width = DensityUtil.dpToPx(getActivity(), 300);
        oldpassword_layout.setLayoutParams(oldpassword_layout_params);

        oldPasswordInput = new EditText(this.getActivity());
        oldPasswordInput.setPadding(10, 6, 10, 6);
        oldPasswordInput.setTextSize(16);
        // Starts masked, matching oldPasswordVisible = 0. The toggle listener switches between
        // this and the visible-password variation.
        oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        Drawable oldPasswordIconDrawable = resourceLoader.loadSdkDrawable("lock.png");
        oldPasswordIconDrawable.setBounds(1, 1, DensityUtil.dpToPx(getActivity(), 30), DensityUtil.dpToPx(getActivity(), 30));
        oldPasswordInput.setCompoundDrawables(oldPasswordIconDrawable, null, null, null);
        oldPasswordInput.setHint(ResourceIds.getString(context, "old_password"));
        oldPasswordInput.setBackground(resourceLoader.loadSdkDrawable("line.png"));
        RelativeLayout.LayoutParams oldPasswordInputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        oldPasswordInputParams.setMargins(0, 0, 0, 0);
        oldPasswordInputParams.height = DensityUtil.dpToPx(getActivity(), 40);
        oldPasswordInputParams.width = DensityUtil.dpToPx(getActivity(), 300);
        oldPasswordInput.setLayoutParams(oldPasswordInputParams);

        oldPasswordToggle = new ImageView(this.getActivity());
        oldPasswordToggle.setBackground(resourceLoader.loadSdkDrawable("xianshi.png"));
        // The MATCH_PARENT given here is overridden below to 30 dp square. The icon is pinned to
        // the right edge and centered vertically, 15 raw pixels in from the right.
        RelativeLayout.LayoutParams oldPasswordIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        oldPasswordIconParams.setMargins(0, 0, 15, 0);
        oldPasswordIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        oldPasswordIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        oldPasswordIconParams.height = DensityUtil.dpToPx(getActivity(), 30);
        oldPasswordIconParams.width = DensityUtil.dpToPx(getActivity(), 30);
        oldPasswordToggle.setLayoutParams(oldPasswordIconParams);

        oldpassword_layout.addView(oldPasswordInput);
        oldpassword_layout.addView(oldPasswordToggle);

        //新密码
        RelativeLayout newpassword_layout = new RelativeLayout(this.getActivity());
        newpassword_layout.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams newpassword_layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        newpassword_layout_params.setMargins(0, 10, 0, 0);
        newpassword_layout_params.gravity = Gravity.CENTER;
        newpassword_layout_params.height = DensityUtil.dpToPx(getActivity(), 40);
        newpassword_layout_params.width = DensityUtil.dpToPx(getActivity(), 300);
        newpassword_layout.setLayoutParams(newpassword_layout_params);

        newPasswordInput = new EditText(this.getActivity());
        newPasswordInput.setPadding(10, 6, 10, 6);
        newPasswordInput.setTextSize(16);
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        Drawable newpassword_iconDrawable = resourceLoader.loadSdkDrawable("lock.png");
        newpassword_iconDrawable.setBounds(1, 1, DensityUtil.dpToPx(getActivity(), 30), DensityUtil.dpToPx(getActivity(), 30));
        newPasswordInput.setCompoundDrawables(newpassword_iconDrawable, null, null, null);
        newPasswordInput.setHint(ResourceIds.getString(context, "new_password"));
        newPasswordInput.setBackground(resourceLoader.loadSdkDrawable("line.png"));
        RelativeLayout.LayoutParams newPasswordInputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        newPasswordInputParams.setMargins(0, 0, 0, 0);
        newPasswordInputParams.height = DensityUtil.dpToPx(getActivity(), 40);
        newPasswordInputParams.width = DensityUtil.dpToPx(getActivity(), 300);
        newPasswordInput.setLayoutParams(newPasswordInputParams);

        newPasswordToggle = new ImageView(this.getActivity());
        newPasswordToggle.setBackground(resourceLoader.loadSdkDrawable("xianshi.png"));
        RelativeLayout.LayoutParams newPasswordIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        newPasswordIconParams.setMargins(0, 0, 15, 0);
        newPasswordIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        newPasswordIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        newPasswordIconParams.height = DensityUtil.dpToPx(getActivity(), 30);
        newPasswordIconParams.width = DensityUtil.dpToPx(getActivity(), 30);
        newPasswordToggle.setLayoutParams(newPasswordIconParams);

        newpassword_layout.addView(newPasswordInput);
        newpassword_layout.addView(newPasswordToggle);

        // Holds the confirm button centered in a 300 by 40 dp row. Its 40 px margins separate the
        // button from the password rows.
        LinearLayout confirmLayout = new LinearLayout(this.getActivity());
        confirmLayout.setOrientation(LinearLayout.HORIZONTAL);
        confirmLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        confirmLayoutParams.setMargins(40, 40, 40, 20);
        confirmLayoutParams.weight = 1;
        confirmLayoutParams.gravity = Gravity.CENTER;
        confirmLayoutParams.height = DensityUtil.dpToPx(getActivity(), 40);
        confirmLayoutParams.width = DensityUtil.dpToPx(getActivity(), 300);
        confirmLayout.setLayoutParams(confirmLayoutParams);

        confirmButton = new Button(this.getActivity());
        confirmButton.setPadding(3, 3, 3, 3);
        confirmButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bp.setMargins(0, 0, 0, 0);
        bp.height = DensityUtil.dpToPx(getActivity(), 40);
        bp.width = DensityUtil.dpToPx(getActivity(), 300);
        bp.gravity = Gravity.CENTER;
        confirmButton.setLayoutParams(bp);
        confirmButton.setBackground(resourceLoader.loadSdkDrawable("bottom3.png"));
        confirmButton.setTextColor(Color.parseColor("#F8F8F8"));
        confirmButton.setTextColor(Color.parseColor("#F8F8F8"));
        confirmButton.setText(ResourceIds.getString(context, "confirm_changes"));
        confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
        confirmButton.setTextSize(20);
        // Keeps the button label in the case the string resource gives, instead of letting the
        // button style capitalize it.
        confirmButton.setAllCaps(false);
        confirmLayout.addView(confirmButton);

        //底层部分
        LinearLayout bottomLayout = new LinearLayout(this.getActivity());
        confirmLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bottomParams.setMargins(80, 20, 80, 20);
        bottomParams.weight = 1;
        bottomParams.gravity = Gravity.CENTER;
        bottomParams.height = DensityUtil.dpToPx(getActivity(), 30);
        bottomParams.width = DensityUtil.dpToPx(getActivity(), 250);
        bottomLayout.setLayoutParams(bottomParams);

        LinearLayout upperLayout = new LinearLayout(this.getActivity());
        confirmLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams upperLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        upperLayoutParams.rightMargin = 30;
        upperLayoutParams.height = DensityUtil.dpToPx(getActivity(), 30);
        upperLayoutParams.width = DensityUtil.dpToPx(getActivity(), 130);
        upperLayout.setLayoutParams(upperLayoutParams);

        ImageView rememberCheckBox = new ImageView(this.getActivity());
        rememberCheckBox.setPadding(0, 0, 0, 0);
        rememberCheckBox.setBackground(resourceLoader.loadSdkDrawable("fankuan.png"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.height = DensityUtil.dpToPx(getActivity(), 29);
        layoutParams.width = DensityUtil.dpToPx(getActivity(), 30);
        rememberCheckBox.setLayoutParams(layoutParams);

        TextView rememberText = new TextView(this.getActivity());


        rememberText.setText("Remember Me");
        rememberText.setTextColor(Color.parseColor("#0F0816"));
        rememberText.setTextSize(16);
        LinearLayout.LayoutParams rememberTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rememberTextParams.rightMargin = 90;
        rememberTextParams.gravity = Gravity.CENTER_VERTICAL;
        rememberTextParams.height = DensityUtil.dpToPx(getActivity(), 20);
        rememberTextParams.width = DensityUtil.dpToPx(getActivity(), 80);
        rememberText.setLayoutParams(rememberTextParams);

        upperLayout.addView(rememberCheckBox);
        upperLayout.addView(rememberText);

        TextView forgotPasswordTextView = new TextView(this.getActivity());
        forgotPasswordTextView.setTextSize(12);
        forgotPasswordTextView.setText(Html.fromHtml("<u>Forgot Password?</u>"));
        LinearLayout.LayoutParams forgotLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        forgotLayoutParams.rightMargin = 30;
        forgotLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        forgotLayoutParams.height = DensityUtil.dpToPx(getActivity(), 20);
        forgotLayoutParams.width = DensityUtil.dpToPx(getActivity(), 120);
        forgotPasswordTextView.setLayoutParams(forgotLayoutParams);

        bottomLayout.addView(upperLayout);
        bottomLayout.addView(forgotPasswordTextView);

        // The order of these addView calls sets the on-screen order from top to bottom.
        inputForm.addView(accountInput);
        inputForm.addView(oldpassword_layout);
        inputForm.addView(newpassword_layout);
        inputForm.addView(confirmLayout);

        mainLayout.addView(titleLayout);
        mainLayout.addView(inputForm);


        rootLayout.addView(mainLayout);

        // The back image closes this dialog and opens the settings dialog. The handler is attached
        // here, after all views exist, because the listeners use the fields assigned above.
        backImage.setOnClickListener(forgotPasswordListener);
        confirmButton.setOnClickListener(confirmListener);
        oldPasswordToggle.setOnClickListener(oldPasswordToggleListener);
        newPasswordToggle.setOnClickListener(newPasswordToggleListener);

        return rootLayout;
    }

    /**
     * 密码显示切换设置
     */
    private View.OnClickListener oldPasswordToggleListener = new View.OnClickListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v) {
            // Flips between states. From 0 it shows the text and swaps in the "xianshi1.png" icon.
            // From 1 it masks the text and restores "xianshi.png". Any other value leaves
            // everything unchanged.
            if (oldPasswordVisible == 0) {
                oldPasswordToggle.setBackground(resourceLoader.loadSdkDrawable("xianshi1.png"));
                oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                oldPasswordVisible = 1;
            } else if (oldPasswordVisible == 1) {
                oldPasswordToggle.setBackground(resourceLoader.loadSdkDrawable("xianshi.png"));
                oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordVisible = 0;
            }
        }
    };
    /**
     * 密码显示切换设置
     */
    private View.OnClickListener newPasswordToggleListener = new View.OnClickListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v) {
            // Same two-state flip as the old password toggle, but on the new password field, its
            // own icon and its own state field.
            if (newPasswordVisible == 0) {
                newPasswordToggle.setBackground(resourceLoader.loadSdkDrawable("xianshi1.png"));
                newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                newPasswordVisible = 1;
            } else if (newPasswordVisible == 1) {
                newPasswordToggle.setBackground(resourceLoader.loadSdkDrawable("xianshi.png"));
                newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordVisible = 0;
            }
        }
    };

    /**
     * Replaces any callback set earlier. It must be set before the user confirms, or the taps are
     * dropped.
     */
    public void setListener(ModifyPasswordCallback listener) {
        this.listener = listener;
    }

    /**
     * 提交修改或报告错误
     *
     * @param errorCode 0 提交修改，1-3 对应为空的输入框
     */
    public void submitOrReportError(int errorCode) {
        // Code 0 sends the current text of all three fields. Codes 1, 2 and 3 send the "cannot be
        // blank" message for the account, old password or new password. Any other code, or a null
        // listener, does nothing.
        if (listener != null) {
            if (errorCode == 0) {
                listener.onModifyPassword(new ModifyPasswordBean(accountInput.getEditableText().toString(), oldPasswordInput.getEditableText().toString(), newPasswordInput.getEditableText().toString()));
            } else if (errorCode == 1) {
                listener.onWrongSend(ResourceIds.getString(context, "account_unable_blank"));
            } else if (errorCode == 2) {
                listener.onWrongSend(ResourceIds.getString(context, "old_password_unable_blank"));
            } else if (errorCode == 3) {
                listener.onWrongSend(ResourceIds.getString(context, "new_password_unable_blank"));
            }
        }
    }


    /**
     * Dismisses this dialog first, then asks DialogManager to show the settings dialog through the
     * same fragment manager. It passes the version reported by DefaultGameMethod.
     */
    private View.OnClickListener forgotPasswordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ModifyPasswordDialog110.this.dismiss();
            DialogManager.showSettingDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
        }
    };

    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks the fields in a fixed order, so only the first empty one is reported. With
            // all three empty the code is 1. With only the new password empty it is 3. Only the
            // empty string counts as blank, so a field holding just a space passes and is
            // submitted.
            if (accountInput.getEditableText().toString().equals("")) {
                submitOrReportError(1);
                return;
            } else if (oldPasswordInput.getEditableText().toString().equals("")) {
                submitOrReportError(2);
                return;
            } else if (newPasswordInput.getEditableText().toString().equals("")) {
                submitOrReportError(3);
                return;
            } else {
                submitOrReportError(0);
            }

        }
    };


    /**
     * setStyle must run before the dialog itself is created, which happens after onCreate. That is
     * why the frameless translucent theme is set here rather than in onStart.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The application of the activity it is shown on: a screen made by the system has no other,
        // and the shared instance keeps no activity.
        context = getActivity().getApplicationContext();
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);

    }


    /**
     * Runs after onCreateView, so accountInput exists when fillSavedUserName writes to it.
     * Preferences are read first because the fill step depends on them. Both cancel flags are
     * turned off, so neither an outside touch nor the back key closes the dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        restoreSettings();
        fillSavedUserName();
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // This assignment replaces the whole flag set with FLAG_FULLSCREEN rather than adding it
        // to the existing flags.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.dimAmount = (float) 0.5;
        getDialog().getWindow().setAttributes(params);
        getDialog().setCancelable(false);
    }

    /**
     * Writes the stored user name only when readPreferences found one, that is when it is not the
     * "0" default. Otherwise whatever the field holds is kept.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void fillSavedUserName() {
        if (!savedUserName.equals("0")) {
            accountInput.setText(savedUserName);
        }
    }

    /**
     * Only delegates to readPreferences.
     */
    public void restoreSettings() {
        readPreferences();
    }

    /**
     * Reads the private "menber" preferences file. All three values are stored as strings and all
     * are overwritten on each call, falling back to "0" when a key is absent. "choose" is parsed
     * into the static field, so it is shared by every instance.
     */
    public void readPreferences() {
        SharedPreferences preferences = context.getSharedPreferences("menber", Activity.MODE_PRIVATE);

        if (preferences != null) {
            choose = Integer.parseInt(preferences.getString("choose", "0"));
            savedUserName = preferences.getString("userNameCode", "0");
            savedPassword = preferences.getString("passwordCode", "0");
        }
    }
}
