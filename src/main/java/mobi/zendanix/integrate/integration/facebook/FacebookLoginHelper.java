/*
 * Wraps the Facebook SDK for one Activity: login, link sharing, game requests and permission
 * checks. The constructor creates a single CallbackManager and registers the login callback on it,
 * and shareLink, gameRequest and bindLoginButton register their dialogs and button on that same
 * manager, so the host Activity must pass its onActivityResult to this helper or none of those
 * callbacks run. Successful logins go to the LoginStateListener with the current token; share and
 * invite outcomes go to static members of DefaultGameMethod. The token tracker only logs, and runs
 * only between startTracking and stopTracking.
 */
package mobi.zendanix.integrate.integration.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.httputil.bean.FacebookShareBean;
import mobi.zendanix.integrate.util.AccountStorage;

public class FacebookLoginHelper {

    private Activity activity;

    /**
     * Created once in initCallbacks and shared by the login, share, game request and login button
     * callbacks.
     */
    private CallbackManager callbackManager;

    /**
     * Built in initCallbacks but idle until startTracking is called; its callback only writes log
     * lines.
     */
    private AccessTokenTracker accessTokenTracker;

    private ShareLinkContent shareLinkContent;
    /**
     * Replaced with a new dialog on every shareLink call, as gameRequestDialog is on every
     * gameRequest call.
     */
    ShareDialog shareDialog;
    GameRequestDialog gameRequestDialog;
    private LoginStateListener listener;


    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * initCallbacks runs here, so callbackManager and accessTokenTracker are non-null before any
     * other instance method can be called.
     */
    public FacebookLoginHelper(Activity activity, LoginStateListener listener) {
        this.activity = activity;
        this.listener = listener;
        initCallbacks();
    }

