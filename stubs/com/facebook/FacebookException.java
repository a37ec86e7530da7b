package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException. The sign-in stand-in never raises it.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
