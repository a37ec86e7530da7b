package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

/**
 * Stand-in for the Facebook SDK's LoginButton (sign-in service). It signs in one local account:
 * a click makes LOCAL_ACCOUNT_TOKEN the current AccessToken and hands the registered callback a
 * LoginResult with it. The backend stand-in opens an account for a facebook_token it does not know.
 */
public class LoginButton extends Button {

    public static final String LOCAL_ACCOUNT_TOKEN = "local-facebook-account";

    private List<String> readPermissions;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Kept only; the local account needs no consent.
    public void setReadPermissions(List<String> permissions) {
        this.readPermissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        AccessToken accessToken = new AccessToken(LOCAL_ACCOUNT_TOKEN);
        AccessToken.setCurrentAccessToken(accessToken);
        if (callback != null) {
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }
}