    /**
     * Facebook分享链接
     */
    public void shareLink(final FacebookShareBean facebookShareBean, Activity communicationActivity) {

              // The dialog is bound to communicationActivity, which may differ from the activity
              // used for login, but its result still arrives through the shared callbackManager.
              shareDialog = new ShareDialog(communicationActivity);
              shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                  @Override
                  public void onSuccess(Sharer.Result result) {
                      handleShareSuccess(result);
                  }
                  public void handleShareSuccess(Sharer.Result result) {
                      // Counts are reported with 1 for success, 3 for cancel and 2 for error; the
                      // static share listener is dereferenced with no null check, so it must be
                      // set before any share finishes.
                      DefaultGameMethod.getFacebookShareCount(1);

                      DefaultGameMethod.gameSDKFacebookShareListener.onShareSuccess();
                  }

                  @Override
                  public void onCancel() {
                      DefaultGameMethod.getFacebookShareCount(3);

                              DefaultGameMethod.gameSDKFacebookShareListener.onShareCancel();
                  }

                  @Override
                  public void onError(FacebookException e) {
                      DefaultGameMethod.getFacebookShareCount(2);

                              // Failures are passed on with the fixed code -1 and the exception's
                              // message text.
                              DefaultGameMethod.gameSDKFacebookShareListener.onShareFailed(-1, e.getMessage());
                  }

              });
              // When link content cannot be shown, nothing is built or displayed and none of the
              // callbacks above fire, so the caller hears nothing back.
              if (ShareDialog.canShow(ShareLinkContent.class)) {

                  // All four values come from facebookShareBean.getData(), so data must be
                  // non-null; SHARE_URL and IMG_URL are turned into Uris with Uri.parse.
                  shareLinkContent = new ShareLinkContent.Builder()
                          .setContentUrl(Uri.parse(facebookShareBean.getData().getSHARE_URL()))
                          .setContentTitle(facebookShareBean.getData().getTITLE())
                          .setContentDescription(
                                  facebookShareBean.getData().getDESCRIP())
                          .setImageUrl(Uri.parse(facebookShareBean.getData().getIMG_URL()))
                          .build();
                  shareDialog.show(shareLinkContent);
              }
          }

          public void gameRequest(final FacebookShareBean facebookShareBean, final Activity communicationActivity) {
              Log.d("zendanix_debug","游戏请求gameRequet()执行");
              gameRequestDialog = new GameRequestDialog(communicationActivity);
              gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {

                  @Override
                  public void onSuccess(GameRequestDialog.Result result) {
                      handleInviteSuccess(result);
                  }
                  public void handleInviteSuccess(GameRequestDialog.Result result) {
                      Log.d("zendanix_debug","游戏请求gameRequet()成功");

                      result.getRequestId();
                      // Invite success is reported with 4 in the same counter the share callbacks
                      // use.
                      DefaultGameMethod.getFacebookShareCount(4);

                      int size = 0;

                      try {
                          // mergeStatusList receives the recipient ids and returns a count; if it
                          // throws ParseException, size stays 0 and onInviteSuccess is still
                          // called with 0.
                          size = AccountStorage.mergeStatusList(communicationActivity.getBaseContext(), result.getRequestRecipients());
                      } catch (ParseException e) {
                          e.printStackTrace();
                      }

                      DefaultGameMethod.gameSDKFacebookInviteListener.onInviteSuccess(size);
                  }

                  @Override
                  public void onCancel() {
                      Log.d("zendanix_debug","游戏请求gameRequet()取消");

                      DefaultGameMethod.gameSDKFacebookInviteListener.onInviteCancel();

                  }

                  @Override
                  public void onError(FacebookException error) {
                      Log.d("zendanix_debug","游戏请求gameRequet()失败");

                      DefaultGameMethod.gameSDKFacebookInviteListener.onInviteFailed(-1,error.getMessage());

                  }
              });
              // The request uses DESCRIP as its message and TITLE as its title; no recipients are
              // set here, so the dialog decides who receives it.
              GameRequestContent content = new GameRequestContent.Builder()
                      .setMessage(facebookShareBean.getData().getDESCRIP())
                      .setTitle(facebookShareBean.getData().getTITLE())
                      .build();
              gameRequestDialog.show(content);

    }

    private void initCallbacks(){
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        handleLoginSuccess(loginResult);
                    }
                    public void handleLoginSuccess(LoginResult loginResult) {
                        Log.w("zendanix_debug","onLoginSuccess");
                        // The old token is always passed as null here, so the listener cannot
                        // compare tokens and gets only the token current after login.
                        listener.onLoginStateChanged(null,AccessToken.getCurrentAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        Log.w("zendanix_debug", "on Login Cancel");
                    }

                    @Override
                    public void onError(FacebookException e) {

                        Log.e("zendanix_debug",e.toString());

                        // Only an authorization error with a token still present causes a logout
                        // followed by a fresh public_profile login; every other error is just
                        // logged.
                        if (e instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                                login();
                                Log.e("zendanix_debug","logout and re-login");
                            }
                        }
                    }
                }
        );


        // Logs the user ids of the old and new token when either is non-null; it does not call the
        // listener.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                Log.w("zendanix_debug","onCurrentAccessTokenChanged");
                if(oldAccessToken!=null){
                    Log.w("zendanix_debug","oldAccessToken getUserId:"+oldAccessToken.getUserId());
                }
                if(currentAccessToken!=null){
                    Log.w("zendanix_debug","currentAccessToken getUserId:"+currentAccessToken.getUserId());
                }
            }
        };
    }



    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        // The single entry point through which the SDK delivers results to every callback
        // registered on callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks only for public_profile, using the Activity given to the constructor.
     */
    public void login() {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(
                "public_profile"));
    }

    public void startTracking(){
        accessTokenTracker.startTracking();
    }

    public void stopTracking() {
        accessTokenTracker.stopTracking();
    }

    /**
     * The button asks for user_friends, the string USER_FRIENDS.toString() returns; its success
     * goes to the same listener as LoginManager logins, but its errors are only logged with no
     * retry.
     */
    public void bindLoginButton(LoginButton loginButton) {
        // Set the initial permissions to request from the user while logging in
        loginButton.setReadPermissions(FacebookPermission.USER_FRIENDS.toString());
        // Register a callback to respond to the user
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                handleButtonLoginSuccess(loginResult);
            }
            public void handleButtonLoginSuccess(LoginResult loginResult) {
                Log.w("zendanix_debug","onLoginButtonSuccess");
                listener.onLoginStateChanged(null,AccessToken.getCurrentAccessToken());
            }

            @Override
            public void onCancel() {
                Log.w("DEBUG", "on Login Cancel");
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("zendanix_debug",e.toString());
            }
        });
    }

    /**
     * Does nothing when the current valid token already holds the permission; otherwise it asks
     * for it alone, for example PUBLISH_ACTIONS has isRead false and goes through
     * logInWithPublishPermissions.
     */
    public void loginWithPermission(FacebookPermission permissionType) {
        if (!isPermissionGranted(permissionType)) {
            Collection<String> permissions = new ArrayList<String>(1);
            permissions.add(permissionType.toString());
            if (permissionType.isRead()) {
                LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
            } else {
                LoginManager.getInstance().logInWithPublishPermissions(activity, permissions);
            }
        }
    }

    public static boolean isLoggedIn() {
        return isTokenValid(AccessToken.getCurrentAccessToken());
    }

    public static boolean isPermissionGranted(FacebookPermission permissionType) {
        return tokenHasPermission(AccessToken.getCurrentAccessToken(), permissionType);
    }

    /**
     * Returns false for a null token, so callers can pass AccessToken.getCurrentAccessToken()
     * directly.
     */
    public static boolean isTokenValid(AccessToken token) {
        // If the AccessToken hasn't expired we know it is valid.
        return (token != null) && !token.isExpired();
    }

    /**
     * Short-circuits on an invalid token before reading permissions; for USER_FRIENDS it checks
     * that the token's permission set contains "user_friends".
     */
    public static boolean tokenHasPermission(AccessToken token, FacebookPermission permissionType) {
        return isTokenValid(token) && token.getPermissions().contains(permissionType.toString());
    }

}
