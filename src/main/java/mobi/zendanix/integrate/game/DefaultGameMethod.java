/*
 * Core of the game SDK. It loads settings from an asset into the shared Constants, sends requests
 * to the SDK servers, and turns their answers into calls on the game's listeners. Every request
 * carries the common fields from params and is answered on the main thread through deliver. The
 * member, sign-up, guest and third-party login paths all end in loggedIn or loginFailed, which log
 * the attempt and tell the game. Payment first asks the server for a channel, then passes ordering
 * and purchase to overridable hooks; brivetor results come back through onActivityResult.
 */
package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brivetor.android.sdk.BrivetorService;
import com.brivetor.android.sdk.ui.PaymentActivity;
import com.brivetor.android.sdk.ui.SelectPaymentFragment;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobi.zendanix.integrate.dialog.BundleEmailDialog110;
import mobi.zendanix.integrate.dialog.LoginChannelDialog110_Portrait;
import mobi.zendanix.integrate.dialog.LoginMemberDialog110;
import mobi.zendanix.integrate.dialog.MessageBundleDialog110;
import mobi.zendanix.integrate.dialog.ModifyPasswordDialog110;
import mobi.zendanix.integrate.dialog.NewUserSignUpDialog111;
import mobi.zendanix.integrate.httputil.HttpHelper;
import mobi.zendanix.integrate.httputil.bean.FacebookShareBean;
import mobi.zendanix.integrate.httputil.bean.Guest;
import mobi.zendanix.integrate.httputil.bean.GuestSignUpBean;
import mobi.zendanix.integrate.httputil.bean.InitSdkDataBean;
import mobi.zendanix.integrate.httputil.bean.LoginResultBean;
import mobi.zendanix.integrate.httputil.bean.Member;
import mobi.zendanix.integrate.httputil.bean.MemberEmail;
import mobi.zendanix.integrate.httputil.bean.ModifyPasswordBean;
import mobi.zendanix.integrate.httputil.bean.SignUpBean;
import mobi.zendanix.integrate.integration.pay.iab.Purchase;
import mobi.zendanix.integrate.model.Account;
import mobi.zendanix.integrate.model.PayOrder;
import mobi.zendanix.integrate.util.AccountStorage;
import mobi.zendanix.integrate.util.BossLogger;
import mobi.zendanix.integrate.util.DateUtil;
import mobi.zendanix.integrate.util.DebugLog;
import mobi.zendanix.integrate.util.DialogManager;
import mobi.zendanix.integrate.widget.loading.LoadingOverlay;

import org.json.JSONObject;

/**
 * The SDK's base: its settings, the user state, the requests to the SDK's servers and the
 * listeners of the game. The channel's GameMethod adds the outside services through the hooks.
 */
public class DefaultGameMethod {
	/** The settings asset: plain JSON. */
	public static final String SETTINGS_ASSET = "zendanix_settings.json";
	/**
	 * Request code for PaymentActivity; onActivityResult sends only this code to brivetorResult.
	 */
	public static final int BRIVETOR_REQUEST_CODE = 888002;

	/**
	 * Read by getInstance and getFacebookShareCount; while it is null, getFacebookShareCount does
	 * nothing.
	 */
	protected static DefaultGameMethod instance;

	/**
	 * Static no-op default; setGameSDKFacebookShareListener replaces it for every instance.
	 */
	public static GameSDKFacebookShareListener gameSDKFacebookShareListener = new GameSDKFacebookShareListener() {
		public void onShareSuccess() {
		}

		public void onShareFailed(int code, String msg) {
		}

		public void onShareCancel() {
		}
	};
	public static GameSDKFacebookInviteListener gameSDKFacebookInviteListener = new GameSDKFacebookInviteListener() {
		public void onInviteSuccess(int count) {
		}

		public void onInviteFailed(int code, String msg) {
		}

		public void onInviteCancel() {
		}
	};

	/**
	 * The latest activity passed to onCreate, onResume, login or pay; the progress overlay and the
	 * guest bind reminder use it.
	 */
	protected Activity activity;
	/**
	 * Starts as an empty object, so the opt reads in applicationInit give 0 or "" when the asset
	 * is missing or bad.
	 */
	protected JSONObject settings = new JSONObject();
	protected GameSDKInitListener initListener;
	protected GameSDKLoginListener gameSDKLoginListener;
	protected GameSDKLogoutListener logoutListener;
	protected GameSDKPaymentListener paymentListener;
	protected GameSDKExitListener exitListener;
	protected GameSDKFBGetLikeCountListener likeCountListener;

