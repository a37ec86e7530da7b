/*
 * Persists session and settings values as strings in the private "MINDCAR" shared-preferences
 * file, plus one integer badge count. Each save method opens an editor, puts a single key and
 * commits it. Each getter reads the same key back with a fixed default. Instances hold no state of
 * their own beyond the opened file, so every instance built from any Context sees the same values.
 */
package com.services.mindcar.constant;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveSharedPreference {

    /**
     * Name of the preferences file; every instance that opens this name reads and writes the same
     * store.
     */
    private final String MyPREFERENCES_KEY            = "MINDCAR";
    private final String KEY_TOKEN                    = "KEY_TOKEN";
    private final String KEY_PUSH_TOKEN               = "KEY_PUSH_TOKEN";
    private final String KEY_PAGE_CURRENT             = "KEY_PAGE_CURRENT";
    private final String KEY_STATUS_LOGIN             = "KEY_STATUS_LOGIN";
    private final String KEY_LOGIN_USERNAME           = "KEY_LOGIN_USERNAME";
    private final String KEY_LANGUAGE                 = "KEY_LANGUAGE";
    private final String KEY_SETTING_NOTIFICATION     = "KEY_SETTING_NOTIFICATION";
    private final String KEY_STORE_DURATION           = "KEY_STORE_DURATION";
    private final String KEY_DEFAULT_CAR_ID           = "KEY_DEFAULT_CAR_ID";
    private final String KEY_COUNT_BADGE              = "KEY_COUNT_BADGE";

    /**
     * Opened once in the constructor with MODE_PRIVATE, so only this app's processes can read it.
     */
    SharedPreferences sharedpreferences;
    Context context;

    public SaveSharedPreference(Context context){
        this.context = context;
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    /**
     * commit writes the change to storage before returning, so the value is durable once the call
     * ends, but it blocks the calling thread while doing so.
     */
    public void saveToken(String value){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(KEY_TOKEN, value);
        editor.commit();
    }

    public String getToken(){
        // Returns "" when no token was ever saved, so callers must test for empty rather than
        // null; the same default applies to every string getter in this class.
        return sharedpreferences.getString(KEY_TOKEN, "");
    }

    public void savePushToken(String value){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(KEY_PUSH_TOKEN, value);
        editor.commit();
    }

    public String getPushToken(){
        return sharedpreferences.getString(KEY_PUSH_TOKEN, "");
    }

    /**
     * Login state is kept as text, not a boolean, so readers compare strings and an unset state
     * reads as "".
     */
    public void saveStatusLogin(String value){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(KEY_STATUS_LOGIN, value);
        editor.commit();
    }

    public String getStatusLogin(){
        return sharedpreferences.getString(KEY_STATUS_LOGIN, "");
    }

    public void saveLoginUsername(String value){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(KEY_LOGIN_USERNAME, value);
        editor.commit();
    }

    public String getLoginUsername(){
        return sharedpreferences.getString(KEY_LOGIN_USERNAME, "");
    }

    public void savePageCurrent(String value){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(KEY_PAGE_CURRENT, value);
        editor.commit();
    }

    public String getPageCurrent(){
        return sharedpreferences.getString(KEY_PAGE_CURRENT, "");
    }

    public void saveLanguage(String value){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(KEY_LANGUAGE, value);
        editor.commit();
    }

    public String getLanguage(){
        return sharedpreferences.getString(KEY_LANGUAGE, "");
    }

    public void saveSettingNotification(String value){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(KEY_SETTING_NOTIFICATION, value);
        editor.commit();
    }

    public String getSettingNotification(){
        return sharedpreferences.getString(KEY_SETTING_NOTIFICATION, "");
    }

    public void saveStoreDuration(String value){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(KEY_STORE_DURATION, value);
        editor.commit();
    }

    public String getStoreDuration(){
        return sharedpreferences.getString(KEY_STORE_DURATION, "");
    }

    public void saveDefaultCarID(String value){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(KEY_DEFAULT_CAR_ID, value);
        editor.commit();
    }

    public String getDefaultCarID(){
        return sharedpreferences.getString(KEY_DEFAULT_CAR_ID, "");
    }

    /**
     * value is unboxed to int for putInt, so passing null throws NullPointerException before
     * anything is written.
     */
    public void saveCountBadge(Integer value){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(KEY_COUNT_BADGE, value);
        editor.commit();
    }

    public Integer getCountBadge(){
        // Defaults to 1, not 0, when no count is stored; a store that never had saveCountBadge
        // called reads 1.
        return sharedpreferences.getInt(KEY_COUNT_BADGE, 1);
    }
}
