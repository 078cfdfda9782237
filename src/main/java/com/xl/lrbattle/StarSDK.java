/*
 * Bridges a game engine to a platform login and payment SDK. Each public entry point stores its
 * input, then posts an overridable On...Handler to the UI thread of currentActivity, and
 * subclasses report results back through the Send...Message methods. The concrete subclass is
 * picked at run time from application meta-data. Every result goes as a callback either to a Unity
 * GameObject or to the Flash extension, depending on which activity class currentActivity extends.
 * init must succeed before login, pay, getSkuDetails and submitExtendData act; a login asked for
 * earlier is remembered and replayed once SendInitMessage reports success.
 */
package com.xl.lrbattle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.melvovo.starutil.StarUtil;
import com.xl.activity.FlashPlayerActivity;
import com.xl.activity.UnityPlayerActivity;
import com.xl.ane.StarDragonExtension;
import com.xl.data.StarCheckOrderInfo;
import com.xl.data.StarExtendDataInfo;
import com.xl.data.StarPayInfo;
import com.xl.data.StarSDKLoginType;
import com.xl.utils.GameInterFace;
import com.xl.utils.ReqTask;
import com.xl.utils.StarUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarSDK implements ISDK{
	/**
	 * Result codes sent back in the "code" field of the callback JSON.
	 */
	public static final String OK = "0";
	public static final String FAIL = "-1";
	public static final String SERVER_FAIL = "-2";
	
	/**
	 * Name of the Unity GameObject that receives UnitySendMessage callbacks; init overwrites it
	 * with the ObserverGameObject value from its JSON, which becomes an empty string if that key
	 * is absent.
	 */
	public static String ObserverGameObject = "DragonStarSDK";
	
	/**
	 * Must be set before getInstance or any entry point runs, since the meta-data lookup,
	 * UI-thread posting and callback routing all read it.
	 */
	public static Activity currentActivity;
	
	private static StarSDK _instance;
	
	/**
	 * Lazily creates the single instance by reflection: a Star_PlatformType meta-data value of
	 * "xx" loads com.xl.lrbattle.xx.StarSDK_xx, which must extend this class and have a public
	 * no-argument constructor. On a reflection exception the stack trace is printed and _instance
	 * stays unset, so the next call tries again.
	 */
	public static StarSDK getInstance() {
		if (_instance == null) {
			String platform = StarUtil.getObjectFromApplicationMetaData(currentActivity, "Star_PlatformType").toString();
			try {
				Class objClass = Class.forName("com.xl.lrbattle." + platform + ".StarSDK_" + platform);
				_instance = (StarSDK)objClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return _instance;
	}
	
	/**
	 * Built by init from the Star_IP meta-data; getNotifyURL appends per-payment paths to
	 * NotifyURL, and GenOrder posts to SDKURL.
	 */
	public static  String NotifyURL; 
	
	public static  String SDKURL;
	
	public static String GameName = "";
	
	public static String IP = "203.0.113.10";
	
	/**
	 * Set only by SendInitMessage(OK); gates login, pay, getSkuDetails and submitExtendData.
	 */
	protected boolean mIsInit = false;
	
	protected boolean mIsLogin = false;
	
	/**
	 * True unless the sandbox setting read in init is "0"; when set, init shows a notice dialog.
	 */
	protected boolean mSandbox = false;
	
	/**
	 * Set by login and cleared by SendLoginMessage, so a login requested before initialisation is
	 * replayed by SendInitMessage.
	 */
	private boolean callLogin = false;
	public boolean isInit()
	{
		return mIsInit;
	}
	
	public boolean isLogin()
	{
		return mIsLogin;
	}
	
	public boolean sandbox()
	{
		return mSandbox;
	}
	
	public boolean CallLogin()
	{
		return callLogin;
	}
	
	
	/**
	 * Login type of the latest login call, reused when that deferred login is replayed.
	 */
	private String type;
	
	//sdk版本
	public String SdkLoginVersion()
	{
		// Sent as sdkVersion in the init callback and in GenOrder.
		return "v1";
	}
	
	public String SdkPayVersion()
	{
		// Forms the last path segment of getNotifyURL.
		return "v1";
	}
	
	/**
	 * Run in registration order by InitSuccess after the init callback is sent.
	 */
	protected List<AwakeListener> mAwakeListeners = new ArrayList<AwakeListener>();
	
	protected boolean mAwake = false;
	
	public void addAwakeListener(AwakeListener listener){
		mAwakeListeners.add(listener);
	}
	
	/**
	 * Matches by identity, not equals; breaking right after the removal stops iteration over the
	 * modified list.
	 */
	public void removeAwakeListener(AwakeListener listener)
	{
		for (AwakeListener item : mAwakeListeners){
			if (item == listener){
				mAwakeListeners.remove(item);
				break;
			}
		}
	}
	
	public boolean awake(){
		return mAwake;
	}
		
	@Override
	public final void init(final String jsondata) {
		JSONObject jd;
		try {
			jd = new JSONObject(jsondata);
			Context cxt = currentActivity.getApplicationContext();
			
			GameName = StarUtils.getGameName(cxt);
			
			System.out.println("GameName:" + GameName);
			
			IP = StarUtils.getMeta(cxt, "Star_IP");
			
			NotifyURL = "http://" + IP + "/auth/sdk/";
			
			SDKURL = "http://" + IP + "/auth/amfphp/Services/Star.php";
			
			ObserverGameObject = jd.optString("ObserverGameObject");
			
			mSandbox = !StarUtils.getSandbox(cxt).equals("0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Order on the UI thread: sandbox notice, then OnInitHandler only while not yet
		// initialised, then InitSuccess right after OnInitHandler returns.
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mSandbox)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity).setTitle("title").setMessage("当前为沙箱模式").setPositiveButton("Sure", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.show();
				}
				if (!mIsInit)
				{
					// The default OnInitHandler calls SendInitMessage(OK), which sets mIsInit and
					// replays any pending login before InitSuccess runs.
					OnInitHandler();
				}
				InitSuccess();
			}
		});
	}

	@Override
	public final void login() {
		login(StarSDKLoginType.LoginType_None);
	}
	
	@Override
	public final void login(final String type) {
		this.type = type;
		callLogin = true;
		if (mIsInit)
		{
			Log.d("starsdk", "login");
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					OnLoginHandlerByType(type);
				}
			});
		}
	}

	@Override
	public final void logout() { 
		Log.d("starsdk", "logout");
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OnLogoutHandler();
			}
		});
	}
	@Override
	public final void getSkuDetails(final String skuids) { 
		if (mIsInit)
		{
			Log.d("starsdk-getSkuDetails", "getSkuDetails");
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Splits on commas with no trimming, so "a,b" gives ["a","b"] and "a, b" keeps
					// the leading space on " b".
					String[] ids = skuids.split(",");
					OnGetSkuDetailsHandler(ids); 
				}
			});
		}
	}

	/**
	 * Filled by pay, submitExtendData and checkOrderSuccess before their handlers are posted, then
	 * read by subclass handlers; GenOrder reads payInfo.
	 */
	public StarPayInfo payInfo = new StarPayInfo();
	public StarExtendDataInfo extendInfo = new StarExtendDataInfo();
	
	public StarCheckOrderInfo checkOrderInfo = new StarCheckOrderInfo();


	
	@Override
	public final void pay(final String jsondata) { 
		if (mIsInit)
		{
			
			Log.d("starsdk-pay", jsondata);
			try {
				// Parsed on the calling thread before posting; if parsing fails, OnPayHandler
				// still runs with the values payInfo already held.
				payInfo.SetData(new JSONObject(jsondata));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					OnPayHandler(); 
				}
			});
		}
	}

	@Override
	public final void showFloatView() { 
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OnShowFloatViewHandler();
			}
		});
	}

	@Override
	public final void hideFloatView() { 
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OnHideFloatViewHandler();
			}
		});
	}

	@Override
	public final void submitExtendData(final String jsondata) { 
		// Logs before the init check, so calls made before init are logged but dropped.
		Log.d("starsdk-submitExtendData", jsondata);
		if (mIsInit)
		{
			try {
				extendInfo.SetData(new JSONObject(jsondata));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					OnSubmitExtendDataHandler();
				}
			});
		}
	}

	@Override
	public final void showExitDialog() { 
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OnShowExitDialogHandler();
			}
		});
	}

	public final void checkOrderSuccess(final String jsondata) { 

		try {
			checkOrderInfo.SetData(new JSONObject(jsondata));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OnCheckOrderSuccessHandler();
			}
		});
	}

	/**
	 * mIsInit is set only by SendInitMessage(OK) here, so an override has to call it or set the
	 * flag itself.
	 */
	protected void OnInitHandler(){
		 SendInitMessage(OK);
	};

	protected boolean OnIsLoginHandler(){
		return mIsLogin;
	};

	protected void OnLoginHandler() {
		
	};

	/**
	 * Only LoginType_None is routed to OnLoginHandler; any other type does nothing unless a
	 * subclass overrides this.
	 */
	protected void OnLoginHandlerByType(String type) {
		if (type.equals(StarSDKLoginType.LoginType_None)) {
			OnLoginHandler();
		}
	};

	protected void OnLogoutHandler() {
		SendLogoutMessage(OK);
	};
	
	/**
	 * Default reply is code OK with no details, so the callback JSON has no "details" key.
	 */
	protected void OnGetSkuDetailsHandler(String[] skuids){
		SendSkuDetailsMessage(OK, null);
	}

	protected void OnPayHandler(){
		
	};

	protected void OnShowFloatViewHandler(){
		
	};

	protected void OnHideFloatViewHandler(){
		
	};

	protected void OnSubmitExtendDataHandler(){
		
	};

	protected void OnShowExitDialogHandler(){
		
	};

	protected void OnCheckOrderSuccessHandler(){
		
	};

	/**
	 * Posts an SDK.genOrder request to SDKURL through ReqTask using the current payInfo, with each
	 * free-text value URL-encoded as UTF-8; the delegate receives the response. It must run after
	 * pay has filled payInfo. The sdkVersion sent is SdkLoginVersion.
	 */
	protected void GenOrder(ReqTask.Delegate delegate, String extra) {

		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("api", "SDK.genOrder");
			params.put("AC_ID", StarUtils.getACId(currentActivity));
			params.put("cpOrderID", URLEncoder.encode(payInfo.cporderid, "utf-8"));
			params.put("amount", URLEncoder.encode(payInfo.price, "utf-8"));
			params.put("subject", URLEncoder.encode(payInfo.productName, "utf-8"));
			params.put("info", URLEncoder.encode(payInfo.productInfo, "utf-8"));
			params.put("openid", URLEncoder.encode(payInfo.openid, "utf-8"));
			params.put("extra", URLEncoder.encode(extra, "utf-8"));
			params.put("sdkVersion", SdkLoginVersion());
			ReqTask request = new ReqTask(delegate, params, SDKURL, "POST");
			request.execute();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Builds the init callback with acid, isShowSDKLogin, platformType, gameName and sdkVersion,
	 * sends it, then sets mAwake and runs each awake listener; every init call repeats this, so
	 * listeners can run more than once.
	 */
	public void InitSuccess() {
		try {
			JSONObject jo = new JSONObject();
			jo.put("code", OK);
			
			jo.put("acid", StarUtils.getACId(currentActivity));
			jo.put("isShowSDKLogin", StarUtils.isShowSDKLogin(currentActivity));
			jo.put("platformType", StarUtils.getPlatformType(currentActivity));
			jo.put("gameName", GameName);
			jo.put("sdkVersion", SdkLoginVersion());
			
			Log.e("SDK", "SendInitMessage-" + jo.toString());
			// Routing repeated in each Send method: Unity if currentActivity extends
			// UnityPlayerActivity, else Flash if it extends FlashPlayerActivity, otherwise nothing
			// is sent.
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) { 
				UnityPlayer.UnitySendMessage(ObserverGameObject, GameInterFace.STARSDK_INIT_CALLBACK, jo.toString());
			} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) {
				StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_INIT_CALLBACK, jo.toString());
			}
			mAwake = true;
			for (AwakeListener item : mAwakeListeners){
				item.run();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Any code other than OK changes nothing, and no callback is sent from here.
	 */
	public void SendInitMessage(String code) {
		if (OK.equals(code)){
			mIsInit = true;
			if (callLogin)
			{
				login(type);
			}
		}
	}
	
	/**
	 * Only OK or FAIL reaches the game: a code of SERVER_FAIL ("-2") is sent as {"code":"-1"} plus
	 * msg when msg is non-null, while success sends uid and sessionkey. callLogin is cleared on
	 * both outcomes.
	 */
	public void SendLoginMessage(String code, String uid, String sessionKey, String msg) {
		Log.e("SDK", "SendLoginMessage-" + code + " " + uid + " " + msg);
		mIsLogin = code.equals(OK); 
		callLogin = false;
		JSONObject jo = new JSONObject();
		try {
			if (code.equals(OK)) {
				jo.put("code", OK);
				jo.put("uid", uid);
				jo.put("sessionkey", sessionKey);
			} else {
				if (msg != null) {
					jo.put("msg", msg);
				}
				jo.put("code", FAIL);
			}
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) { 
				UnityPlayer.UnitySendMessage(ObserverGameObject, GameInterFace.STARSDK_LOGIN_CALLBACK, jo.toString());
			} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) {
				StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_LOGIN_CALLBACK, jo.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Forwards the code unchanged, but only OK clears mIsLogin.
	 */
	public void SendLogoutMessage(String code) {
		Log.e("SDK", "SendLogoutMessage-" + code);
		if (code.equals(OK))
		{
			mIsLogin = false;
		}
		try {
			JSONObject jo = new JSONObject().put("code", code);
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) { 
				UnityPlayer.UnitySendMessage(ObserverGameObject, GameInterFace.STARSDK_LOGOUT_CALLBACK, jo.toString());
			} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) {
				StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_LOGOUT_CALLBACK, jo.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void SendSkuDetailsMessage(String code, List<JSONObject> details){
		Log.e("SDK", "SendSkuDetailsMessage-" + details);
		try {
			JSONObject jo = new JSONObject();
			jo.put("code", code);
			// JSONObject.put with a null value removes the key, so a null list omits "details"; a
			// list of two objects gives "details":[{...},{...}].
			jo.put("details", details == null ? null : new JSONArray(details));
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) { 
				UnityPlayer.UnitySendMessage(ObserverGameObject, GameInterFace.STARSDK_SKUDETAILS_CALLBACK, jo.toString());
			} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) {
				StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_SKUDETAILS_CALLBACK, jo.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * msg is included only when it is non-null.
	 */
	public void SendPayMessage(String code, String msg) {
		Log.e("SDK", "SendPayMessage-" + code  + " " + msg);
		try {
			JSONObject jo = new JSONObject();
			jo.put("code", code);
			if (msg != null) {
				jo.put("msg", msg);
			}
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) { 
				UnityPlayer.UnitySendMessage(ObserverGameObject, GameInterFace.STARSDK_PAY_CALLBACK, jo.toString());
			} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) {
				StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_PAY_CALLBACK, jo.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	public void SendPayCancelMessage(String code) {
		Log.e("SDK", "SendPayCancelMessage-" + code);
		try {
			JSONObject jo = new JSONObject().put("code", code);
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) { 
				UnityPlayer.UnitySendMessage(ObserverGameObject, GameInterFace.STARSDK_PAYCANCEL_CALLBACK, jo.toString());
			} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) {
				StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_PAYCANCEL_CALLBACK, jo.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends only the callback name, with no payload.
	 */
	public void SendDoExitMessage() {
		Log.e("SDK", "SendDoExitMessage-");
		if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) { 
			UnityPlayer.UnitySendMessage(ObserverGameObject, GameInterFace.STARSDK_DOEXIT_CALLBACK, "");
		} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) {
			StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_DOEXIT_CALLBACK, "");
		}
	}
	
	/**
	 * Sends cporderid as the raw payload, not wrapped in JSON.
	 */
	public void SendCheckOrderMessage(String cporderid) {
		Log.e("SDK", "SendCheckOrderMessage-");
		if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) { 
			UnityPlayer.UnitySendMessage(ObserverGameObject, GameInterFace.STARSDK_CHECKORDER_CALLBACK, cporderid);
		} else if (FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())) {
			StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_CHECKORDER_CALLBACK, cporderid);
		}
	}
	
	/**
	 * Example: platform type "p", AC id "7", name "n" and pay version v1 give NotifyURL +
	 * "p/7/n/v1".
	 */
	protected String getNotifyURL(String name) {
		return NotifyURL + StarUtils.getPlatformType(currentActivity) + "/" + StarUtils.getACId(currentActivity) + "/" + name + "/" + SdkPayVersion(); 
	}
	
	/**
	 * Callback run by InitSuccess once initialisation has been reported.
	 */
	public static interface AwakeListener{
		public void run();
	}


}
