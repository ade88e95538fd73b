/*
 * String settings with a load step that isLoadConfig reports on.
 */
package com.pririria.zhdj.utils.config;

public interface IConfig {

    boolean isLoadConfig();

    void loadConfig();

    String getString(String key, String defaultValue);

    void setString(String key, String value);
}
