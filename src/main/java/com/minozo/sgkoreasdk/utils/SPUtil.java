/*
 * A single wrapper over the SDK's private "sgkorea_sdk" preferences file that stores booleans and
 * strings; each init call replaces the shared instance.
 */
package com.minozo.sgkoreasdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences; init must run before getInstance.
 */
public class SPUtil {

    private static SPUtil instance;
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        sp = context.getSharedPreferences("sgkorea_sdk", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Uses the application context, so the shared instance never keeps an activity alive.
        instance = new SPUtil(context.getApplicationContext());
    }

    public static SPUtil getInstance() {
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but the new value is readable at once.
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return sp.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
