/*
 * Keeps string settings in a private SharedPreferences file through one process-wide instance.
 * getPreferenceConfig creates that instance on its first call and keeps the Context passed then;
 * contexts passed later are not used. loadConfig must run before getString or setString, because
 * preferences stays null until it does; isLoadConfig tells whether it has run.
 */
package com.pririria.zhdj.utils.config;

import android.content.Context;
import android.content.SharedPreferences;

/** Settings kept in the "config" SharedPreferences file. */
public class PreferenceConfig implements IConfig {

    private static PreferenceConfig instance;
    private final Context context;
    private SharedPreferences preferences;

    private PreferenceConfig(Context context) {
        this.context = context;
    }

    public static synchronized PreferenceConfig getPreferenceConfig(Context context) {
        if (instance == null) {
            instance = new PreferenceConfig(context);
        }
        return instance;
    }

    @Override
    public boolean isLoadConfig() {
        return preferences != null;
    }

    @Override
    public void loadConfig() {
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void setString(String key, String value) {
        // apply() changes the in-memory values at once and writes the file in the background.
        preferences.edit().putString(key, value).apply();
    }
}
