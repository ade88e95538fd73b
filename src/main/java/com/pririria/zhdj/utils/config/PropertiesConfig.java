/*
 * Keeps string settings in a properties file in the app's files dir through one process-wide
 * instance, which keeps the first Context it is given. loadConfig replaces the in-memory
 * Properties and reads the file into it when the file exists. getString and setString need
 * loadConfig to have run, because properties is null until then.
 */
package com.pririria.zhdj.utils.config;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** Settings kept in files/config.properties (empty while that file does not exist). */
public class PropertiesConfig implements IConfig {

    private static PropertiesConfig instance;
    private final Context context;
    private Properties properties;

    private PropertiesConfig(Context context) {
        this.context = context;
    }

    public static synchronized PropertiesConfig getPropertiesConfig(Context context) {
        if (instance == null) {
            instance = new PropertiesConfig(context);
        }
        return instance;
    }

    @Override
    public boolean isLoadConfig() {
        return properties != null;
    }

    @Override
    public void loadConfig() {
        properties = new Properties();
        File file = new File(context.getFilesDir(), "config.properties");
        // A missing file is not an error: the settings start empty, and a read failure is only
        // printed.
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    @Override
    public void setString(String key, String value) {
        properties.setProperty(key, value);
        // Each set rewrites the whole file from every property in memory, so keys loaded earlier
        // are kept; if the write fails it is printed and the new value stays in memory only.
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), "config.properties"))) {
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
