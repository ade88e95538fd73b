// Stand-in for the Hyphenate customer-service SDK (kefu, not served by the registry; the service is not rebuilt)
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;

public class EaseUiStateUtils {
    private static final EaseUiStateUtils INSTANCE = new EaseUiStateUtils();
    private Context context;

    public static EaseUiStateUtils getEaseUiStateUtils() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
