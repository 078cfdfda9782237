/*
 * Stand-in for the Facebook SDK's LoginManager (see com.facebook.FacebookSdk): a login opens
 * FacebookActivity; a token in its answer becomes the current AccessToken, which expires LIFETIME
 * after it is issued.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    /** A token's lifetime: 60 days, in ms. */
    private static final long LIFETIME = 60L * 24 * 60 * 60 * 1000;
    private Collection<String> asked = new HashSet<String>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        FacebookActivity.register(callbackManager, FacebookActivity.LOGIN_REQUEST, data -> {
            String token = data.getStringExtra(FacebookActivity.EXTRA_TOKEN);
            if (token == null) {
                return null;
            }
            AccessToken accessToken = new AccessToken(token, "standin",
                    data.getStringExtra(FacebookActivity.EXTRA_USER_ID), new HashSet<String>(asked), new Date(System.currentTimeMillis() + LIFETIME));
            AccessToken.setCurrentAccessToken(accessToken);
            return new LoginResult(accessToken);
        }, callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        asked = permissions;
        FacebookActivity.open(activity, "login", FacebookActivity.LOGIN_REQUEST);
    }

    /**
     * Asks as a read login here; the real manager rejects read permissions passed to a publish
     * login.
     */
    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logInWithReadPermissions(activity, permissions);
    }

    /**
     * Clears only the token; the real manager also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
