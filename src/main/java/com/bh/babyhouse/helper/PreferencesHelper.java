/*
 * Stores strings and Gson-encoded objects in one private SharedPreferences file; an object's JSON
 * goes under its key and its class name under the key plus #class, and reading an object needs
 * both entries.
 */
package com.bh.babyhouse.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.bh.babyhouse.app.BaseApp;
import com.google.gson.Gson;

/**
 * 本地保存（SharedPreferences，键见 config.Key）。对象以 Gson 的 JSON 保存，并记下它的类名，
 * 读出时按类名还原。
 */
public class PreferencesHelper {

    private static final String PREFERENCES_NAME = "babyhouse";
    private static final String CLASS_SUFFIX = "#class";

    private static SharedPreferences getPreferences() {
        return BaseApp.mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存字符串；null 删除该键
     */
    public static void save(String key, String value) {
        // Also drops any #class entry, so a later object read of this key returns the default
        // instead of parsing a plain string as JSON.
        getPreferences().edit().putString(key, value).remove(key + CLASS_SUFFIX).apply();
    }

    /**
     * 保存对象；null 删除该键
     */
    public static void save(String key, Object value) {
        if (value == null) {
            getPreferences().edit().remove(key).remove(key + CLASS_SUFFIX).apply();
            return;
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getPreferences().edit()
                .putString(key, new Gson().toJson(value))
                .putString(key + CLASS_SUFFIX, value.getClass().getName())
                .apply();
    }

    /**
     * 读取字符串，没有时返回 defaultValue
     */
    public static String find(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    /**
     * 读取保存的对象，没有时返回 defaultValue
     */
    public static Object find(String key, Object defaultValue) {
        SharedPreferences preferences = getPreferences();
        String json = preferences.getString(key, null);
        String className = preferences.getString(key + CLASS_SUFFIX, null);
        if (json == null || className == null) {
            return defaultValue;
        }
        try {
            // The stored class name must still resolve; if the class is not found, the stack trace
            // is printed and defaultValue is returned.
            return new Gson().fromJson(json, Class.forName(className));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
