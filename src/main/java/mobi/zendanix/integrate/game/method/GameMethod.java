/*
 * Connects a game to the DefaultGameMethod base flow through Facebook and Google sign-in,
 * AppsFlyer and Facebook event tracking, and Google Play in-app billing via IabHelper. A single
 * instance is created by getInstance, and its constructor hands its callback objects to the login,
 * password, email and service dialog singletons, so those dialogs call back into it.
 * applicationInit must run before initSdk because initSdk's modules read the keys it loads. A
 * payment runs through inherited hooks: pay, onPayHook, onPayOrderHook, startGooglePay, then
 * server verification. onPayResultHook consumes the purchase. An "Item Already Owned" reply
 * triggers an inventory query whose consumptions place the order again.
 */
package mobi.zendanix.integrate.game.method;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.zendanix.integrate.callback.BindEmailCallback;
import mobi.zendanix.integrate.callback.FacebookServiceListener;
import mobi.zendanix.integrate.callback.FacebookLoginCallback;
import mobi.zendanix.integrate.callback.GoogleLoginCallback;
import mobi.zendanix.integrate.callback.GuestLoginCallback;
import mobi.zendanix.integrate.callback.MemberLoginCallback;
import mobi.zendanix.integrate.callback.ModifyPasswordCallback;
import mobi.zendanix.integrate.callback.NewUserSignUpCallback;
import mobi.zendanix.integrate.callback.RePasswordCallback;
import mobi.zendanix.integrate.dialog.BundleEmailDialog110;
import mobi.zendanix.integrate.dialog.CustomServiceDialog110;
import mobi.zendanix.integrate.dialog.GetBackPasswordDialog110;
import mobi.zendanix.integrate.dialog.LoginChannelDialog110_Portrait;
import mobi.zendanix.integrate.dialog.LoginMemberDialog110;
import mobi.zendanix.integrate.dialog.MessageBundleDialog110;
import mobi.zendanix.integrate.dialog.ModifyPasswordDialog110;
import mobi.zendanix.integrate.dialog.NewUserSignUpDialog111;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.model.PayOrder;
import mobi.zendanix.sdk.device.DeviceInfo;
import mobi.zendanix.sdk.device.DeviceInfoUtil;
import mobi.zendanix.integrate.util.ResourceIds;
import mobi.zendanix.integrate.util.LocaleUtil;
import mobi.zendanix.integrate.util.DialogManager;
import mobi.zendanix.integrate.httputil.bean.FacebookShareBean;
import mobi.zendanix.integrate.httputil.bean.Guest;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.httputil.bean.MemberEmail;
import mobi.zendanix.integrate.httputil.bean.ModifyPasswordBean;
import mobi.zendanix.integrate.integration.facebook.FacebookLoginHelper;
import mobi.zendanix.integrate.integration.facebook.LoginStateListener;
import mobi.zendanix.integrate.integration.pay.iab.IabBroadcastReceiver;
import mobi.zendanix.integrate.integration.pay.iab.IabHelper;
import mobi.zendanix.integrate.integration.pay.iab.IabHelper.IabAsyncInProgressException;
import mobi.zendanix.integrate.integration.pay.iab.IabResult;
import mobi.zendanix.integrate.integration.pay.iab.Inventory;
import mobi.zendanix.integrate.integration.pay.iab.Purchase;
import mobi.zendanix.sdk.update.UpdateService;

import org.json.JSONException;

