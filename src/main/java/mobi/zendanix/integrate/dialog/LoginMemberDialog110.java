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
import android.util.DisplayMetrics;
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
    protected static LoginMemberDialog110 info;
    public Context context;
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
        Constants.choose = 0;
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
        relativeLayoutParams.height = DensityUtil.dip2px(getActivity(), 300);
        relativeLayoutParams.width = DensityUtil.dip2px(getActivity(), 400);
        relativeLayoutParams.setMargins(DensityUtil.dip2px(getActivity(), 20), 0, DensityUtil.dip2px(getActivity(), 20), 0);
        linearLayout.setLayoutParams(relativeLayoutParams);
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams1.weight = 1;
        linearLayoutParams1.gravity = Gravity.CENTER;
        linearLayoutParams1.height = DensityUtil.dip2px(getActivity(), 50);
        linearLayoutParams1.width = DensityUtil.dip2px(getActivity(), 180);
        ImageView backImage = new ImageView(getActivity());
        backImage.setBackground(resourceLoader.loadSdkDrawable("back1.png"));
        RelativeLayout.LayoutParams imgLayoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imgLayoutparams.height = DensityUtil.dip2px(getActivity(), 55);
        imgLayoutparams.width = DensityUtil.dip2px(getActivity(), 55);
        backImage.setLayoutParams(imgLayoutparams);
        ImageView iconImage = new ImageView(getActivity());
        iconImage.setBackground(resourceLoader.loadSdkDrawable("910app.png"));
        RelativeLayout.LayoutParams iconImageLayoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        iconImageLayoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconImageLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iconImageLayoutparams.topMargin = DensityUtil.dip2px(getActivity(), 15);
        iconImageLayoutparams.height = DensityUtil.dip2px(getActivity(), 30);
        iconImageLayoutparams.width = DensityUtil.dip2px(getActivity(), 150);
        iconImage.setLayoutParams(iconImageLayoutparams);
        ImageView quickLoginImage = new ImageView(getActivity());
        quickLoginImage.setBackground(resourceLoader.loadSdkDrawable("shezhi.png"));
        RelativeLayout.LayoutParams quickLoginImageLayoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        quickLoginImageLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        quickLoginImageLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        quickLoginImageLayoutparams.height = DensityUtil.dip2px(getActivity(), 55);
        quickLoginImageLayoutparams.width = DensityUtil.dip2px(getActivity(), 55);
        quickLoginImage.setLayoutParams(quickLoginImageLayoutparams);
        relativeLayout.addView(backImage);
        relativeLayout.addView(iconImage);
        relativeLayout.addView(quickLoginImage);

        LinearLayout linearLayout2 = new LinearLayout(getActivity());
        linearLayout2.setPadding(0, 30, 0, 25);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams2.weight = 4;
        linearLayoutParams2.gravity = Gravity.CENTER;
        linearLayoutParams2.height = DensityUtil.dip2px(getActivity(), 10);
        linearLayoutParams2.width = DensityUtil.dip2px(getActivity(), 200);

        accountInput = new EditText(getActivity());
        accountInput.setPadding(10, 6, 10, 6);
        Drawable leftdwr = resourceLoader.loadSdkDrawable("user1.png");
        leftdwr.setBounds(1, 1, DensityUtil.dip2px(getActivity(), 30), DensityUtil.dip2px(getActivity(), 30));
        Drawable rightdwr = resourceLoader.loadSdkDrawable("xiala.png");
        rightdwr.setBounds(1, 1, DensityUtil.dip2px(getActivity(), 20), DensityUtil.dip2px(getActivity(), 10));
        accountInput.setCompoundDrawables(leftdwr, null, rightdwr, null);
        accountInput.setHint(ResourceIds.getString(context, "login_account"));
        accountInput.setTextSize(16);
        accountInput.setBackground(resourceLoader.loadSdkDrawable("line.png"));
        LinearLayout.LayoutParams accountInputlayoutparmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        accountInputlayoutparmas.setMargins(0, 10, 0, 21);
        accountInputlayoutparmas.gravity = Gravity.CENTER;
        accountInputlayoutparmas.weight = 1;
        accountInputlayoutparmas.height = DensityUtil.dip2px(getActivity(), 40);
        accountInputlayoutparmas.width = DensityUtil.dip2px(getActivity(), 300);
        accountInput.setLayoutParams(accountInputlayoutparmas);

        accountPopup = new ListPopupWindow(getActivity());
        accountPopup.setAdapter(new ItemAdapter(getActivity(), AccountStorage.loadAccounts(context)));

        accountPopup.setAnchorView(accountInput);
        accountPopup.setModal(true);
        accountPopup.setBackgroundDrawable(resourceLoader.loadSdkDrawable("bg.png"));
        accountPopup.setHeight(DensityUtil.dip2px(getActivity(), 160));
    /*
     *  密码输入框
     */
        passwordInput = new EditText(getActivity());
        passwordInput.setPadding(10, 6, 10, 6);
        passwordInput.setHint(ResourceIds.getString(context, "login_password"));
        passwordInput.setTextSize(16);
        passwordInput.setInputType(129);
        Drawable leftdwr1 = resourceLoader.loadSdkDrawable("lock.png");
        leftdwr1.setBounds(1, 1, DensityUtil.dip2px(getActivity(), 30), DensityUtil.dip2px(getActivity(), 30));
        passwordInput.setCompoundDrawables(leftdwr1, null, null, null);
        passwordInput.setBackground(resourceLoader.loadSdkDrawable("line.png"));
        LinearLayout.LayoutParams passwordInputlayoutparmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        passwordInputlayoutparmas.setMargins(0, 10, 0, 10);
        passwordInputlayoutparmas.gravity = Gravity.CENTER;
        passwordInputlayoutparmas.weight = 1;
        passwordInputlayoutparmas.height = DensityUtil.dip2px(getActivity(), 40);
        passwordInputlayoutparmas.width = DensityUtil.dip2px(getActivity(), 300);
        passwordInput.setLayoutParams(passwordInputlayoutparmas);
        linearLayout2.addView(accountInput);
        linearLayout2.addView(passwordInput);
        LinearLayout linearLayout3 = new LinearLayout(getActivity());
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutParams3.setMargins(70, 20, 70, 10);
        linearLayoutParams3.weight = 1;
        linearLayoutParams3.gravity = Gravity.CENTER;
        linearLayoutParams3.height = DensityUtil.dip2px(getActivity(), 40);
        linearLayoutParams3.width = DensityUtil.dip2px(getActivity(), 300);
        linearLayout3.setLayoutParams(linearLayoutParams3);
        signUpButton = new Button(getActivity());
        signUpButton.setPadding(3, 3, 3, 3);
        signUpButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.height = DensityUtil.dip2px(getActivity(), 40);
        buttonLayoutParams.width = DensityUtil.dip2px(getActivity(), 130);
        buttonLayoutParams.rightMargin = 60;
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
        LinearLayout.LayoutParams buttonLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams1.height = DensityUtil.dip2px(getActivity(), 40);
        buttonLayoutParams1.width = DensityUtil.dip2px(getActivity(), 130);
        buttonLayoutParams1.weight = 1;
        signInButton.setLayoutParams(buttonLayoutParams1);
        signInButton.setBackground(resourceLoader.loadSdkDrawable("bottom2.png"));
        signInButton.setText(ResourceIds.getString(context, "sign_in"));
        signInButton.setTextColor(Color.parseColor("#FFFFFF"));
        signInButton.setTextSize(20);
        signInButton.setAllCaps(false);
        linearLayout3.addView(signUpButton);
        linearLayout3.addView(signInButton);

        RelativeLayout layout4 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams layout4Parmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout4Parmas.setMargins(DensityUtil.dip2px(getActivity(), 5), DensityUtil.dip2px(getActivity(), 3), DensityUtil.dip2px(getActivity(), 5), DensityUtil.dip2px(getActivity(), 3));
        layout4Parmas.height = DensityUtil.dip2px(getActivity(), 31);
        layout4Parmas.width = DensityUtil.dip2px(getActivity(), 300);
        layout4.setLayoutParams(layout4Parmas);
        LinearLayout layout5 = new LinearLayout(getActivity());
        RelativeLayout.LayoutParams layout5Parmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout5Parmas.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout5.setLayoutParams(layout5Parmas);
        rememberCheckBox = new ImageView(getActivity());
        rememberCheckBox.setPadding(0, 0, 0, 0);
        rememberCheckBox.setBackground(resourceLoader.loadSdkDrawable("fankuan_2.png"));

        LinearLayout.LayoutParams layoutcheck = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutcheck.height = DensityUtil.dip2px(getActivity(), 23);
        layoutcheck.width = DensityUtil.dip2px(getActivity(), 23);
        rememberCheckBox.setLayoutParams(layoutcheck);
        TextView tv = new TextView(getActivity());
        tv.setText(ResourceIds.getString(context, "remember_me"));
        tv.setTextColor(Color.parseColor("#858585"));
        tv.setTextSize(15);
        LinearLayout.LayoutParams layouttv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layouttv.rightMargin = 10;
        tv.setLayoutParams(layouttv);

        layout5.addView(rememberCheckBox);
        layout5.addView(tv);

        TextView forgetBtn = new TextView(getActivity());
        forgetBtn.setTextSize(15);
        forgetBtn.setTextColor(Color.parseColor("#278de1"));
        forgetBtn.setText(ResourceIds.getString(context, "retrieve_password"));
        RelativeLayout.LayoutParams forgetbtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        forgetbtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        forgetBtn.setLayoutParams(forgetbtnParams);
        layout4.addView(layout5);
        layout4.addView(forgetBtn);
        linearLayout.addView(relativeLayout);
        linearLayout.addView(linearLayout2);
        linearLayout.addView(linearLayout3);
        linearLayout.addView(layout4);
        layout.addView(linearLayout);

        backImage.setOnClickListener(registerClickListener);
        quickLoginImage.setOnClickListener(quickLoginClickListener);
        signUpButton.setOnClickListener(thirdPartyClickListener);
        signInButton.setOnClickListener(loginClickListener);
        rememberCheckBox.setOnClickListener(rememberToggleListener);
        tv.setOnClickListener(rememberToggleListener);
        forgetBtn.setOnClickListener(forgetPasswordClickListener);
        accountInput.setOnTouchListener(accountTouchListener);
        accountPopup.setOnItemClickListener(accountItemClickListener);

        accountInput.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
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
        super.onCreate(savedInstanceState);
        // The application of the activity it is shown on: a screen made by the system has no other,
        // and the shared instance keeps no activity.
        context = getActivity().getApplicationContext();
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }
    @Override
    public void onStart() {
        super.onStart();
        loadPreferences();
        fillSavedCredentials();
        getDialog().setCanceledOnTouchOutside(false); // 点击空白处 dialog不消失
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取分辨率

        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes(); // 获取窗口属性
        p.gravity = Gravity.CENTER;
        p.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        p.dimAmount = 0.5f;
        getDialog().getWindow().setAttributes(p); // 设置生效
        getDialog().setCancelable(false);
    }
    /**
     * 初始化
     *
     */
    @TargetApi(16)
    public void fillSavedCredentials() {
        if (!userNameCode.equals("0")) {
            accountInput.setText(userNameCode);//填入保存的用户名

        }
        if (!passwordCode.equals("0")) {
            passwordInput.setText(passwordCode);//填入保存的密码

        }
        Log.e("initView", "userNameCode = " + userNameCode + "" + "passwordCode = ***");
    }
    public void loadPreferences() {
        readSavedCredentials(); // 读取用户名及密码
    }
    public void readSavedCredentials() {
        SharedPreferences refer = context.getSharedPreferences("menber", context.MODE_PRIVATE);
        if (refer != null) {
            userNameCode = refer.getString("userNameCode", "0").toString();
            passwordCode = refer.getString("passwordCode", "0").toString();
            Log.e("getPreferencesValue", "userNameCode = " + userNameCode + "" + "passwordCode = ***");
        }
    }
    public static int getRememberState() {
        return Constants.choose;
    }

    private View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            DialogManager.showLoginChannelDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
            saveCredentials(context, "menber", accountInput.getEditableText().toString(), passwordInput.getEditableText()
                    .toString(), 1);
        }
    };

    private View.OnClickListener quickLoginClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            dismiss();
            DialogManager.showSettingDialog(getFragmentManager(), context, DefaultGameMethod.getInstance().getVersion());
            saveCredentials(context, "menber", accountInput.getEditableText().toString(), passwordInput.getEditableText()
                    .toString(), 1);

        }
    };
    /**
     *  快速注册dialog
     */
    private View.OnClickListener thirdPartyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            dismiss();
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
            if (Constants.choose == 0) {

                rememberCheckBox.setBackground(resourceLoader.loadSdkDrawable("fankuan.png"));
                Constants.choose = 1;
            } else if (Constants.choose == 1) {

                rememberCheckBox.setBackground(resourceLoader.loadSdkDrawable("fankuan_2.png"));
                Constants.choose = 0;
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
            DialogManager.showGetBackPasswordDialog(getFragmentManager(), context,
                    DefaultGameMethod.getInstance().getVersion(), 1);
            saveCredentials(context, "menber", accountInput.getEditableText().toString(), passwordInput.getEditableText()
                    .toString(), 1);

        }
    };
    private View.OnTouchListener accountTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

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
           accountList = AccountStorage.loadAccounts(context);
                Log.e("datas.get(i).getAccounts()", "datas.get(i).getAccounts() = " + accountList.get(position).getAccounts());
                Log.e("datas.get(i).getAccounts()", "datas.get(i).getAccounts() = ***");
                accountInput.setText(accountList.get(position).getAccounts());
                passwordInput.setText(accountList.get(position).getEnPassword());
            accountPopup.dismiss();
        }
    };

    /**
     * 保存账号和密码
     */
    private void saveCredentials(Context context, String dataAccount, String userName, String password, int type) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(dataAccount,
                context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (type == 0) {

            editor.putString("UN", userName);
            editor.putString("PW", password);

        } else if (type == 1) {
            editor.putString("userNameCode", userName);
            // The password stays only with "remember me" checked (choose 0).
            if (Constants.choose == 0) {
                editor.putString("passwordCode", password);
            } else {
                editor.remove("passwordCode");
            }
        }
        editor.commit();

    }
    private TextWatcher illegalCharFilter = new TextWatcher() {
        String illegal = "/\\:*?<>|\"\n\t";
        String old = "";
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("TAG", "beforeTextChanged--------------->");
            old = s.toString();
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.d("TAG", "onTextChanged--------------->");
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
            View v = activity.getLayoutInflater().inflate(layoutId, parent, false);
            v.setBackgroundDrawable(resourceLoader.loadSdkDrawable("line.png"));
            TextView tv = ((TextView) v.findViewById(android.R.id.text1));
            tv.setTextColor(Color.parseColor("#000000"));
            tv.setText(items[position]);
            tv.setTextSize(18);
            return v;
        }
    }
}
