/*
 * Reads and writes strings in the private preferences file "QuickFrameShared", the file
 * SplashActivity also writes its index into under "app_data".
 */
package com.tormezo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's shared preferences file.
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "QuickFrameShared";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }
}
