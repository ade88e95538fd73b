package com.i12320.utilkit.log;

/** Holds the app-wide debug-log switch (HttpUrlCode.DEBUG). */
public class UtilLog {

    private static boolean debug;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
