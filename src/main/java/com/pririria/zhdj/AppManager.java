/*
 * Keeps one process-wide list of open activities, in the order they were added. BaseActivity adds
 * each screen in onCreate and removes it in onDestroy. finishActivity closes the newest screen and
 * finishAllActivity closes all of them. AppExit finishes every listed screen and sends a local
 * exit broadcast for screens that are not in the list, and it can also end the process.
 */
package com.pririria.zhdj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pririria.zhdj.factory.HDBaseWhiteActivity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open BaseActivity screens, newest last. */
public class AppManager {

    /**
     * Created eagerly when the class loads, so getAppManager always returns this same instance.
     */
    private static final AppManager instance = new AppManager();
    /**
     * Entries are appended, so index size-1 is always the most recently added activity.
     */
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Finishes the newest activity. */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            // The entry is taken off the list before finish, so the later removeActivity from
            // onDestroy finds nothing left to remove.
            activityStack.remove(activityStack.size() - 1).finish();
        }
    }

    public void finishAllActivity() {
        // The loop runs over a copy, so a removeActivity during the loop cannot upset the
        // iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Cleared at once, so the list is empty even before the finished activities reach
        // onDestroy.
        activityStack.clear();
    }

    /** Closes every screen (the others through the exit broadcast); isExit also ends the process. */
    public void AppExit(Context context, Boolean isExit) {
        finishAllActivity();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(HDBaseWhiteActivity.ACTION_EXIT_APP));
        // isExit is unboxed here, so it must not be null.
        if (isExit) {
            android.os.Process.killProcess(android.os.Process.myPid());
            // Runs after killProcess so that the process still ends if that call returns.
            System.exit(0);
        }
    }
}
