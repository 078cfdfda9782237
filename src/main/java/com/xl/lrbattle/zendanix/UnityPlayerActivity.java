/*
 * Hosts the game and ties the channel SDK to its lifecycle. onCreate configures GameMethod and
 * registers seven listeners before initializing it, and each later lifecycle, result,
 * configuration and intent callback calls super first and then the matching GameMethod method. The
 * listeners turn SDK outcomes into StarSDK messages with OK or FAIL, except share and invite,
 * which only show toasts. The back key starts the SDK exit flow, and destroy tears the SDK down
 * and ends the process.
 */
package com.xl.lrbattle.zendanix;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.xl.lrbattle.StarSDK;
import com.xl.utils.StarUtils;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKFacebookInviteListener;
import mobi.zendanix.integrate.game.GameSDKFacebookShareListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

public class UnityPlayerActivity extends com.xl.activity.UnityPlayerActivity {
	
	private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {

		@Override
		public void onInitSuccess() {
			StarSDK.getInstance().SendInitMessage(StarSDK.OK);
		}

		@Override
		public void onInitFailed(int code, String message) {
			StarSDK.getInstance().SendInitMessage(StarSDK.FAIL);
		}
	};

	private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {

		@Override
		public void onLoginFailed(int code, String message) {
			StarSDK.getInstance().SendLoginMessage(StarSDK.FAIL, null, null, null);
		}

		@Override
		public void onLoginSuccess(UserInfo userInfo) {
			String loginAccount = userInfo.getLoginAccount();
			String sessionId = userInfo.getSessionId();
			// On success the SDK's login account and session id go in as the second and third
			// arguments, and the fourth stays null.
			StarSDK.getInstance().SendLoginMessage(StarSDK.OK,loginAccount,sessionId,null);
		}

		@Override
		public void onLoginCancel() {
			// A cancelled login starts login again while StarSDK still reports no login, so the
			// player is asked again until a login succeeds. A cancel while already logged in is
			// ignored.
			if(StarSDK.getInstance().isLogin() == false){
				StarSDK.getInstance().login();
			}
		}
	};

	private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {

		@Override
		public void onLogoutSuccess() {
			StarSDK.getInstance().SendLogoutMessage(StarSDK.OK);
		}

		@Override
		public void onLogoutFailed(int code, String message) {
			StarSDK.getInstance().SendLogoutMessage(StarSDK.FAIL);
		}
	};

	private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {

		@Override
		public void onPaySuccess() {
			StarSDK.getInstance().SendPayMessage(StarSDK.OK,null);
		}

		@Override
		public void onPayFailed(int code, String message) {
			StarSDK.getInstance().SendPayMessage(StarSDK.FAIL,null);
		}

		@Override
		public void onPayCancel() {
			// Cancellation is reported through its own message with OK, separate from the FAIL
			// that onPayFailed sends.
			StarSDK.getInstance().SendPayCancelMessage(StarSDK.OK);
		}
	};

	/**
	 * Share and invite results stay on the device: they only show a long toast and send nothing to
	 * StarSDK.
	 */
	private GameSDKFacebookShareListener gameSDKFacebookShareListener = new GameSDKFacebookShareListener() {

		@Override
		public void onShareSuccess() {
			showToast("分享成功");
		}

		@Override
		public void onShareFailed(int code, String message) {
			showToast("分享失败");
		}

		@Override
		public void onShareCancel() {
			showToast("取消分享");
		}
	};

	private GameSDKFacebookInviteListener gameSDKFacebookInviteListener = new GameSDKFacebookInviteListener() {

		@Override
		public void onInviteSuccess(int code) {
			showToast("邀请成功");
		}

		@Override
		public void onInviteFailed(int code, String message) {
			showToast("邀请失败");
		}

		@Override
		public void onInviteCancel() {
			showToast("邀请取消");
		}
	};

	private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {

		@Override
		public void onExit(int code, String message) {
			System.out.println(">>>>>>>>>gameSDKExitListener11111111>>>>>>>>");
			// A confirmed exit is reported to StarSDK first, then the activity finishes, which
			// leads through onPause to destroy().
			StarSDK.getInstance().SendDoExitMessage();
			finish();
		}

		@Override
		public void onCancel(int code, String message) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation comes from StarUtils.getLandscape and is set, like the debug flag and the
		// game name, before the SDK's onCreate call at the end.
		GameMethod.setScreentOrient(StarUtils.getLandscape(this)? Constants.LANDSCAPE : Constants.PORTRAIT);
		GameMethod.setDebug(false);
		GameMethod.getInstance().setGameName(StarUtils.getGameName(this));
		// All listeners are registered before GameMethod.onCreate, so any callback that call
		// raises already finds its listener set.
		GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
		GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
		GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
		GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
		GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);
		GameMethod.getInstance().setGameSDKFacebookShareListener(gameSDKFacebookShareListener);
		GameMethod.getInstance().setGameSDKFacebookInviteListener(gameSDKFacebookInviteListener);
		GameMethod.getInstance().onCreate(this);
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		destroy();
	}
	
	@Override
	public void destroy(){
		System.out.println(">>>>>>>>>onDestroy1111111>>>>>>>>");
		GameMethod.getInstance().onDestroy(this);
		// System.exit(0) ends the whole process, not only this activity, so nothing queued after
		// destroy() runs.
		System.exit(0);
	}
	@Override
	public void onPause(){
		super.onPause();
		GameMethod.getInstance().onPause(this);
		// A finishing activity is torn down here already. Because destroy() exits the process,
		// onStop and onDestroy do not run in that case, so teardown happens once.
		if(this.isFinishing()){
			destroy();
		}
		
	}
	@Override
	public void onStop(){
		super.onStop();
		GameMethod.getInstance().onStop(this);
	}
	@Override
	public void onResume(){
		super.onResume();
		GameMethod.getInstance().onResume(this);
	}
	@Override
	public void onRestart(){
		super.onRestart();
		GameMethod.getInstance().onRestart(this);
	}
	@Override
	public void onStart(){
		super.onStart();
		GameMethod.getInstance().onStart(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both the general handler and the Facebook handler; neither call
		// filters by requestCode.
		GameMethod.getInstance().onActivityResult(this, requestCode,
				resultCode, data);

		GameMethod.getInstance().onFacebookActivityResult(requestCode, resultCode, data);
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first back press is handled here: the repeats of a held key (repeat count above
		// 0) fall through to super.onKeyDown. The press is consumed in both branches, and the exit
		// dialog opens only when StarSDK.CallLogin() returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(StarSDK.getInstance().CallLogin() == false){
				GameMethod.getInstance().exit(this);
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}
}
