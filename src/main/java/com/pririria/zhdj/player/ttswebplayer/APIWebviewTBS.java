/*
 * A lazily created shared instance whose one method turns on hardware acceleration for an
 * activity's window.
 */
package com.pririria.zhdj.player.ttswebplayer;

import android.app.Activity;
import android.view.WindowManager;

public class APIWebviewTBS {

    private static APIWebviewTBS apiWebview;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized APIWebviewTBS getAPIWebview() {
        if (apiWebview == null) {
            apiWebview = new APIWebviewTBS();
        }
        return apiWebview;
    }

    /**
     * Web pages (video in particular) need the activity window hardware accelerated.
     */
    public void initTBSActivity(Activity activity) {
        // Passing the flag as both value and mask sets that one bit and leaves the other window
        // flags alone.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
