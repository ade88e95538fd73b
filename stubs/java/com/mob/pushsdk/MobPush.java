// Stand-in for MobPush (com.mob.pushsdk, not served by the registry; the push service is not rebuilt)
package com.mob.pushsdk;

/**
 * Keeps only the local state: whether push is stopped and the alias.
 */
public class MobPush {
    private static boolean stopped;
    private static String alias;

    public static boolean isPushStopped() {
        return stopped;
    }

    public static void restartPush() {
        stopped = false;
    }

    public static void stopPush() {
        stopped = true;
    }

    public static void setAlias(String alias) {
        MobPush.alias = alias;
    }
}
