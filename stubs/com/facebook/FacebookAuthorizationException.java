package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookAuthorizationException. The sign-in stand-in never
 * raises it.
 */
public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
