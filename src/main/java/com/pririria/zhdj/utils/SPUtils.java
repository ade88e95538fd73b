/*
 * Each getInstance call wraps the same private preferences file, so every instance reads and
 * writes one shared store. get and put pick the typed call from the runtime type of the value they
 * are given. Writes go through apply, so they reach disk in the background.
 */
package com.pririria.zhdj.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one SharedPreferences file; get picks the stored type from the default value. */
public class SPUtils {

    /**
     * Names the store on disk; changing it leaves existing values behind in the old file.
     */
    private static final String FILE_NAME = "zhdj_sp";
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        // Builds a new wrapper on each call.
        return new SPUtils(context);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value;
        // The default's type picks the getter, e.g. get("n", 0) reads an int and get("f", false) a
        // boolean; a key stored under another type makes the getter throw ClassCastException.
        if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            // A null default also ends up here and reads a string; any other type, such as a
            // Double, fails this cast.
            value = sp.getString(key, (String) defaultValue);
        }
        return (T) value;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Same type order as get, so a value put as one type is read back by a default of that
        // type.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value goes through putString, which removes the key.
            editor.putString(key, (String) value);
        }
        // Applies the change in memory at once and writes it to disk in the background, with no
        // result reported.
        editor.apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
