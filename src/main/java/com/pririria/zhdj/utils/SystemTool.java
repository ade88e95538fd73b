/*
 * Reads the installed app's versionCode, or 0 if the package manager cannot find this package.
 */
package com.pririria.zhdj.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemTool {

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