	/**
	 * Google product ids and their price texts from the init data; requestGoogleOrderId looks up
	 * payIndex in googlePayCode.
	 */
	protected List<String> googlePayCode;
	protected List<String> payPrices;
	protected int payIndex;
	protected boolean paying;
	protected boolean consumeLoopDone;
	protected boolean inventoryQueried;
	protected PayInfo payInfo;
	protected PayOrder payOrder;

	/**
	 * Login kind, used in the log calls and to decide on the guest reminder; logout resets it.
	 */
	protected String userType = "";
	/**
	 * Time of the sign-up attempt, carried by the register and login logs; only signUp sets it and
	 * logout clears it.
	 */
	protected String requestKey = "";
	/**
	 * Locale.US keeps the digits ASCII whatever the device language is.
	 */
	protected DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	/**
	 * Guest credentials sent when binding the guest to Facebook; logout empties them.
	 */
	protected Guest guest = new Guest("", "");
	protected RoleInfo roleInfo;
	protected String facebookId;
	protected String gameName;
	protected UserInfo userInfo;

	/**
	 * Set by applicationInit; prefs, toasts and the stored accounts need it, so applicationInit
	 * must run before the other calls.
	 */
	private Context appContext;
	/**
	 * Moves network answers, toasts and the progress overlay onto the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Non-null while the loading overlay is showing; it is touched only in runnables posted to
	 * handler.
	 */
	private LoadingOverlay progress;

	public static DefaultGameMethod getInstance() {
		return instance;
	}

	public static void setScreentOrient(int orient) {
		Constants.SCREENT_ORIENT = orient;
	}

	public static void setDebug(boolean debug) {
		DebugLog.debug = debug;
	}

	/** Reports a share (1), a failed share (2), a cancelled share (3) or an invite (4). */
	public static void getFacebookShareCount(int type) {
		if (instance != null) {
			// The result is ignored because no Answer is given.
			instance.request(Constants.GET_FACEBOOK_COUNT, instance.params("type", type), null);
		}
	}

	// ---------------------------------------------------------------- set-up and listeners

