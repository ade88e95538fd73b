package com.pririria.zhdj.utils.config;

public interface IConfig {

    boolean isLoadConfig();

    void loadConfig();
}
