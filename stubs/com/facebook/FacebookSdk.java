package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK entry point (sign-in and share service). There is nothing to
 * set up: the sign-in stand-in signs in one local account and the share stand-in hands the link
 * to ACTION_SEND.
 */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
