package com.zendabex.cgbqy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. The accepted-agreement flag is kept in a file of its own, so
 * clearAll (logout) leaves it.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";
    private static final String DEVICE_FILE = "device_data";
    private static final String KEY_DEVICE = "device";

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Long or Float; any other value as its text. null removes
     * the key, so getParam then gives its default.
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, FILE_NAME).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads a value of the default's type (String when the default is null).
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context, FILE_NAME);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void clearAll(Context context) {
        prefs(context, FILE_NAME).edit().clear().apply();
    }

    /**
     * 0 until the user agreement is accepted, then 1.
     */
    public static int getDevice(Context context) {
        return prefs(context, DEVICE_FILE).getInt(KEY_DEVICE, 0);
    }

    public static void setDevice(Context context) {
        prefs(context, DEVICE_FILE).edit().putInt(KEY_DEVICE, 1).apply();
    }
}
