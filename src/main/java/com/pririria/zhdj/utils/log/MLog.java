/*
 * Thin wrappers over android.util.Log. Each one checks UtilLog.isDebug() at the moment of the
 * call, so turning the flag off silences later messages.
 */
package com.pririria.zhdj.utils.log;

import android.util.Log;

import com.i12320.utilkit.log.UtilLog;

/** android.util.Log, silent unless UtilLog.init(true) was called. */
public class MLog {

    public static void d(String tag, String msg) {
        if (UtilLog.isDebug()) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (UtilLog.isDebug()) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (UtilLog.isDebug()) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (UtilLog.isDebug()) Log.e(tag, msg);
    }
}
