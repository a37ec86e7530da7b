package com.crashlytics.android;

/**
 * Stand-in for Crashlytics (crash reporting): a kit that reports nothing.
 */
public class Crashlytics {
}
