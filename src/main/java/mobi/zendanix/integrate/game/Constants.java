/*
 * Shared settings for the SDK: request endpoints, numeric and string codes for login types, screen
 * orientation and payment results, plus a few static fields that are filled in at run time. The
 * fields that are not final (rememberChoice, SCREENT_ORIENT, LANGUAGE_TYPE, the two ids and
 * DEVICE_ID) are global mutable state that any class can read and overwrite.
 */
package mobi.zendanix.integrate.game;

public class Constants {
	public static int rememberChoice;
    /**
     * The SDK version name and version code hold the same text.
     */
    public static final String SDK_VERSION_NAME="1.4.7";
	public static final String VERSION_CODE="1.4.7";
	public static final String TAG = "GameSDK";
	public static final String STRING_DEVICE_ID = "device_id";
	/**
	 * Login or account type codes, kept as strings; SANBOX holds the same value as FACEBOOK.
	 */
	public static final String SANBOX = "2";
	public static final String GUEST = "1";
	public static final String FACEBOOK = "2";
	public static final String PLAY910 = "3";
	/**
	 * Passport, payment, statistics and sharing endpoints that the SDK's requests are sent to.
	 */
	public static final String GUESTSIGNUP = "http://passport.sdkvendor.example/muser/guest_register";
	public static final String SIGNUP910 = "http://passport.sdkvendor.example/muser/register";
	public static final String CHANGEPASSWORD = "http://passport.sdkvendor.example/muser/change_password";
	public static final String LOGIN910 = "http://passport.sdkvendor.example/muser/login";
	public static final String GET_BRIVETOR_ORDER_ID = "http://pay.sdkvendor.example/payment/brivetor/get_order_id";
	public static final String GET_ORDER_ID = "http://pay.sdkvendor.example/payment/google/get_order_id";
	public static final String STATISTICS_INTERFACE = "http://boss.sdkvendor.example/api/logs/init";
	public static final String GET_FACEBOOK_COUNT = "http://api.sdkvendor.example/FbShare/share_statistic";
	public static final String GET_FACEBOOK_SHARE = "http://api.sdkvendor.example/FbShare/shareInfo";
	public static final String INIT_ACTIVATE = "http://passport.sdkvendor.example/muser/active";
	public static final String ERR_MESSAGE = "exception found";
	public static final String BINDGUEST = "4";
	public static final String GOOGLE = "5";
	public static final String BUNDLE_EMAIL = "http://passport.sdkvendor.example/api/bind_email_send";
	public static final String LOGIN_VERIFY = "http://passport.sdkvendor.example/muser/other_login";
	/**
	 * Starts at LANDSCAPE; callers may change it to PORTRAIT or another value.
	 */
	public static int SCREENT_ORIENT  = 2;//默认landscape  1 portrait 2 landscape
	public static final int PORTRAIT = 1;
	public static final int LANDSCAPE = 2;
	/**
	 * Codes for which third-party flow is running: logging in or binding an existing user.
	 */
	public static final int FACEBOOK_LOGIN = 1;//第三方平台用户登录
	public static final int FACEBOOK_BOUND = 2;//第三方平台用户绑定
	public static final int GOOGLE_LOGIN = 3;//第三方平台用户登录
	/**
	 * Payment result codes: zero means success and negative values mean failure or cancellation.
	 */
	public static final int PLATFORM = 1;//支付页面类型 1、通用
	public static final int PAY_SUCCESS = 0;//支付结果： 成功
	public static final int PAY_FAILD = -1;//支付结果： 失败
	public static final int PAY_CANCEL = -2;//支付结果： 取消
	/**
	 * Filled in at run time; they stay empty or zero until the SDK sets them.
	 */
	public static String LANGUAGE_TYPE="";
	public static int ZENDANIX_PACKET_ID = 0;
	public static int ZENDANIX_GAME_ID = 0;
	public static String DEVICE_ID = "";
	public static final String GET_INIT_DATA = "http://api.sdkvendor.example/sdk/init";
	public static final String GET_BACK_PASSWORD = "http://passport.sdkvendor.example/api/email_reset_pwd_send";
	public static final String UPLOAD_INSTALL_REFERRER = "http://passport.sdkvendor.example/log/install";
	public static final String GET_PAY_CHANNEL = "http://passport.sdkvendor.example/config/pay_status";
	/**
	 * Agreement pages: AGREEMENT_EN is the same page as AGREEMENT_TW with an English language
	 * query added.
	 */
	public static final String AGREEMENT_TW="http://passport.sdkvendor.example/service/agreement";
	public static final String AGREEMENT_EN="http://passport.sdkvendor.example/service/agreement?lang=en";
	public static final String LOGIN_CHANNEL_LABEL="GooglePlay";
	public static final String VERIFY_PURCHASE="http://pay.sdkvendor.example/payment/google/notify";
	/**
	 * Ids for choosing a statistics SDK.
	 */
	public static final int SDK_STATISTICS_KOCHAVA=1;
	public static final int SDK_STATISTICS_APPSFLYER=2;
	/**
	 * Differs from PORTRAIT (1) and LANDSCAPE (2), so a check on SCREENT_ORIENT can tell it apart
	 * from both.
	 */
	public static final int AUTO_SCREENT = 4;
}
