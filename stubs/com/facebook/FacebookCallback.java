package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookCallback: the sign-in stand-in calls onSuccess.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