/**
 * Keeps per-process login and billing state in fields shared by the anonymous callbacks below,
 * which all act on the activity field last stored by initSdk or login.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class GameMethod
    extends DefaultGameMethod {

    /**
     * Handed to the IabHelper constructor in initGooglePay as the billing public key.
     */
    private static String iabPublicKey = "";
    /**
     * Filled by applicationInit from the settings JSON; googleClientId feeds requestIdToken in
     * initGoogleSignIn and appsFlyerDevKey feeds AppsFlyer init, so both must be loaded before
     * initSdk runs.
     */
    private static String kochavaAppId = "";
    private static String appsFlyerDevKey = "";
    private static String gcmProjectNumber = "";
    private static String googleClientId = "";

    /**
     * Timestamps for the 3-second throttles in login and pay; they start at 0, so the first call
     * always passes because the current epoch time is far above 3000.
     */
    private long lastLoginTime;
    private long lastPayTime;

    /**
     * Created in initSdk; statisticsForFacebook checks it for null, so events sent before initSdk
     * reach only the base class.
     */
    public AppEventsLogger logger;
    /**
     * Set once from the context given to the first getInstance call; contexts passed to later
     * getInstance calls are ignored.
     */
    Context context;

    /**
     * Stops the Facebook token tracking that onResume starts; facebookLoginHelper exists only
     * after initSdk has run initFacebookLogin.
     */
    @Override public void onPause(Activity activity) {
        super.onPause(activity);

        pauseFacebookSdk(activity);
    }

    private void pauseFacebookSdk(Activity activity) {
        facebookLoginHelper.stopTracking();
    }

    @Override public void onRestart(Activity activity) {
        super.onRestart(activity);

    }

    @Override public void onConfigurationChanged(Activity activity,
                                                 Configuration configuration) {
        super.onConfigurationChanged(activity, configuration);
    }

    /**
     * Locale is reapplied first so any toast or dialog raised by the result uses the chosen
     * language; only googleSignInRequestCode goes to the Google handler, and every other code,
     * including purchaseRequestCode, goes to the Facebook handler, which also feeds IabHelper.
     */
    @Override public void onActivityResult(Activity activity, int requestCode,
                                           int resultCode, Intent data) {
        debug("界面的onActivityResult（）");
        LocaleUtil.applyLocale(context);
        super.onActivityResult(activity, requestCode, resultCode, data);
        if (requestCode == googleSignInRequestCode) {
            debug("google的onActivityResult（）");
            handleGoogleResult(activity, requestCode, resultCode, data);
        } else {
            debug("facebook的onActivityResult（）");
            handleFacebookResult(activity, requestCode, resultCode, data);
        }
    }

    private void handleGoogleResult(Activity activity, int requestCode,
                                    int resultCode, Intent data) {
        Task<GoogleSignInAccount> task =
            GoogleSignIn.getSignedInAccountFromIntent(data);
        handleGoogleSignIn(task);
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled; on success the Google
     * account id and ID token go through the same verifyFacebookLogin call as Facebook, told apart
     * only by the GOOGLE_LOGIN mode. The activity used is the field, not a parameter.
     */
    private void handleGoogleSignIn(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account =
                completedTask.getResult(ApiException.class);
            String id = account.getId();
            String idToken = account.getIdToken();
            smLog("谷歌登录成功");
            verifyFacebookLogin(activity, id, idToken, "", Constants.GOOGLE_LOGIN);

        } catch (com.google.android.gms.common.api.ApiException e) {
            // The Google status code is passed straight through as the failure code of the game's
            // login listener.
            gameSDKLoginListener.onLoginFailed(e.getStatusCode(),
                ResourceIds.getString(context, "login_failed"));
            smLog("signInResult:failed code=" + e.getStatusCode() + ",message=" +
                e.getMessage());
        }
    }

    /**
     * The Facebook callback manager sees every non-Google result first; IabHelper then checks the
     * same result and returns true only for the purchase flow it launched.
     */
    private void handleFacebookResult(Activity activity, int requestCode,
                                      int resultCode, Intent data) {
        smLog("facebook的activityResultMethod()执行");
        facebookLoginHelper.getCallbackManager().onActivityResult(requestCode,
            resultCode, data);
        debug(
            "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // iabHelper is null before initGooglePay and after destroyHelper, so results arriving then
        // are only logged.
        if (iabHelper == null) return;
        if (iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            debug("onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Fixed to the AppsFlyer mode and never reassigned here, so trackPurchaseAppsFlyer always
     * sends and onUserInfoHook always passes its mode check.
     */
    private static int channelMode = Constants.SDK_STATISTICS_APPSFLYER;

    /**
     * Registered only after a successful billing setup and unregistered in destroyHelper.
     */
    IabBroadcastReceiver mBroadcastReceiver;

    private FacebookLoginHelper facebookLoginHelper;
    /**
     * Request code for launchPurchaseFlow; its result comes back through onActivityResult and
     * handleFacebookResult into IabHelper.handleActivityResult.
     */
    static final int purchaseRequestCode = 888001;

    public FacebookLoginHelper getFacebookLogin() {
        return this.facebookLoginHelper;
    }

    /**
     * Private so that instances come only from getInstance; each dialog singleton receives one of
     * the listener fields defined below, and those field initializers have already run before this
     * body executes.
     */
    private GameMethod(Context context) {
        this.context = context;
        LoginChannelDialog110_Portrait.getInstance(context).setFacebookLoginCallback(facebookLoginListener);
        LoginChannelDialog110_Portrait.getInstance(context).setGoogleLoginCallback(googleLoginListener);
        LoginChannelDialog110_Portrait.getInstance(context).setGuestLoginCallback(guestLoginListener);


        LoginMemberDialog110.getInstance(context).setLoginListener(memberLoginListener);

        NewUserSignUpDialog111.getInstance(context).setSignUpListener(newUserSignUpListener);
        ModifyPasswordDialog110.getInstance(context).setListener(modifyPasswordListener);
        CustomServiceDialog110.getInstance(context, 110).setServiceListener(facebookServiceListener);
        MessageBundleDialog110.getInstance(context).setLoginCallback(facebookLoginListener);
        GetBackPasswordDialog110.getInstance(context, 110).setCallback(rePasswordListener);
        BundleEmailDialog110.getInstance(context).setBindingListener(bindingEmailListener);
    }

    /**
     * Lazy creation with no locking, so it relies on being called from one thread; the instance is
     * stored in the inherited static field.
     */
    public static DefaultGameMethod getInstance(Context context) {
        if (null == instance) {
            instance = new GameMethod(context);
        }
        return instance;
    }

    /**
     * Drops a call made 3000 ms or less after the last accepted one; e.g. lastPayTime 10000, a
     * call at 12500 gives 2500 and only shows a toast, while a call at 13001 gives 3001 and
     * proceeds. Rejected calls do not move lastPayTime.
     */
    @Override
    public void pay(Activity activity, PayInfo payInfo) {
        long currentTime = System.currentTimeMillis();
        // ignore repeated pay requests within 3 seconds
        if ((currentTime - lastPayTime) > 3000) {
            lastPayTime = currentTime;
            smLog("pay");
            super.pay(activity, payInfo);

        } else {
            showToast(ResourceIds.getString(context, "overuse"));
        }
    }

    @Override
    public void brivetorResult(int requestCode, Intent data) {
        super.brivetorResult(requestCode, data);
    }

    /**
     * Facebook is initialised after the base class. The four settings keys are read in order, so a
     * missing key throws JSONException and leaves it and every later key at its old value; e.g. a
     * missing AppsFlyer_Dev_Key sets kochavaAppId but leaves the dev key, project number and
     * client id unchanged.
     */
    @Override public void applicationInit(Context context) {
        smLog("applicationInit");
        smLog("context==" + context);
        LocaleUtil.applyLocale(context);
        super.applicationInit(context);
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(context);
        try {
            kochavaAppId = settings.getString("Android_Kochava_App_Id");
            appsFlyerDevKey = settings.getString("AppsFlyer_Dev_Key");
            gcmProjectNumber = settings.getString("GCM_Project_Number");
            googleClientId = settings.getString("GOOGLE_CLIENT_ID");
        } catch (JSONException e) {
            smLog("解析datasm异常");
            e.printStackTrace();
        }
    }

    /**
     * activity is stored first because every init module below reads the field; e.g. version
     * "1.2.3" is logged as event "sdk_version_1_2_3" with value 0, which statisticsForFacebook
     * sends as a plain logEvent.
     */
    @Override protected void initSdk(Activity activity) {
        this.activity = activity;
        logger = AppEventsLogger.newLogger(activity);
        statisticsForFacebook(
            "sdk_version_" + getVersion().replace(".", "_"), 0, null);
        UpdateService.start(activity);
        requestActivate(activity);
        initModules();
    }

    /**
     * Login init creates facebookLoginHelper and googleSignInClient, which onPause, onResume,
     * logout and the login callbacks dereference without checks. Payment setup is asynchronous, so
     * this method returns before billing is ready.
     */
    private void initModules() {
        initAppsFlyer();
        initLogin();
        initPayment();
        smLog("初始化结束");
    }



    private void initPayment() {
        initGooglePay();
    }

    private void initLogin() {
        initFacebookLogin();
        initGoogleSignIn();
    }

    /**
     * The ID token requested here is what handleGoogleSignIn forwards to verifyFacebookLogin, so
     * googleClientId must hold the server client id loaded in applicationInit.
     */
    private void initGoogleSignIn() {

        debug("初始化google登录" + "GOOGLE_CLIENT_ID=" + googleClientId);
        GoogleSignInOptions gso =
            new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(googleClientId)
                .requestProfile()
                .build();

        // The client is bound to the activity current at initSdk and is reused for sign-in,
        // sign-out and access revocation.
        googleSignInClient = GoogleSignIn.getClient(activity, gso);

        debug("初始化google登录结束");
    }


    private AppsFlyerConversionListener appsFlyerConversionListener =
        new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(
                Map<String, String> conversionData) {
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {

            }


        };

    /**
     * AppsFlyer is initialised with the application object and then told to start tracking;
     * sendDeepLinkData takes the activity so it can read the launch intent.
     */
    private void initAppsFlyer() {
        AppsFlyerLib.getInstance().init(appsFlyerDevKey,
            appsFlyerConversionListener, activity.getApplication());
        AppsFlyerLib.getInstance().startTracking(activity.getApplication());
        AppsFlyerLib.getInstance().sendDeepLinkData(activity);
        new DeviceInfo();
    }

    /**
     * Every Facebook token change is routed to onFacebookLoginStateChanged, which performs the
     * server login check.
     */
    private void initFacebookLogin() {
        this.facebookLoginHelper =
            new FacebookLoginHelper(activity, new LoginStateListener() {
                @Override
                public void onLoginStateChanged(AccessToken oldAccessToken,
                                                AccessToken currentAccessToken) {
                    onFacebookLoginStateChanged(oldAccessToken, currentAccessToken);
                }
            });
    }

    /**
     * The consume and inventory listeners are built before the helper starts setup, so the setup
     * callback and broadcasts never find them unset. Setup completes asynchronously in the
     * callback below.
     */
    private void initGooglePay() {
        smLog("initGooglePay()");

        createPurchaseListeners();
        createInventoryListener();



        debug("Creating IAB helper.");
        this.iabHelper = new IabHelper(activity, iabPublicKey);

        this.iabHelper.enableDebugLogging(true);

        debug("Starting setup.");


        this.iabHelper.startSetup(new IabHelper.SetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                debug("startSetup finished.");

                // On failure the user sees an alert and the init listener receives the billing
                // response code; no receiver is registered and inventoryQueried stays as it was.
                if (!result.isSuccess()) {
                    smLog("初始化IabHelper失败");
                    showErrorMessage(
                        "Problem setting up in-app billing: " + result.getMessage());
                    initListener.onInitFailed(result.getResponse(), result.getMessage());
                    return;
                }

                // destroyHelper may have disposed and cleared the helper before setup finished, in
                // which case nothing else is done.
                if (iabHelper == null)
                    return;

                // Play sends PURCHASES_UPDATED when purchases change outside this flow;
                // re-querying inventory lets processInventory send such purchases for
                // verification.
                mBroadcastReceiver = new IabBroadcastReceiver(new IabBroadcastReceiver.ReceivedListener() {
                    @Override
                    public void receivedBroadcast() {

                        debug(
                            "Received broadcast notification. Querying inventory.");
                        if (mGotInventoryListener == null) {
                            smLog("mGotInventoryListener is null");
                            return;
                        }
                        try {
                            debug("initGooglePlay的IabBroadcastReceiver的queryInventoryAsync");

                            iabHelper.queryInventoryAsync(mGotInventoryListener);
                        } catch (IabAsyncInProgressException e) {
                            showErrorMessage("Error querying inventory. Another async operation in progress.");
                        }
                    }
                });
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                activity.registerReceiver(mBroadcastReceiver, broadcastFilter);

                debug("Setup successful. Querying inventory.");

                // The flag is set before the query so refreshPayCodes will not start a second one;
                // if no product codes are known yet, it is cleared so a later refreshPayCodes can
                // query once codes arrive.
                requestInitSdkData();
                inventoryQueried = true;

                if (null != googlePayCode && googlePayCode.size() > 0) {
                    try {

                        debug("initGooglePlay的queryInventoryAsync");
                        iabHelper.queryInventoryAsync(mGotInventoryListener);

                    } catch (IabAsyncInProgressException e) {
                        showErrorMessage(
                            "Error querying inventory. Another async operation in progress.");
                    }
                } else {
                    inventoryQueried = false;
                }
            }
        });
    }

    /**
     * Runs the inventory query on the UI thread only while no query has been started by setup; it
     * does not set inventoryQueried itself.
     */
    @Override protected void refreshPayCodes() {
        if (inventoryQueried)
            return;

        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    debug("getInitSdkData的queryInventoryAsync");

                    iabHelper.queryInventoryAsync(mGotInventoryListener);

                } catch (IabAsyncInProgressException e) {
                    showErrorMessage(
                        "Error querying inventory. Another async operation in progress.");
                }
            }
        });
    }


    /**
     * Lets onActivityResult tell Google sign-in results apart from Facebook and billing results.
     */
    private static final int googleSignInRequestCode = 91000;
    IabHelper.ConsumeFinishedListener mConsumeFinishedListener;
    IabHelper.ConsumeMultiFinishedListener mConsumeMultiFinishedListener;
    IabHelper.QueryInventoryListener mGotInventoryListener;
    IabHelper iabHelper;

    /**
     * The single-consume listener drives the retry after an "Item Already Owned" failure:
     * startGooglePay sets paying, processInventory sets consumeLoopDone once it has checked every
     * product code, and a consume finishing with both set clears them and re-runs onPayOrderHook
     * with the stored payInfo and payOrder.
     */
    private void createPurchaseListeners() {
        mConsumeFinishedListener = new IabHelper.ConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                debug(
                    "消费的回调方法Consumption finished. Purchase: " + purchase + ", result: " +
                        result);

                if (iabHelper == null)
                    return;

                // an owned item blocked the purchase; once consumed, place the order again
                if (paying && consumeLoopDone) {
                    // The order is placed again whether or not this consumption succeeded, since
                    // the result is checked only afterwards for logging.
                    smLog("消耗掉商品重新下单");

                    paying = false;
                    consumeLoopDone = false;
                    closeProGress();
                    onPayOrderHook(activity, payInfo, payOrder);
                }

                if (result.isSuccess()) {
                    debug("Consumption successful. Provisioning.");
                } else {
                    debug("Error while consuming: " + result);
                }
                debug("End consumption flow.");
            }
        };
        // Only logs; results are read at the same index as purchases, so both lists are expected
        // to have the same length.
        mConsumeMultiFinishedListener = new IabHelper.ConsumeMultiFinishedListener() {
            @Override
            public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
                smLog("onConsumeMultiFinished()");

                if (null != purchases && purchases.size() > 0) {
                    for (int p = 0; p < purchases.size(); p++) {

                        smLog("Consumption finished. Purchase: " + purchases.get(p) + ", result: " + results.get(p));
                    }
                }
            }
        };
    }


    /**
     * Called with the server verification outcome; only code 0 with a non-null purchase consumes
     * it, on the UI thread, with mConsumeFinishedListener. If another async billing operation is
     * running, the exception is printed and no consumption takes place.
     */
    @Override
    protected void onPayResultHook(final int code, final String message, final Purchase purchase) {
        smLog("verifyPurchase");
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                debug("消费商品verifyPurchase" + "  code===" + code);
                if (code == 0 && purchase != null) {
                    smLog("消费商品verifyPurchase" + "  code == 0 && purchase != null");
                    try {
                        iabHelper.consumeAsync(purchase, mConsumeFinishedListener);

                    } catch (IabAsyncInProgressException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A failed query shows an alert and stops; a successful one hands the inventory to
     * processInventory.
     */
    private void createInventoryListener() {
        mGotInventoryListener = new IabHelper.QueryInventoryListener() {
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                smLog("Query inventory finished.");

                if (iabHelper == null)
                    return;

                if (result.isFailure()) {
                    showErrorMessage("Failed to query inventory: " + result);
                    return;
                }

                debug("Query inventory was successful.");
                processInventory(inventory);
            }
        };
    }

    /**
     * For each configured product code, any owned purchase is sent to server verification, whose
     * success path later consumes it. consumeLoopDone is false during the loop and true after it,
     * which gates the retry in the consume listener. A null code list returns before touching the
     * flag.
     */
    private void processInventory(Inventory inventory) {
        if (null == googlePayCode) return;
        int arrayLength = googlePayCode.size();
        consumeLoopDone = false;
        debug("googlePayCode size is " + arrayLength);
        for (int x = 0; x < arrayLength; x++) {
            Purchase purchase = inventory.getPurchase(googlePayCode.get(x));


            if (null != purchase) {


                verifyPurchaseWithServer(purchase);
            }
        }

        debug("已经执行完逐一消耗的for循环");
        consumeLoopDone = true;

    }

    /**
     * Posts to the UI thread because billing callbacks may arrive on other threads; concatenating
     * with "" turns a null message into the text "null" instead of throwing.
     */
    void showErrorMessage(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                debug("" + message);
                showAlert("" + message);
            }
        });
    }

    /**
     * Builds a dialog on the activity field and so must run on the UI thread, as showErrorMessage
     * ensures.
     */
    void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setNeutralButton("OK", null);
        debug("Showing alert dialog: " + message);
        builder.create().show();
    }


    /**
     * Logs the developer payload and returns true for every purchase.
     */
    boolean isValidPayload(Purchase purchase) {
        debug("payload" + ":" + purchase.getDeveloperPayload());
        return true;
    }


    /**
     * Revenue is read from payPrices at payIndex, so payIndex must be a valid index into that list
     * or the call throws IndexOutOfBoundsException; the currency is always sent as USD.
     */
    private void trackPurchaseAppsFlyer() {
        if (Constants.SDK_STATISTICS_APPSFLYER == channelMode) {
            Map eventValue = new HashMap();
            eventValue.put("af_revenue", payPrices.get(payIndex));
            eventValue.put("af_currency","USD");
            AppsFlyerLib.getInstance().trackEvent(context, "af_purchase", eventValue);
            smLog("paySuccessStatistics:appsflyer");
        }
    }

    /**
     * Expands a purchase into the inherited four-argument verification with its payload, original
     * JSON and signature; a null purchase is only logged.
     */
    private void verifyPurchaseWithServer(Purchase purchase) {
        debug("verifyPurchaseWithServer()," + "purchase=" + purchase);
        if (purchase != null) {
            debug(purchase.toString());
            debug("purchase.mSignature:" + purchase.getSignature());
            verifyPurchaseWithServer(
                purchase, purchase.getDeveloperPayload(),
                purchase.getOriginalJson(), purchase.getSignature());
        } else {
            smLog("verifyPurchase:purchase is null");
        }
    }


    /**
     * Token strings are never logged, only ids and permissions. Verification runs only when a
     * current token exists and the helper reports a login, so a logout, where the new token is
     * null, verifies nothing. loginMode tells the server whether this is a plain login or a guest
     * bind.
     */
    private void onFacebookLoginStateChanged(AccessToken oldAccessToken,
                                      AccessToken currentAccessToken) {
        debug("onLoginStateChanged");

        LocaleUtil.applyLocale(context);

        if (oldAccessToken != null) {
            debug(
                "oldToken get ApplicationId:" + oldAccessToken.getApplicationId());
            debug("oldToken getToken:<hidden>");
            debug("oldToken getUserId:" + oldAccessToken.getUserId());
            debug(
                "oldToken getPermissions:" + oldAccessToken.getPermissions());
            debug(
                "oldToken getDeclinedPermissions:" +
                    oldAccessToken.getDeclinedPermissions());
        }

        if (currentAccessToken != null) {
            debug("currentToken getApplicationId:" +
                currentAccessToken.getApplicationId());
            debug("currentToken getToken:<hidden>");
            debug("currentToken getUserId:" + currentAccessToken.getUserId());
            debug(
                "currentToken getPermissions:" +
                    currentAccessToken.getPermissions());
            debug(
                "currentToken getDeclinedPermissions:" +
                    currentAccessToken.getDeclinedPermissions());
        }

        if (currentAccessToken != null && FacebookLoginHelper.isLoggedIn()) {

            verifyFacebookLogin(activity, currentAccessToken.getUserId(),
                currentAccessToken.getToken(), "", loginMode);
            debug("UserId==" + currentAccessToken.getUserId());
            debug("Token==<hidden>");

            debug("after loginVerify");
        }
    }

    /**
     * facebookId comes from the base class; an empty id stops here. The Messenger deep link is
     * used when its package is installed, else the web thread URL.
     */
    private void openFacebookMessenger() {
        if (TextUtils.isEmpty(facebookId)) {
            smLog("Service Facebook ID is null");
            return;
        } else {
            smLog("Service Facebook ID：" + facebookId);
        }
        try {
            if (DeviceInfoUtil.isPackageInstalled(context, "com.facebook.orca")) {
                Uri uri = ContentUris.withAppendedId(
                    Uri.parse("fb-messenger://user/"),
                    Long.valueOf(facebookId));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                debug("uri：" + uri.toString());
            } else {
                Uri uri = ContentUris.withAppendedId(
                    Uri.parse("https://m.facebook.com/messages/thread/"),
                    Long.valueOf(facebookId));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                debug("uri:：" + uri.toString());

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(
                activity,
                "Can't open Facebook messenger right now. Please try again later.",
                Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The game's login listener is given to the channel dialog before super.onCreate, so it is set
     * before the base class runs its create steps.
     */
    @Override public void onCreate(Activity activity) {
        LocaleUtil.applyLocale(activity);
        LoginChannelDialog110_Portrait.getInstance(context)
            .setLoginListener(this.gameSDKLoginListener);

        super.onCreate(activity);
    }

    /**
     * The base class is torn down first; any exception is printed and stops the rest, so if
     * super.onDestroy throws, destroyHelper does not run.
     */
    @Override public void onDestroy(Activity activity) {
        try {
            super.onDestroy(activity);
            destroyHelper(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposing and nulling iabHelper makes every billing callback still pending return early at
     * its null check.
     */
    private void destroyHelper(Activity activity) {
        facebookLoginHelper.stopTracking();
        if (mBroadcastReceiver != null) {
            activity.unregisterReceiver(mBroadcastReceiver);
        }
        debug("Destroying helper.");
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
    }

    /**
     * Restarts Facebook token tracking and reapplies the locale each time the activity returns to
     * the foreground.
     */
    @Override public void onResume(Activity activity) {
        super.onResume(activity);
        resumeFacebookSdk(activity);
        LocaleUtil.applyLocale(context);
    }

    private void resumeFacebookSdk(Activity activity) {
        facebookLoginHelper.startTracking();
    }

    /**
     * The activity is stored before the throttle check so later callbacks use the newest one; the
     * window works like pay, with its own lastLoginTime, and exactly 3000 ms counts as too soon.
     */
    @Override public void login(Activity activity) {
        smLog("login");
        this.activity = activity;

        long currentTime = System.currentTimeMillis();
        // ignore repeated login requests within 3 seconds
        if ((currentTime - lastLoginTime) > 3000) {
            lastLoginTime = currentTime;

            DialogManager.showLoginChannelDialog(activity.getFragmentManager(), activity,
                getVersion());
        } else {
            showToast(ResourceIds.getString(context, "overuse"));
        }


    }

    private GoogleSignInClient googleSignInClient;
    /**
     * A fresh requestKey from the inherited dateFormat marks each login attempt; the sign-in
     * result returns under googleSignInRequestCode to handleGoogleResult.
     */
    GoogleLoginCallback googleLoginListener = new GoogleLoginCallback() {
        @Override public void onGoogleLogin() {
            debug("onGoogleLogin()");
            Intent signInIntent = googleSignInClient.getSignInIntent();
            requestKey = dateFormat.format(new Date(System.currentTimeMillis()));
            activity.startActivityForResult(signInIntent, googleSignInRequestCode);
        }
    };

    /**
     * Static, so it is shared by every instance; set here and read by onFacebookLoginStateChanged
     * when the token changes.
     */
    private static int loginMode;
    FacebookLoginCallback facebookLoginListener =
        new FacebookLoginCallback() {
            @Override
            public void onFacebookLogin(Guest guest) {
                if (guest.passWord.equals("") || guest.userName.equals("")) {
                    loginMode = Constants.FACEBOOK_LOGIN;
                } else {
                    statisticsForFacebook("guest_bind_fb", 0, null);
                    loginMode = Constants.FACEBOOK_BOUND;
                }
                GameMethod.this.guest = guest;
                requestKey = dateFormat.format(new Date(System.currentTimeMillis()));
                facebookLogin();
            }

            @Override
            public void onWrongSend(int code) {
                statisticsForFacebook("guest_bind_fb", 0, null);
                statisticsForFacebook("guest_bind_fb_failed", 0, null);
                guestBindFacebook(requestKey, getLoginAccount(), "2");
                showToast(ResourceIds.getString(context, "guest_account_not_exist"));
            }
        };

    ModifyPasswordCallback modifyPasswordListener =
        new ModifyPasswordCallback() {
            @Override
            public void onModifyPassword(ModifyPasswordBean modifyPasswordBean) {
                changePassword(modifyPasswordBean);
            }

            @Override
            public void onWrongSend(String reason) {
                showToast(reason);
            }
        };

    /**
     * Guest login sets userType for the purchase statistics and logs in with mode 2, while member
     * login below uses mode 0; sign-up only creates a new guest account through the base class.
     */
    GuestLoginCallback guestLoginListener = new GuestLoginCallback() {
        @Override public void onGuestLogin(Guest guest) {
            debug("onGuestLogin()");
            userType = Constants.GUEST;
            requestKey = dateFormat.format(new Date(System.currentTimeMillis()));
            loginWithMember(new Member(guest.userName, guest.passWord), 2);
        }

        @Override public void onGuestSignUp() {
            debug("onGuestSignUp()");
            requestKey = dateFormat.format(new Date(System.currentTimeMillis()));
            requestGuestRegister();
        }

    };

    private void facebookLogin() {
        smLog("facebookLogin");
        facebookLoginHelper.login();
    }

    /**
     * After a guest is bound, the "config" preferences are cleared with commit, which writes
     * synchronously, before the bind success is reported with status "1".
     */
    @Override protected void onUserInfoFlagHook(UserInfo userInfo,
                                                boolean guestBound) {
        if (guestBound) {
            context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .clear()
                .commit();
            guestBindFacebook(this.requestKey, userInfo.getLoginAccount(), "1");
            statisticsForFacebook("register_guestbindfb", 0, null);
        }
    }

    /**
     * Sets the AppsFlyer customer id for every login mode, but sends a login event only for
     * Facebook and Google modes; any exception is printed so that statistics can never break
     * login.
     */
    @Override
    protected void onUserInfoHook(UserInfo userInfo, int mode) {

        try {
            if (channelMode != Constants.SDK_STATISTICS_KOCHAVA) {
                if (null != userInfo) {
                    debug("第三方登录方式的登录统计loginAccount=" + userInfo.getLoginAccount() +
                        "state=" + mode);
                    AppsFlyerLib.getInstance().setCustomerUserId(userInfo.getLoginAccount());
                }
                if (mode == Constants.FACEBOOK_LOGIN) {
                    Map loginEventValue = new HashMap();
                    loginEventValue.put("af_login_facebook", "af_facebooklogin_success");
                    AppsFlyerLib.getInstance().trackEvent(context, "af_login_facebook", loginEventValue);
                    smLog("loginSuccessStatistics:appsflyer");
                } else if (mode == Constants.GOOGLE_LOGIN) {
                    Map loginEventValue = new HashMap();
                    loginEventValue.put("af_login_google", "af_googlelogin_success");
                    AppsFlyerLib.getInstance().trackEvent(context, "af_login_google", loginEventValue);
                    smLog("loginSuccessStatistics:appsflyer");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Facebook then Google are signed out before the base logout; an exception from either, such
     * as googleSignInClient still being null, is caught and skips super.logout.
     */
    @Override
    public void logout(Activity activity) {

        try {
            facebookLogOut();
            googleSignOut();
            super.logout(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Revocation is chained to sign-out's completion; onComplete fires on failure too, so revoking
     * is attempted in both cases.
     */
    private void googleSignOut() {
        googleSignInClient.signOut()
            .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                @Override public void onComplete(@NonNull Task<Void> task) {
                    debug("谷歌登出成功");
                    googleRevokeAccess();
                }
            });
    }

    private void googleRevokeAccess() {
        googleSignInClient.revokeAccess()
            .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                @Override public void onComplete(@NonNull Task<Void> task) {
                    debug("断开连接成功");
                }
            });
    }

    private void facebookLogOut() {
        debug("facebook logOut");
        LoginManager.getInstance()
            .logOut();
    }

    /**
     * Billing hooks called by the base pay flow: this one requests a Google order id, and the next
     * starts the Play purchase once the order exists.
     */
    @Override protected void onPayHook(Activity activity, PayInfo payInfo) {
        requestGoogleOrderId(activity, payInfo);
    }

    @Override protected void onPayOrderHook(Activity activity,
                                            PayInfo payInfo, PayOrder payOrder) {
        debug("startGooglePay2()");
        startGooglePay(activity, payInfo, payOrder);
    }

    /**
     * The other payment path asks for a brivetor order with channel value "2" and starts that
     * payment once the order id arrives.
     */
    @Override protected void onPayChannelHook(Activity activity,
                                              PayInfo payInfo) {
        requestBrivetorOrderId(activity, payInfo, "2");

    }

    @Override protected void onPayOrderIdHook(Activity activity,
                                              PayInfo payInfo, PayOrder payOrder) {
        startBrivetorPayment(activity, payInfo, payOrder);
    }

    /**
     * Share and invite requests both go through the Facebook helper, using the activity passed in
     * rather than the stored field.
     */
    @Override protected void onShareInfoHook(FacebookShareBean shareInfo,
                                             Activity activity) {
        Log.e("startFacebookShare", "startFacebookShare");
        facebookLoginHelper.shareLink(shareInfo, activity);
    }

    @Override protected void onInviteInfoHook(FacebookShareBean inviteInfo,
                                              Activity activity) {
        debug("邀请开始startFacebookInvite()执行");
        facebookLoginHelper.gameRequest(inviteInfo, activity);
    }

    @Override protected void onFacebookResultHook(int requestCode,
                                                  int resultCode, Intent data) {
        onFacebookActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void exit(Activity activity) {
        super.exit(activity);
    }

    @Override
    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        smLog("saveRoleInfo");
        super.saveRoleInfo(activity, roleInfo);
    }

    /**
     * Posted to the UI thread so it can be called from billing callbacks; uses the stored context,
     * and null text shows as "null".
     */
    @Override
    protected void showToast(final String s) {
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                Toast.makeText(context, "" + s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The base class always receives the event first. A value of 0 sends a plain event and drops
     * the bundle; exactly "purchase" logs a USD purchase; other names containing "purchase" keep
     * the bundle; e.g. "purchase_guest" with 4.99 logs the event, value and parameters.
     */
    @Override public void statisticsForFacebook(String event, double value, Bundle b) {
        super.statisticsForFacebook(event, value, b);
        if (null != this.logger) {
            if (value == 0) {
                debug("logger====" + logger);
                this.logger.logEvent(event);
            } else {
                if ("purchase".equals(event)) {
                    this.logger
                        .logPurchase(BigDecimal.valueOf(value), Currency.getInstance(
                            "USD"));
                } else {
                    if (event.contains("purchase"))
                        logger.logEvent(event, value, b);
                    else
                        logger.logEvent(event, value);
                }
            }
        }
    }

    @Override
    public void createRole(String roleName,
                           String area) {
        super.createRole(roleName, area);
    }

    @Override
    public void requestRecharge(String roleName, String area, String level,
                                String currency,
                                String orderId) {
        super.requestRecharge(roleName, area, level, currency, orderId);
    }

    @Override
    public void getGameMoney(
        String type, String number, String currency, String orderId) {
        super.getGameMoney(type, number, currency, orderId);
    }

    @Override
    public void consumeGameMoney(
        String type, String number, String currency, String orderId) {
        super.consumeGameMoney(type, number, currency, orderId);
    }

    @Override
    public void completeNovicegGuidelines(String conditionCode, String book,
                                          String success) {
        super.completeNovicegGuidelines(conditionCode, book, success);
    }

    /**
     * Progress is closed before Play's purchase UI opens. subOrderId is the trailing argument of
     * launchPurchaseFlow, which attaches it to the purchase as developer payload.
     */
    private void startGooglePay(
        final Activity activity, final PayInfo payInfo, PayOrder payOrder) {
        debug("payMethodForGoogle");
        String productId = payOrder.getProductId();
        final String subOrderId = payOrder.getSubOrderId();
        smLog("productId==========" + productId);
        closeProGress();
        try {
            iabHelper.launchPurchaseFlow(activity, productId, purchaseRequestCode,
                new IabHelper.PurchaseFinishedListener() {
                    public void onIabPurchaseFinished(final IabResult result, Purchase purchase) {
                        debug("谷歌支付回调onIabPurchaseFinished");
                        debug("Purchase finished: " + result + ", purchase: " + purchase);
                        if (iabHelper == null) return;

                        // Failures split three ways: user cancel calls onPayCancel; the
                        // already-owned case starts the consume-then-reorder retry; any other
                        // failure shows an alert and calls onPayFailed.
                        if (result.isFailure()) {
                            if (IabHelper.IABHELPER_USER_CANCELLED != result.getResponse()) {
                                smLog("result=" + result);
                                // Matches the whole IabResult text exactly, so the retry starts
                                // only for that response 7 wording; any other text takes the
                                // generic failure branch.
                                if (result.toString().equals(
                                    "IabResult: Unable to buy item (response: 7:Item Already Owned)")) {
                                    debug("还有未消耗的商品不能进行购买");
                                    showProGress();
                                    // paying lets the consume listener place the order again once
                                    // processInventory has finished checking owned items.
                                    paying = true;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override public void run() {
                                            try {
                                                iabHelper.queryInventoryAsync(
                                                    mGotInventoryListener);
                                            } catch (IabAsyncInProgressException ex) {
                                                ex.printStackTrace();
                                                closeProGress();
                                            }
                                        }
                                    });
                                }
                                else {
                                    showErrorMessage("Error purchasing: " + result);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            debug("支付失败");
                                            paymentListener.onPayFailed(Constants.PAY_FAILD, String.valueOf(result));
                                        }
                                    });
                                }
                            } else if (IabHelper.IABHELPER_USER_CANCELLED == result.getResponse()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        debug("支付取消");
                                        paymentListener.onPayCancel();
                                    }
                                });
                            }
                            return;
                        }
                        debug("Purchase successful.");

                        activity.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                debug("支付成功");
                                paymentListener.onPaySuccess();
                            }
                        });

                        // "purchase" goes to logPurchase with the total fee; then e.g. channel
                        // order id "com.game.gem1" becomes event "purchase_success_com_game_gem1"
                        // with value 0.
                        statisticsForFacebook("purchase", payInfo.getTotalFee(), null);
                        statisticsForFacebook(
                            "purchase_success_" + payInfo.getChannelOrderId()
                                .replace(".", "_"), 0, null);
                        Bundle parameters = new Bundle();
                        parameters.putString("fb_currency", "USD");
                        parameters.putString("fb_content_type", payInfo.getChannelOrderId());
                        parameters.putString("fb_content_id", subOrderId);

                        // The event name follows how the user logged in; a userType matching none
                        // of the four constants sends no per-type purchase event.
                        if (userType.equals(Constants.GUEST)) {
                            debug("游客充值");
                            statisticsForFacebook("purchase_guest", payInfo.getTotalFee(),
                                parameters);
                        } else if (userType.equals(Constants.FACEBOOK)) {
                            debug("facebook充值");
                            statisticsForFacebook("purchase_facebook", payInfo.getTotalFee(),
                                parameters);
                        } else if (userType.equals(Constants.PLAY910)) {
                            debug("910用户充值");
                            statisticsForFacebook("purchase_mgamestore",
                                payInfo.getTotalFee(), parameters);
                        } else if (userType.equals(Constants.BINDGUEST)) {
                            debug("绑定游客用户充值");
                            statisticsForFacebook("purchase_guestbindfb",
                                payInfo.getTotalFee(), parameters);
                        }
                        // The last argument joins the channel order id with the fee, e.g. "gem1"
                        // and 4.99 give "gem14.99"; with no saved role, fixed role name, area and
                        // level values are sent.
                        if (null != roleInfo) {
                            requestRecharge(roleInfo.getRoleName(), roleInfo.getArea(),
                                roleInfo.getLevel(), "USD",
                                payInfo.getChannelOrderId() + payInfo.getTotalFee());
                        } else {

                            requestRecharge("无名", "11", "1", "USD",
                                payInfo.getChannelOrderId() + payInfo.getTotalFee());
                        }
                        // The purchase is sent for server verification, whose outcome reaches
                        // onPayResultHook and leads to consumption; AppsFlyer revenue is tracked
                        // afterwards.
                        verifyPurchaseWithServer(purchase);
                        trackPurchaseAppsFlyer();

                    }

                }, subOrderId);
        } catch (IabAsyncInProgressException e) {
            smLog("谷歌支付请求异常");
            showErrorMessage("Error launching purchase flow. Another async operation in progress.");
        }
    }

    @Override public void appInit() {
        super.appInit();
    }

    @Override public void requestLogin(String userName,
                                       String password, String integrateVersionName,
                                       String integrateVersionCode) {
        super.requestLogin(userName, password, integrateVersionName,
            integrateVersionCode);
    }

    @Override public void requestRegister(String userName,
                                          String password, String integrateVersionName,
                                          String integrateVersionCode) {
        super.requestRegister(userName, password, integrateVersionName,
            integrateVersionCode);
    }

    @Override public void guestBindFacebook(String requestKey,
                                             String loginAccount, String userType) {
        super.guestBindFacebook(requestKey, loginAccount, userType);
    }


    /**
     * Member login and sign-up both mark the user as PLAY910 for purchase statistics; login uses
     * mode 0 with a fresh requestKey.
     */
    MemberLoginCallback memberLoginListener = new MemberLoginCallback() {
        @Override
        public void onMemberLogin(Member member) {
            userType = Constants.PLAY910;
            requestKey = dateFormat.format(new Date(System.currentTimeMillis()));
            loginWithMember(member, 0);
        }

        @Override
        public void onWrongSend(String message) {
            showToast(message);
        }
    };
    NewUserSignUpCallback newUserSignUpListener = new NewUserSignUpCallback() {
        @Override
        public void onNewUserSignUp(Member member) {
            userType = Constants.PLAY910;
            signUp(member);
        }

        @Override
        public void onWrongSend(String message) {
            showToast(message);
        }
    };

    @Override
    public String getChannelLabel() {
        return Constants.LOGIN_CHANNEL_LABEL;
    }

    @Override public String getVersion() {
        return Constants.SDK_VERSION_NAME;
    }

    @Override public void showFloatButton(Activity activity, boolean goneAll) {

    }

    /**
     * The remaining listeners pass dialog input to base-class requests or to
     * openFacebookMessenger; input errors are shown as toasts.
     */
    BindEmailCallback bindingEmailListener = new BindEmailCallback() {
        @Override
        public void onBindingEmail(MemberEmail memberEmail) {
            requestBindEmail(memberEmail);
        }

        @Override
        public void onWrongSend(String message) {
            showToast(message);
        }
    };
    RePasswordCallback rePasswordListener = new RePasswordCallback() {
        @Override
        public void onRePassword(String email) {
            requestResetPasswordEmail(email);
        }
    };
    FacebookServiceListener facebookServiceListener = new FacebookServiceListener() {
        @Override
        public void goToFaceBookService() {
            openFacebookMessenger();
        }
    };
}
