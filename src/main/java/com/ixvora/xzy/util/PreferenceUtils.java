/*
 * Reads and writes the app's default SharedPreferences through static methods, choosing the typed
 * accessor from the runtime class of the value passed in. A key must be written and read with the
 * same type: a value stored as a Long has to be read with a Long default, because a typed getter
 * that finds another stored type throws ClassCastException.
 */
package com.ixvora.xzy.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixvora.xzy.app.AMTApplication;

/**
 * SharedPreferences 存取，类型由传入的值决定
 */
public class PreferenceUtils {
    private static final PreferenceUtils INSTANCE = new PreferenceUtils();

    private PreferenceUtils() {
    }

    public static PreferenceUtils getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AMTApplication.getInstance());
    }

    /**
     * 支持 String、Integer、Boolean、Long、Float，其他类型按 toString 存为字符串
     */
    public static void put(String key, Object value) {
        // Each call opens its own editor, so every put is a separate write; apply updates the
        // in-memory values at once and saves to disk in the background.
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value goes to putString(key, null), which SharedPreferences treats as
            // removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * 返回值的类型与 defaultValue 相同
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // Any other default, String included, is read as a string; a null default gives null when
        // the key is absent.
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
