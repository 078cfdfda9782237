package com.zendanix.over_seas_demo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zendanix.overseas.demo.R;

import java.security.MessageDigest;
import java.util.UUID;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKFBGetLikeCountListener;
import mobi.zendanix.integrate.game.GameSDKFacebookInviteListener;
import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

public class MyActivity extends Activity {
    /**
     * This is empty until a login succeeds. It is used as the user id in pay and as the role id in
     * saveRoleInfo.
     */
    public static String loginAccount = "";

    private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {

        @Override
        public void onInitSuccess() {
            showToast("demo初始化成功");

        }

        @Override
        public void onInitFailed(int rspCode, String msg) {
            showToast(msg);

        }
    };

    private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {

        @Override
        public void onLoginFailed(int rspCode, String msg) {
            showToast(msg);

        }

        @Override
        public void onLoginSuccess(UserInfo user) {
            // This must be set before saveRoleInfo, which reads it.
            loginAccount = user.getLoginAccount();
            saveRoleInfo();

        }

        @Override
        public void onLoginCancel() {
            showToast("demo登录取消");

        }

    };

    private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {
        @Override
        public void onLogoutSuccess() {
            showToast("demo登出成功");
            // A successful logout goes straight back to the login flow.
            GameMethod.getInstance().login(MyActivity.this);

        }

        @Override
        public void onLogoutFailed(int rspCode, String msg) {
            showToast(msg);

        }

    };


    private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {

        @Override
        public void onPaySuccess() {
            showToast("demo支付成功");

        }

        @Override
        public void onPayFailed(int rspCode, String msg) {
            showToast("demo" + msg);

        }

        @Override
        public void onPayCancel() {
            showToast("demo支付取消");

        }

    };

    private GameSDKFacebookShareListener gameSDKFacebookShareListener = new GameSDKFacebookShareListener() {

        @Override
        public void onShareSuccess() {
            showToast("demo分享成功");

        }

        @Override
        public void onShareFailed(int rspCode, String msg) {
            showToast(msg);

        }

        @Override
        public void onShareCancel() {
            showToast("demo取消分享");

        }
    };


    private GameSDKFacebookInviteListener gameSDKFacebookInviteListener = new GameSDKFacebookInviteListener() {

        @Override
        public void onInviteSuccess(int count) {
            showToast("demo邀请成功: 本次邀请有效次数：" + count);

        }

        @Override
        public void onInviteFailed(int rspCode, String msg) {
            showToast(msg);

        }

        @Override
        public void onInviteCancel() {
            showToast("demo邀请取消");

        }

    };

    private GameSDKFBGetLikeCountListener gameSDKFBGetLikeCountListener = new GameSDKFBGetLikeCountListener() {

        @Override
        public void getCount(int count) {
            showToast("demo facebook点赞数：" + count);
        }
    };

