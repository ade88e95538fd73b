/*
 * Checks the overlay permission and opens this app's page for it in system settings.
 */
package com.pririria.zhdj.permission.writeseting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The "draw over other apps" permission; before Android M it is granted at install.
 */
public class SettingsCompat {

    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asked of the system on each call, so a grant made in Settings shows up once the user
            // returns.
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public static void manageDrawOverlays(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
