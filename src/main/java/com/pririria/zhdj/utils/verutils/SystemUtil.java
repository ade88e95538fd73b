/*
 * Static reads of android.os.Build fields for brand, model, release, codename and base OS; BASE_OS
 * exists only from API 23.
 */
package com.pririria.zhdj.utils.verutils;

import android.os.Build;

/** Device facts for the User-Agent header. */
public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemCodeName() {
        return Build.VERSION.CODENAME;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemBaseOs() {
        return Build.VERSION.BASE_OS;
    }
}