    private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {
        @Override
        public void onExit(int rspCode, String msg) {
            showToast(msg);
            // Finishing leads to onDestroy, which ends the whole process.
            MyActivity.this.finish();
        }

        @Override
        public void onCancel(int rspCode, String msg) {
            showToast(msg);
        }


    };

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageInfo info;
        setContentView(R.layout.demo_zendanix_simple_main);
        try {
            Log.d("KeyHash:", "开始");
            // For each signing certificate, this logs the Base64 SHA-1 digest, the key-hash form
            // that Facebook app settings use. Any failure only logs, and startup continues.
            info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT adds a trailing newline to the logged hash.
                String keyhash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", keyhash);

            }
        } catch (Exception e) {
            Log.d("KeyHash:", "错误");
        }


        int screenOrientation = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                Constants.LANDSCAPE : Constants.PORTRAIT;


        int uiOption = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;


        // Without an immersive flag, the system clears these flags on the first user touch.
        this.getWindow().getDecorView().setSystemUiVisibility(uiOption);

        // All settings and listeners are in place before GameMethod's onCreate is called.
        GameMethod.setScreentOrient(screenOrientation);
        GameMethod.setDebug(true);
        GameMethod.getInstance().setGameName("国战天下");
        GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);//设置游戏sdk初始化监听
        GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);//设置游戏sdk登录监听
        GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);//设置游戏sdk登出监听
        GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);//设置游戏sdk支付监听
        GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);//设置游戏sdk退出监听（callback,cancel）
        GameMethod.getInstance().setGameSDKFacebookShareListener(gameSDKFacebookShareListener);//设置游戏sdk分享监听
        GameMethod.getInstance().setGameSDKFacebookInviteListener(gameSDKFacebookInviteListener);//设置游戏sdk邀请监听
        GameMethod.getInstance().setGameSDKFacebookLikeCountListener(gameSDKFBGetLikeCountListener);//设置游戏sdk点赞数监听
        GameMethod.getInstance().onCreate(this);


        String sdkVersion = GameMethod.getInstance().getZendanixVersion();
        TextView sdkVersionView = findViewById(R.id.tv_sdk);
        // This guards against a layout that has no tv_sdk view.
        if (sdkVersionView != null) {
            sdkVersionView.setText("海外SDK版本：" + sdkVersion);
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        GameMethod.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        // System.exit runs after the SDK's own onDestroy. Any destroy, including one caused by
        // recreation, therefore ends the process.
        super.onDestroy();
        GameMethod.getInstance().onDestroy(this);
        System.exit(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        GameMethod.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GameMethod.getInstance().onPause(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        GameMethod.getInstance().onRestart(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        GameMethod.getInstance().onStart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to DefaultGameMethod rather than GameMethod.
        DefaultGameMethod.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameMethod.getInstance().onConfigurationChanged(this, newConfig);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameMethod.getInstance().onNewIntent(this, intent);
    }


    /**
     * 点击响应函数
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.login:
                GameMethod.getInstance().login(MyActivity.this);//公开的登录接口
                break;
            case R.id.logout:
                GameMethod.getInstance().logout(MyActivity.this);//公开的登出接口
                break;
            case R.id.pay1:
                // The amounts are passed as float totals, and each button sends its own channel
                // order id.
                pay("smtest4", 1);
                break;
            case R.id.pay2:
                pay("smtest5", 2);
                break;
            case R.id.like_view:
                facebookLike();//公开的facebook点赞接口
                break;
            case R.id.like_view_count:
                getFacebookLikeCount();//公开的查询facebook点赞接口
                break;
            case R.id.facebook_invite:
                facebookInvite();//公开的邀请facebook好友接口
                break;
            case R.id.facebook_share:
                share();//公开的分享facebook接口
                break;
            case R.id.exit:
                GameMethod.getInstance().exit(MyActivity.this);
                break;
            case R.id.sdk_log_1:
                GameMethod.getInstance().createRole("胆大石", "120");//公开的创建角色接口
                Toast.makeText(this, "demo发送创建角色日志", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sdk_log_2:
                GameMethod.getInstance().requestRecharge("胆大石", "120", "10", "USD", "1200");//公开的请求充值接口
                Toast.makeText(this, "demo发送请求充值日志", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sdk_log_3:
                GameMethod.getInstance().getGameMoney("胆大石", "120", "1000", "11");//公开的获得游戏币接口
                Toast.makeText(this, "demo发送获得游戏币日志", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sdk_log_4:
                GameMethod.getInstance().consumeGameMoney("胆大石", "120", "888", "12");//公开的消耗游戏币接口
                Toast.makeText(this, "demo发送消耗游戏币日志", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sdk_log_5:
                GameMethod.getInstance().completeNovicegGuidelines("胆大石", "120", "5");//公开的完成新手引导接口
                Toast.makeText(this, "demo发送完成新手引导日志", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sdk_log_6:
                GameMethod.getInstance().appInit();
                Toast.makeText(this, "demo游戏初始化", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sdk_log_7:
                // parseInt on a non-numeric string throws NumberFormatException, and nothing
                // catches it. This button therefore ends the app, and the log line below is never
                // reached.
                Toast.makeText(this, "demo奔溃", Toast.LENGTH_SHORT).show();

                String notANumber = "ttttttt";


                int number = Integer.parseInt(notANumber);
                Log.e("===", "" + number);
                break;


        }

    }


    /**
     * 点击购买，启动支付SDK
     */

    private void pay(String channelOrderId, float amount) {
        PayInfo paymentInfo = new PayInfo();
        paymentInfo.setGameServerId(1);

        // A random UUID makes each order id unique per call.
        paymentInfo.setCpOrderId("sm-test" + UUID.randomUUID().toString());
        paymentInfo.setTotalFee(amount);
        paymentInfo.setRatio(100);
        paymentInfo.setIsChange(false);
        paymentInfo.setCoinName("元宝");
        //支付时传入loginAccount，不传入空串”“
        paymentInfo.setUserId(loginAccount);

        paymentInfo.setChannelOrderId(channelOrderId);
        GameMethod.getInstance().pay(MyActivity.this, paymentInfo);

    }


    /**
     * facebook点赞
     */
    private void facebookLike() {
        // The base context is passed here, not the activity.
        GameMethod.getInstance().facebookLike(this.getBaseContext());
    }


    /**
     * 邀请facebook好友
     */
    private void facebookInvite() {
        GameMethod.getInstance().facebookInvite();
    }


    /**
     * 分享facebook
     */
    private void share() {
        GameMethod.getInstance().facebookShare();
    }


    /**
     * 查询facebook点赞
     */
    private void getFacebookLikeCount() {
        GameMethod.getInstance().getFacebookLikeCount();
    }


    /**
     * 物理按键返回之后的的触发事件
     */
    @Override
    public void onBackPressed() {
        // super is not called, so Back closes the activity only through the exit listener's
        // onExit.
        GameMethod.getInstance().exit(MyActivity.this);
    }


    /**
     * 登录成功后保存角色信息
     */

    private void saveRoleInfo() {
        // The role id is the login account. Every other field is a fixed value.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(loginAccount);
        roleInfo.setRoleName("无名");
        roleInfo.setAreaId("11");
        roleInfo.setArea("十一区XXX");
        roleInfo.setSociaty("XX公会");
        roleInfo.setVip("vip10");
        roleInfo.setLevel("99");
        roleInfo.setExtInfo("");

        GameMethod.getInstance().saveRoleInfo(this, roleInfo);

    }


    /**
     * Toast needs a thread with a Looper, so calls off the main thread would fail here. The same
     * text is also logged at verbose level.
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        Log.v("zendanix_debug", "demo " + message);
    }

}
