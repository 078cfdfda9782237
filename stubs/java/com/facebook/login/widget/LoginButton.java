/* Stand-in for the Facebook SDK's LoginButton (see com.facebook.FacebookSdk). */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class LoginButton extends Button {
    private String[] permissions = new String[0];

    public LoginButton(Context context) {
        super(context);
        // Fixed label; the real button turns into a log-out button while a token is current.
        setText("Log in with Facebook");
        setOnClickListener(v -> LoginManager.getInstance()
                .logInWithReadPermissions((Activity) getContext(), Arrays.asList(permissions)));
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }
}
