/*
 * Extends HDBaseActivity with status-bar colouring through ImmersionBar and an optional receiver
 * that closes the screen on an exit broadcast. A subclass opts in by calling
 * registerBaseBroadcast, and onDestroy unregisters the receiver only if one was registered.
 */
package com.pririria.zhdj.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;

/** HDBaseActivity with status-bar colouring (content kept below the theme's action bar) and the app-wide exit broadcast. */
public abstract class HDBaseWhiteActivity extends HDBaseActivity {

    /** Sent (local broadcast) by AppManager.AppExit; screens that called registerBaseBroadcast finish. */
    public static final String ACTION_EXIT_APP = "com.pririria.zhdj.ACTION_EXIT_APP";

    private BroadcastReceiver mBaseReceiver;

    /**
     * alpha is passed together with darkFont to statusBarDarkFont; init then applies all the
     * settings to this activity.
     */
    protected void setStatusBarColor(int colorRes, boolean darkFont, float alpha) {
        ImmersionBar.with(this)
                .statusBarColor(colorRes)
                .statusBarDarkFont(darkFont, alpha)
                .supportActionBar(true)
                .init();
    }

    protected void registerBaseBroadcast() {
        mBaseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent through it inside this
        // app reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBaseReceiver, new IntentFilter(ACTION_EXIT_APP));
    }

    @Override
    protected void onDestroy() {
        // The receiver is null when registerBaseBroadcast was never called, so there is nothing to
        // remove.
        if (mBaseReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBaseReceiver);
        }
        super.onDestroy();
    }
}
