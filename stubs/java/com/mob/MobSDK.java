// Stand-in for MobSDK (com.mob, not served by the registry; the push service is not rebuilt)
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}
