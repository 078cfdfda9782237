/*
 * Launcher activity that gets runtime permissions and then hands off to the next activity.
 * onCreate records itself as StarSDK's current activity and loads a channel-specific lifecycle
 * object by reflection. On Android 6 and later, when the "request_permission" meta value exists,
 * it requests those permissions and starts the next activity only once they are granted; a denial
 * asks again, and a permanent denial opens the settings screen, whose result is checked in
 * onActivityResult. Without that meta value it starts the next activity at once and finishes. New
 * intents and onDestroy are forwarded to the lifecycle object.
 */
package com.xl.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;

import com.melvovo.starutil.StarUtil;
import com.xl.lrbattle.ILauncherLifeCycle;
import com.xl.lrbattle.StarSDK;
import com.xl.permission.Action;
import com.xl.permission.AndPermission;
import com.xl.permission.Rationale;
import com.xl.permission.Request;
import com.xl.permission.def.DefaultPermissionSetting;
import com.xl.permission.def.DefaultRationale;
import com.xl.utils.StarUtils;

import java.util.List;

public class MainActivity extends Activity{
	public static Intent MainIntent;
	private Rationale mRationale;
	private DefaultPermissionSetting mSetting;
	private Request req;
	private String unityActivityName = "com.xl.activity.UnityPlayerActivity";
	private boolean isRequestPermission = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("StarSDK:onCreate");
		StarUtils.curActivityAction ="";
		StarSDK.currentActivity = this;
		MainIntent = this.getIntent();
		// getInstance reads StarSDK.currentActivity, so the assignment above must come first.
		_instance = getInstance();
		// Android requires window features to be requested before the window's content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mRationale = new DefaultRationale(this);
		mSetting = new DefaultPermissionSetting(this);
		checkRequestPermission();
		// requestPermission sets the flag, which defers the launch to its grant callback or to
		// onActivityResult.
		if(!isRequestPermission)
		{
			initUnity();
		}
	}
	protected void checkRequestPermission(){
		int targetSdkVersion = getApplicationInfo().targetSdkVersion;
		Object skipPermissionsDialog = StarUtils.getObjectFromApplicationMetaData(this, "unityplayer.SkipPermissionsDialog");
        if (skipPermissionsDialog != null && Boolean.parseBoolean(skipPermissionsDialog.toString())) {
        }
		Object request_permission = StarUtils.getObjectFromApplicationMetaData(this, "request_permission");
		// Runtime permissions exist only from Android M; on older versions, or without the meta
		// value, nothing is requested.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request_permission != null){
			// The meta value is comma-separated, so "a,b" gives two entries; the parts are not
			// trimmed.
			String [] request_permissions = request_permission.toString().split(",");
			// request a set of permissions
			requestPermission(request_permissions);
		}
	}
	
	// 权限申请
	private void requestPermission(String ... request_permissions) {
		isRequestPermission = true;
		req = AndPermission.with(this)
				.permission(request_permissions)
				.rationale(mRationale).setFirstShowRationale(true);

		req.onGranted(new Action() {
			@Override
			public void onAction(List<String> permissions) {
				System.out.println("requestPermission====onGranted");
				initUnity();
			}
		});

		req.onDenied(new Action() {
			@Override
			public void onAction(@NonNull List<String> permissions) {
				System.out.println("requestPermission====onDenied");

				// 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
				if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, permissions)) {
					// 用默认的提示语。
					mSetting.showSetting(permissions);
				} else {
					// Asks again, so the user is prompted until the permissions are granted or
					// permanently denied.
					req.start();
				}
			}
		});

		req.start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This code marks a return from the settings screen opened by mSetting.
		if (requestCode == DefaultPermissionSetting.REQUEST_CODE) {
			List<String> deniedList = req.getDeniedPermissions();
			if (deniedList.size() == 0) {
				initUnity();
			} else {
				if (req != null) {
					req.start();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	protected void initUnity(){
		start();
	}

	private void start(){
		// A null intent leaves the app on this activity.
		Intent intent = StarUtils.GetNextActivityIntent(this);
		if(intent!=null){
			startActivity(intent);
			// Finishing removes the launcher, so Back does not return to it.
			finish();
		}
	}
	
	private static ILauncherLifeCycle _instance;

	/**
	 * The Star_PlatformType value names a subpackage, e.g. "abc" loads
	 * com.xl.lrbattle.abc.LauncherLifeCycle. Any exception is swallowed and leaves null, so the
	 * next call tries again.
	 */
	public static ILauncherLifeCycle getInstance() {
		if (_instance == null) {
			try {
				Object platform = StarUtil.getObjectFromApplicationMetaData(StarSDK.currentActivity, "Star_PlatformType");
				String channel_pkgname = platform.toString();
				_instance = (ILauncherLifeCycle) Class.forName("com.xl.lrbattle." + channel_pkgname + ".LauncherLifeCycle").newInstance();
			} catch (Exception e) {

			}
		}
		return _instance;
	}

	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if (_instance != null) {
			_instance.onNewIntent(intent);			
		}
	}
	
	@Override 
    public void onDestroy() 
    { 
        super.onDestroy(); 
        if (_instance != null) 
        { 
            _instance.onDestroy(this); 
        } 
    } 
}
