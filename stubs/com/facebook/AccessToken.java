package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken: the token of the one local account that the
 * sign-in stand-in signs in. The current token is kept in memory until LoginManager.logOut.
 */
public class AccessToken {

    private static AccessToken currentAccessToken;

    private String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
