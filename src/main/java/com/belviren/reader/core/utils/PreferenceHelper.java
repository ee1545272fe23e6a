/*
 * Wraps the private "settings" SharedPreferences file in a lazily built singleton with typed get
 * and put pairs. getInstance creates it once from the application context, and the constructor
 * seeds colorStyle with the app's primary colour when no value has been stored yet. Writes use
 * apply, so a new value can be read back at once while the disk write finishes in the background.
 */
package com.belviren.reader.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;

import com.belviren.reader.AppContext;
import com.belviren.reader.R;

/**
 * @Description: the app's settings, kept in SharedPreferences
 */
public class PreferenceHelper {

    private static PreferenceHelper instance;

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // the theme colour is read before any pick: start with the app's own
        if (!preferences.contains("colorStyle")) {
            putInt("colorStyle", ContextCompat.getColor(context, R.color.colorPrimary));
        }
    }

    /**
     * Synchronized so that two first callers cannot build two instances.
     */
    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Gives 0 when the key is missing.
     */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