	public void applicationInit(Context context) {
		// Keeping the application context avoids holding an activity beyond its life.
		appContext = context.getApplicationContext();
		// Any failure while reading or parsing leaves settings as the empty object and is only
		// logged.
		try {
			InputStream in = appContext.getAssets().open(SETTINGS_ASSET);
			byte[] data = new byte[in.available()];
			in.read(data);
			in.close();
			settings = new JSONObject(new String(data, "UTF-8"));
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		// Missing keys become 0 or an empty string; these values go into every request through
		// params.
		Constants.ZENDANIX_PACKET_ID = settings.optInt("PACKAGE_ID");
		Constants.ZENDANIX_GAME_ID = settings.optInt("GAME_ID");
		Constants.LANGUAGE_TYPE = settings.optString("LANGUAGE");
		// The device code saved by an earlier init answer; empty on a first run until
		// requestInitSdkData stores one.
		Constants.DEVICE_ID = prefs("zendanix").getString(Constants.STRING_DEVICE_ID, "");
		// Version and channel come from overridable getters, so a subclass's values reach the
		// logs.
		BossLogger.sdkVersion = getVersion();
		BossLogger.channelTag = getChannelLabel();
		try {
			// The version name of this app's own package; if the lookup fails, the game version is
			// only left unset.
			BossLogger.gameVersion = appContext.getPackageManager()
					.getPackageInfo(appContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGameSDKInitListener(GameSDKInitListener listener) {
		initListener = listener;
	}

	public void setGameSDKLoginListener(GameSDKLoginListener listener) {
		gameSDKLoginListener = listener;
	}

	public void setGameSDKLogoutListener(GameSDKLogoutListener listener) {
		logoutListener = listener;
	}

	public void setGameSDKPaymentListener(GameSDKPaymentListener listener) {
		paymentListener = listener;
	}

	public void setGameSDKExitListener(GameSDKExitListener listener) {
		exitListener = listener;
	}

	public void setGameSDKFacebookShareListener(GameSDKFacebookShareListener listener) {
		gameSDKFacebookShareListener = listener;
	}

	public void setGameSDKFacebookInviteListener(GameSDKFacebookInviteListener listener) {
		gameSDKFacebookInviteListener = listener;
	}

	public void setGameSDKFacebookLikeCountListener(GameSDKFBGetLikeCountListener listener) {
		likeCountListener = listener;
	}

	// ---------------------------------------------------------------- lifecycle

	public void onCreate(Activity activity) {
		this.activity = activity;
		// Starts the activation and init-data requests together; neither waits for the other.
		initSdk(activity);
	}

	protected void initSdk(Activity activity) {
		this.activity = activity;
		// No Answer is given, so the activation result is not handled.
		requestActivate(activity);
		requestInitSdkData();
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
		// Keeps activity current after the game returns from another screen.
		this.activity = activity;
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
		// Posts removal of the overlay so that it does not outlive the activity.
		closeProGress();
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onConfigurationChanged(Activity activity, Configuration configuration) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Other request codes are left to subclasses that override this method.
		if (requestCode == BRIVETOR_REQUEST_CODE) {
			brivetorResult(requestCode, data);
		}
	}

	/** Hosts hand Facebook's results here too; onActivityResult has already routed them. */
	public void onFacebookActivityResult(int requestCode, int resultCode, Intent data) {
	}

	// ---------------------------------------------------------------- hooks of the channel

	protected void refreshPayCodes() {
	}

	/**
	 * Called when the server picks Google Play (pay_status 1).
	 */
	protected void onPayHook(Activity activity, PayInfo payInfo) {
	}

	/**
	 * Called for any other channel answer, including one with no data object.
	 */
	protected void onPayChannelHook(Activity activity, PayInfo payInfo) {
	}

	/**
	 * Called with the Google order; payOrder and payIndex are already set by then.
	 */
	protected void onPayOrderHook(Activity activity, PayInfo payInfo, PayOrder payOrder) {
	}

	/**
	 * Called with brivetor's order, which is already stored in payOrder.
	 */
	protected void onPayOrderIdHook(Activity activity, PayInfo payInfo, PayOrder payOrder) {
	}

	/**
	 * Receives 0 and the server message when the purchase verifies; otherwise it receives the
	 * failure code.
	 */
	protected void onPayResultHook(int code, String msg, Purchase purchase) {
	}

	/**
	 * mode is the login path number that loggedIn received.
	 */
	protected void onUserInfoHook(UserInfo userInfo, int mode) {
	}

	/**
	 * Called only after a successful guest-to-Facebook bind, before onUserInfoHook.
	 */
	protected void onUserInfoFlagHook(UserInfo userInfo, boolean guestBound) {
	}

	protected void onShareInfoHook(FacebookShareBean shareInfo, Activity activity) {
	}

	protected void onInviteInfoHook(FacebookShareBean inviteInfo, Activity activity) {
	}

	protected void onFacebookResultHook(int requestCode, int resultCode, Intent data) {
	}

	// ---------------------------------------------------------------- init

	protected void requestActivate(Activity activity) {
		// Sends only the common fields.
		request(Constants.INIT_ACTIVATE, params(), null);
	}

	/**
	 * Takes the device code, the Google product ids and prices and the customer-care Facebook id,
	 * then reports the init result.
	 */
	protected void requestInitSdkData() {
		request(Constants.GET_INIT_DATA, params(), new Answer() {
			public void onAnswer(String body, JSONObject json) {
				// A missing data object throws here; deliver catches that and calls onFailure(-1).
				InitSdkDataBean.DataEntity data = new Gson().fromJson(body, InitSdkDataBean.class).getData();
				// The server's device code replaces the saved one and is stored for the next
				// start.
				Constants.DEVICE_ID = data.getDevice_code();
				prefs("zendanix").edit().putString(Constants.STRING_DEVICE_ID, Constants.DEVICE_ID).commit();
				// Without pay_code_data the previous lists are kept; they are null on a first
				// init.
				if (data.getPay_code_data() != null) {
					googlePayCode = data.getPay_code_data().getGoogle();
					payPrices = data.getPay_code_data().getGoogle_description();
				}
				if (data.getService_data() != null) {
					facebookId = data.getService_data().getFacebookID();
				}
				// Runs after the lists are set, so a subclass sees the new codes before the game
				// hears that init succeeded.
				refreshPayCodes();
				if (initListener != null) {
					initListener.onInitSuccess();
				}
			}

			public void onFailure(int code, String message) {
				if (initListener != null) {
					initListener.onInitFailed(code, message);
				}
			}
		});
	}

	// ---------------------------------------------------------------- login

	public void login(Activity activity) {
		this.activity = activity;
		// Only shows the channel dialog; the outcome reaches the game later through
		// gameSDKLoginListener.
		DialogManager.showLoginChannelDialog(activity.getFragmentManager(), activity, getVersion());
	}

	protected void loginWithMember(final Member member, final int mode) {
		request(Constants.LOGIN910, params("login_account", member.getAccount(), "password", member.getPassword()),
				new Answer() {
					public void onAnswer(String body, JSONObject json) {
						LoginResultBean.DataEntity data = new Gson().fromJson(body, LoginResultBean.class).getData();
						// Only mode 0 saves the credentials; the other modes log in without
						// remembering them.
						if (mode == 0) {
							rememberMember(member);
						}
						// registered is false, so this is logged as a login, not a registration.
						loggedIn(new UserInfo(data.getLOGIN_ACCOUNT(), data.getSESSION_KEY()), mode, false);
					}

					public void onFailure(int code, String message) {
						loginFailed(member.getAccount(), code, message);
					}
				});
	}

	protected void requestGuestRegister() {
		request(Constants.GUESTSIGNUP, params(), new Answer() {
			public void onAnswer(String body, JSONObject json) {
				GuestSignUpBean.DataEntity data = new Gson().fromJson(body, GuestSignUpBean.class).getData();
				// The account and password the server made for the guest are stored in "config" as
				// UN and PW.
				prefs("config").edit().putString("UN", data.getLOGIN_ACCOUNT())
						.putString("PW", data.getPASSWORD()).commit();
				// Set before loggedIn, so the logs and the bind reminder see a guest.
				userType = Constants.GUEST;
				loggedIn(new UserInfo(data.getLOGIN_ACCOUNT(), data.getSESSION_KEY()), 2, true);
			}

			public void onFailure(int code, String message) {
				// Set on failure as well, so the failure log carries the guest type.
				userType = Constants.GUEST;
				loginFailed("", code, message);
			}
		});
	}

	protected void signUp(Member member) {
		// Time of this attempt, reused by the log calls in its answer.
		requestKey = now();
		request(Constants.SIGNUP910, params("login_account", member.getAccount(), "password", member.getPassword()),
				new Answer() {
					public void onAnswer(String body, JSONObject json) {
						SignUpBean.DataEntity data = new Gson().fromJson(body, SignUpBean.class).getData();
						// Logged as a registration with mode 0; userType is not changed here.
						loggedIn(new UserInfo(data.getLOGIN_ACCOUNT(), data.getSESSION_KEY()), 0, true);
					}

					public void onFailure(int code, String message) {
						// A failure is logged as register status 2, not as a login, and the game
						// still gets onLoginFailed.
						requestRegister(requestKey, "", "2", userType);
						showToast(message);
						if (gameSDKLoginListener != null) {
							gameSDKLoginListener.onLoginFailed(code, message);
						}
					}
				});
	}

	/**
	 * Logs in with a Facebook (mode 1) or Google (mode 3) account, or binds the saved guest to
	 * Facebook (mode 2).
	 */
	protected void verifyFacebookLogin(Activity activity, String thirdPartyUserId, String token, String extra,
									   final int mode) {
		JSONObject params = params("third_party_id", thirdPartyUserId, "token", token, "mode", mode, "extra", extra);
		// Only a bind sends the saved guest's credentials, so the server can tie the guest to the
		// third-party account.
		if (mode == Constants.FACEBOOK_BOUND) {
			put(params, "login_account", guest.userName);
			put(params, "password", guest.passWord);
		}
		request(Constants.LOGIN_VERIFY, params, new Answer() {
			public void onAnswer(String body, JSONObject json) {
				LoginResultBean.DataEntity data = new Gson().fromJson(body, LoginResultBean.class).getData();
				UserInfo info = new UserInfo(data.getLOGIN_ACCOUNT(), data.getSESSION_KEY());
				// Any mode other than login or bind counts as Google.
				userType = mode == Constants.FACEBOOK_LOGIN ? Constants.FACEBOOK
						: mode == Constants.FACEBOOK_BOUND ? Constants.BINDGUEST : Constants.GOOGLE;
				if (mode == Constants.FACEBOOK_BOUND) {
					onUserInfoFlagHook(info, true);
				}
				loggedIn(info, mode, false);
			}

			public void onFailure(int code, String message) {
				if (mode == Constants.FACEBOOK_BOUND) {
					// A failed bind also logs a bind failure for the guest's account, in addition
					// to the login failure.
					guestBindFacebook(requestKey, guest.userName, "2");
				}
				loginFailed("", code, message);
			}
		});
	}

	public String getLoginAccount() {
		// Empty when logged out, so params always has a login_account value.
		return userInfo == null ? "" : userInfo.getLoginAccount();
	}

	private void rememberMember(Member member) {
		// Only remember state 0 saves; any other state leaves the stored accounts untouched.
		if (LoginMemberDialog110.getRememberState() != 0) {
			return;
		}
		prefs("menber").edit().putString("userNameCode", member.getAccount())
				.putString("passwordCode", member.getPassword()).commit();
		List<Account> accounts = AccountStorage.loadAccounts(appContext);
		// The loop walks a copy so removals do not disturb it; every older entry for the account
		// is dropped.
		for (Account account : new ArrayList<Account>(accounts)) {
			if (account.getAccounts().equals(member.getAccount())) {
				accounts.remove(account);
			}
		}
		Account account = new Account();
		account.setAccounts(member.getAccount());
		account.setEnPassword(member.getPassword());
		// Put first, so the latest login leads the saved list.
		accounts.add(0, account);
		AccountStorage.saveAccounts(appContext, "menbers", accounts);
	}

	/**
	 * After a login: logs it, closes the login screens, reminds a guest to bind (unless "don't
	 * remind me" was set today) and tells the game.
	 */
	private void loggedIn(UserInfo info, int mode, boolean registered) {
		// Set before the logs and hooks, so getLoginAccount already returns the new account.
		userInfo = info;
		if (registered) {
			requestRegister(requestKey, info.getLoginAccount(), "1", userType);
		} else {
			requestLogin(requestKey, info.getLoginAccount(), "1", userType);
		}
		// Every login dialog is closed, whichever one was open; dismiss skips those that are not
		// added.
		dismiss(LoginChannelDialog110_Portrait.getInstance(appContext));
		dismiss(LoginMemberDialog110.getInstance(appContext));
		dismiss(NewUserSignUpDialog111.getInstance(appContext));
		dismiss(MessageBundleDialog110.getInstance(appContext));
		// The reminder shows only for a guest, with an activity, when the saved date is not today;
		// a date saved today hides it until tomorrow.
		if (Constants.GUEST.equals(userType) && activity != null
				&& !DateUtil.today().equals(AccountStorage.loadBdate(appContext, "guest"))) {
			DialogManager.showMessageBundleDialog(activity.getFragmentManager(), appContext, getVersion());
		}
		// Runs before the game listener, so a subclass can act on the user before the game does.
		onUserInfoHook(info, mode);
		if (gameSDKLoginListener != null) {
			gameSDKLoginListener.onLoginSuccess(info);
		}
	}

	private void loginFailed(String account, int code, String message) {
		// Status "2" marks a failed login in the logs.
		requestLogin(requestKey, account, "2", userType);
		showToast(message);
		if (gameSDKLoginListener != null) {
			gameSDKLoginListener.onLoginFailed(code, message);
		}
	}

	private void dismiss(DialogFragment dialog) {
		// Dialogs that are not shown are skipped; allowing state loss lets this run after the
		// activity has saved its state.
		if (dialog.isAdded()) {
			dialog.dismissAllowingStateLoss();
		}
	}

	public void logout(Activity activity) {
		// Clears only local state; no server request is made.
		userInfo = null;
		userType = "";
		requestKey = "";
		guest = new Guest("", "");
		if (logoutListener != null) {
			logoutListener.onLogoutSuccess();
		}
	}

	// ---------------------------------------------------------------- account settings

	protected void changePassword(final ModifyPasswordBean bean) {
		request(Constants.CHANGEPASSWORD, params("login_account", bean.getAccount(), "old_password",
				bean.getPassword(), "new_password", bean.getNewPassword()), new Answer() {
			public void onAnswer(String body, JSONObject json) {
				SharedPreferences menber = prefs("menber");
				// The single remembered member is updated only when it is this account.
				if (bean.getAccount().equals(menber.getString("userNameCode", ""))) {
					menber.edit().putString("passwordCode", bean.getNewPassword()).commit();
				}
				List<Account> accounts = AccountStorage.loadAccounts(appContext);
				for (Account account : accounts) {
					if (account.getAccounts().equals(bean.getAccount())) {
						account.setEnPassword(bean.getNewPassword());
						// The whole list is written back on each match.
						AccountStorage.replaceAccounts(appContext, accounts);
					}
				}
				dismiss(ModifyPasswordDialog110.getInstance(appContext));
				showToast(json.optString("message"));
			}

			public void onFailure(int code, String message) {
				showToast(message);
			}
		});
	}

	protected void requestBindEmail(MemberEmail memberEmail) {
		request(Constants.BUNDLE_EMAIL, params("login_account", memberEmail.getAccount(), "password",
				memberEmail.getPassword(), "email", memberEmail.getEmail()), toastAnswer());
	}

	protected void requestResetPasswordEmail(String account) {
		request(Constants.GET_BACK_PASSWORD, params("login_account", account), toastAnswer());
	}

	/**
	 * Shared answer for requests whose only outcome is a toast of the server message.
	 */
	private Answer toastAnswer() {
		return new Answer() {
			public void onAnswer(String body, JSONObject json) {
				showToast(json.optString("message"));
			}

			public void onFailure(int code, String message) {
				showToast(message);
			}
		};
	}

	// ---------------------------------------------------------------- pay

	/**
	 * Asks the server which channel pays: Google Play (pay_status 1) or brivetor.
	 */
	public void pay(final Activity activity, final PayInfo payInfo) {
		this.activity = activity;
		// Kept for the hooks and for later steps of the same payment.
		this.payInfo = payInfo;
		// The overlay stays until payFailed or startBrivetorPayment closes it; other success paths
		// leave it to the hooks.
		showProGress();
		request(Constants.GET_PAY_CHANNEL, params(), new Answer() {
			public void onAnswer(String body, JSONObject json) {
				// No data object, or any pay_status other than 1, takes the other channel.
				if (json.optJSONObject("data") != null && json.optJSONObject("data").optInt("pay_status") == 1) {
					onPayHook(activity, payInfo);
				} else {
					onPayChannelHook(activity, payInfo);
				}
			}

			public void onFailure(int code, String message) {
				payFailed(code, message);
			}
		});
	}

	protected void requestGoogleOrderId(final Activity activity, final PayInfo payInfo) {
		request(Constants.GET_ORDER_ID, orderParams(payInfo), new Answer() {
			public void onAnswer(String body, JSONObject json) {
				// A missing data object makes order throw; deliver then calls onFailure(-1), which
				// ends in payFailed.
				PayOrder order = order(json);
				DefaultGameMethod.this.payInfo = payInfo;
				payOrder = order;
				// Position of the order's product among the Google codes; an unknown product or no
				// list gives 0, since -1 is raised to 0.
				payIndex = googlePayCode == null ? 0 : Math.max(0, googlePayCode.indexOf(order.getProductId()));
				onPayOrderHook(activity, payInfo, order);
			}

			public void onFailure(int code, String message) {
				payFailed(code, message);
			}
		});
	}

	protected void requestBrivetorOrderId(final Activity activity, final PayInfo payInfo, String payType) {
		JSONObject params = orderParams(payInfo);
		// Brivetor orders add the chosen pay type to the common order fields.
		put(params, "pay_type", payType);
		request(Constants.GET_BRIVETOR_ORDER_ID, params, new Answer() {
			public void onAnswer(String body, JSONObject json) {
				payOrder = order(json);
				onPayOrderIdHook(activity, payInfo, payOrder);
			}

			public void onFailure(int code, String message) {
				payFailed(code, message);
			}
		});
	}

	/** Opens brivetor's payment selection for the order; its result comes to brivetorResult. */
	protected void startBrivetorPayment(Activity activity, PayInfo payInfo, PayOrder payOrder) {
		// The overlay is removed before the payment screen opens.
		closeProGress();
		// The payment screen pays the sub-order id, not the game's own order id.
		activity.startActivityForResult(new Intent(activity, PaymentActivity.class)
				.putExtra(SelectPaymentFragment.EXTRA_ORDER_ID, payOrder.getSubOrderId())
				.putExtra(SelectPaymentFragment.EXTRA_AMOUNT, payInfo.getTotalFee()), BRIVETOR_REQUEST_CODE);
	}

	/** No status is a cancel; the service's paid status a success; any other status a failure. */
	public void brivetorResult(int requestCode, Intent data) {
		// With no returned intent, as when the user backs out, there is no status and the result
		// counts as a cancel.
		String status = data == null ? null : data.getStringExtra(SelectPaymentFragment.EXTRA_STATUS);
		if (paymentListener == null) {
			return;
		}
		if (status == null) {
			paymentListener.onPayCancel();
		} else if (BrivetorService.PAID.equals(status)) {
			paymentListener.onPaySuccess();
		} else {
			// The status text becomes the failure message.
			paymentListener.onPayFailed(Constants.PAY_FAILD, status);
		}
	}

	/** The server checks the purchase; code 0 means it is verified. */
	protected void verifyPurchaseWithServer(final Purchase purchase, String payload, String originalJson,
											 String signature) {
		// The payload is sent as sub_order_id, which ties the purchase to the server's order.
		request(Constants.VERIFY_PURCHASE, params("sub_order_id", payload, "purchase_data", originalJson,
				"signature", signature), new Answer() {
			public void onAnswer(String body, JSONObject json) {
				// Reaching onAnswer means deliver saw code 0, so the hook gets 0.
				onPayResultHook(0, json.optString("message"), purchase);
			}

			public void onFailure(int code, String message) {
				onPayResultHook(code, message, purchase);
			}
		});
	}

	private JSONObject orderParams(PayInfo payInfo) {
		// product_id is taken from PayInfo's channel order id.
		return params("product_id", payInfo.getChannelOrderId(), "cp_order_id", payInfo.getCpOrderId(),
				"total_fee", payInfo.getTotalFee(), "game_server_id", payInfo.getGameServerId(),
				"user_id", payInfo.getUserId());
	}

	private PayOrder order(JSONObject json) {
		JSONObject data = json.optJSONObject("data");
		// Missing fields become empty strings; a missing data object throws.
		return new PayOrder(data.optString("product_id"), data.optString("sub_order_id"));
	}

	private void payFailed(int code, String message) {
		closeProGress();
		if (paymentListener != null) {
			paymentListener.onPayFailed(code, message);
		}
	}

	// ---------------------------------------------------------------- Facebook

	public void facebookShare() {
		shareInfo(new ShareInfoAnswer() {
			public void onShareInfo(FacebookShareBean bean) {
				// Uses the activity that is current when the answer arrives, not when the call was
				// made.
				onShareInfoHook(bean, activity);
			}
		});
	}

	public void facebookInvite() {
		shareInfo(new ShareInfoAnswer() {
			public void onShareInfo(FacebookShareBean bean) {
				onInviteInfoHook(bean, activity);
			}
		});
	}

	/** Opens the like page; the context may be a base context, outside any task. */
	public void facebookLike(final Context context) {
		shareInfo(new ShareInfoAnswer() {
			public void onShareInfo(FacebookShareBean bean) {
				// FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the view.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getData().getZAN_URL()))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
	}

	public void getFacebookLikeCount() {
		shareInfo(new ShareInfoAnswer() {
			public void onShareInfo(FacebookShareBean bean) {
				if (likeCountListener != null) {
					// A like count that is not a number throws; deliver logs it and onFailure
					// shows the error toast.
					likeCountListener.getCount(Integer.parseInt(bean.getData().getZAN_NUM()));
				}
			}
		});
	}

	/**
	 * Lets each Facebook action reuse the same share-data request.
	 */
	private interface ShareInfoAnswer {
		void onShareInfo(FacebookShareBean bean);
	}

	private void shareInfo(final ShareInfoAnswer answer) {
		request(Constants.GET_FACEBOOK_SHARE, params(), new Answer() {
			public void onAnswer(String body, JSONObject json) {
				answer.onShareInfo(new Gson().fromJson(body, FacebookShareBean.class));
			}

			// Failures only show a toast; the share, invite and like-count listeners are not
			// called.
			public void onFailure(int code, String message) {
				showToast(message);
			}
		});
	}

	public void statisticsForFacebook(String event, double value, Bundle bundle) {
		// Only writes a debug log line.
		debug("statistics " + event + " " + value);
	}

	// ---------------------------------------------------------------- role, logs, exit

	public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}

	public void createRole(String roleName, String serverId) {
		// Each game event goes to BossLogger with the current time and account.
		BossLogger.logCreateRole(now(), getLoginAccount(), roleName, serverId);
	}

	public void requestRecharge(String roleName, String serverId, String level, String payMoneyType, String payInfo) {
		BossLogger.logPayment(now(), getLoginAccount(), roleName, serverId, level, payMoneyType, payInfo);
	}

	public void getGameMoney(String roleName, String serverId, String coinCount, String level) {
		BossLogger.logAddGameCoin(now(), getLoginAccount(), roleName, serverId, coinCount, level);
	}

	public void consumeGameMoney(String roleName, String serverId, String coinCount, String level) {
		BossLogger.logConsumeGameCoin(now(), getLoginAccount(), roleName, serverId, coinCount, level);
	}

	public void completeNovicegGuidelines(String roleName, String serverId, String level) {
		BossLogger.logNoviceGuide(now(), getLoginAccount(), roleName, serverId, level);
	}

	public void appInit() {
		BossLogger.logGameInit(now());
	}

	/**
	 * dateTime is the attempt's key, and status "1" or "2" marks success or failure.
	 */
	public void requestLogin(String dateTime, String loginAccount, String requestStatus, String regType) {
		BossLogger.logLogin(dateTime, loginAccount, requestStatus, regType);
	}

	public void requestRegister(String dateTime, String loginAccount, String requestStatus, String regType) {
		BossLogger.logRegister(dateTime, loginAccount, requestStatus, regType);
	}

	public void guestBindFacebook(String dateTime, String loginAccount, String requestStatus) {
		BossLogger.logGuestBindFacebook(dateTime, loginAccount, requestStatus);
	}

	/** Asks to leave the game: OK reports onExit, Cancel onCancel. */
	public void exit(Activity activity) {
		// Not cancelable, so back presses and outside taps do not close it; only the buttons do.
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (exitListener != null) {
							exitListener.onExit(0, "exit");
						}
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (exitListener != null) {
							exitListener.onCancel(1, "cancel");
						}
					}
				})
				.setCancelable(false)
				.show();
	}

	// ---------------------------------------------------------------- about the SDK

	public String getVersion() {
		return Constants.SDK_VERSION_NAME;
	}

	public String getChannelLabel() {
		return Constants.LOGIN_CHANNEL_LABEL;
	}

	public String getZendanixVersion() {
		return getChannelLabel() + " " + getVersion();
	}

	public void showFloatButton(Activity activity, boolean goneAll) {
	}

	// ---------------------------------------------------------------- helpers

	protected void debug(String message) {
		DebugLog.log(message);
	}

	protected void smLog(String message) {
		DebugLog.log(message);
	}

	protected void showToast(final String message) {
		// Posted so any thread may call it, since a Toast needs the main thread.
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void showProGress() {
		handler.post(new Runnable() {
			public void run() {
				// Only one overlay at a time, and none without an activity.
				if (progress == null && activity != null) {
					progress = new LoadingOverlay(activity);
					progress.show();
				}
			}
		});
	}

	protected void closeProGress() {
		handler.post(new Runnable() {
			public void run() {
				if (progress != null) {
					progress.hide();
					// Nulled so the next showProGress creates a fresh overlay.
					progress = null;
				}
			}
		});
	}

	private String now() {
		return dateFormat.format(new Date());
	}

	private SharedPreferences prefs(String name) {
		return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The fields every request carries, then the given keys and values. */
	private JSONObject params(Object... keysAndValues) {
		JSONObject json = new JSONObject();
		// The common fields go first, so a later key of the same name overwrites one; a passed
		// login_account replaces the current account.
		put(json, "package_id", Constants.ZENDANIX_PACKET_ID);
		put(json, "game_id", Constants.ZENDANIX_GAME_ID);
		put(json, "device_code", Constants.DEVICE_ID);
		put(json, "sdk_version", getVersion());
		put(json, "lang", Constants.LANGUAGE_TYPE);
		put(json, "platform", Constants.PLATFORM);
		put(json, "login_account", getLoginAccount());
		// The arguments must come in key, value pairs.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			put(json, (String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return json;
	}

	private static void put(JSONObject json, String key, Object value) {
		// A rejected value, such as a NaN double, is logged and its key is left out.
		try {
			json.put(key, value);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	/** A server's answer, on the main thread: code 0 is an answer, anything else a failure. */
	private interface Answer {
		void onAnswer(String body, JSONObject json);

		void onFailure(int code, String message);
	}

	private void request(String url, JSONObject params, final Answer answer) {
		debug("request " + url);
		HttpHelper.post(url, params.toString(), new Callback() {
			public void onFailure(Request request, IOException e) {
				// A network failure gives code -1 and the exception message, which may be the text
				// "null".
				deliver(answer, null, null, -1, String.valueOf(e.getMessage()));
			}

			public void onResponse(Response response) throws IOException {
				// The body can be read only once, so it is kept as text for both Gson and
				// JSONObject.
				String body = response.body().string();
				try {
					JSONObject json = new JSONObject(body);
					// A reply without a code field counts as -1, a failure.
					deliver(answer, body, json, json.optInt("code", -1), json.optString("message"));
				} catch (Exception e) {
					// A body that is not JSON fails with the HTTP status as its code.
					deliver(answer, null, null, response.code(), Constants.ERR_MESSAGE);
				}
			}
		});
	}

	private void deliver(final Answer answer, final String body, final JSONObject json, final int code,
						 final String message) {
		// Requests that pass a null Answer get nothing back.
		if (answer == null) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				// A reply with code 5 and a message, for example, goes to onFailure(5, message).
				if (body != null && code == 0) {
					try {
						answer.onAnswer(body, json);
					} catch (Exception e) {
						DebugLog.logException(e);
						answer.onFailure(-1, Constants.ERR_MESSAGE);
					}
				} else {
					answer.onFailure(code, message);
				}
			}
		});
	}
}
