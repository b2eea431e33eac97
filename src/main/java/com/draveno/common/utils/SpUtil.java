/*
 * Singleton over one private SharedPreferences file named by FILE_NAME. getInstance creates it
 * lazily from CommonAppContext.sInstance, so the app context must exist before the first call.
 * Every setter makes its own edit and calls apply(), which updates memory at once and writes to
 * disk in the background.
 */
package com.draveno.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.draveno.common.CommonAppContext;

/**
 * The app's shared preferences.
 */
public class SpUtil {
    private static final String FILE_NAME = "SharedPreferences";
    private static SpUtil sInstance;
    private final SharedPreferences mSharedPreferences;

    private SpUtil() {
        mSharedPreferences = CommonAppContext.sInstance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * sInstance is checked once without the class lock and again inside it, so only the first
     * callers take the lock.
     */
    public static SpUtil getInstance() {
        if (sInstance == null) {
            synchronized (SpUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpUtil();
                }
            }
        }
        return sInstance;
    }

    public void setStringValue(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // A missing key reads as the empty string, so callers cannot tell absence from a stored
        // empty value.
        return mSharedPreferences.getString(key, "");
    }

    public void setIntegerValue(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public int getIntValue(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public void setBooleanValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * @return the string values of the keys, in their order
     */
    public String[] getMultiStringValue(String[] keys) {
        // One slot per key, in the same order, with "" for any key not stored; an empty keys array
        // gives an empty result.
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = mSharedPreferences.getString(keys[i], "");
        }
        return values;
    }

    public void removeValue(String... keys) {
        // All removals share one editor and one apply(), so they take effect together.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
