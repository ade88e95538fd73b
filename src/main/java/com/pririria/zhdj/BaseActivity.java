/*
 * Base for screens that pick their layout from their class name and get their view fields filled
 * automatically. onCreate runs a fixed sequence: register with AppManager, notify the application,
 * style the status bar, set the layout, inject views, then call beforeInitActivity,
 * onAfterOnCreate and afterInitActivity, and finally notify the application again. The class also
 * adds a click animation, a shared progress dialog, toasts and window-translucency switches.
 * onDestroy hides the dialog and removes the screen from AppManager.
 */
package com.pririria.zhdj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

/**
 * Base of the SuperActivity screens: the layout is chosen from the class name
 * (CountingActivity -> R.layout.counting) and @InjectView fields are filled before onAfterOnCreate.
 */
public abstract class BaseActivity extends Activity {

    private static final String ACTIVITY_SUFFIX = "Activity";
    /**
     * Created on first use and reused for every later showProgress call.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the screen stays in AppManager for its whole
        // life.
        AppManager.getAppManager().addActivity(this);
        BaseDoctorAplication app = (BaseDoctorAplication) getApplication();
        app.onActivityCreating(this);
        // Runs before setContentView, so subclasses can set window flags before the content is
        // attached.
        initStateBar();
        String name = getClass().getSimpleName();
        if (name.endsWith(ACTIVITY_SUFFIX)) {
            // Strips the suffix, and the result is then lowercased. For example, "LoginActivity"
            // becomes "Login" and then "login". A name without the suffix, such as "HomeScreen",
            // becomes "homescreen".
            name = name.substring(0, name.length() - ACTIVITY_SUFFIX.length());
        }
        setContentView(app.getLayoutLoader().getLayoutID(name.toLowerCase()));
        // Runs after setContentView, because @InjectView fields are filled with findViewById from
        // the layout that was just set.
        app.getInjector().injectView(this);
        beforeInitActivity();
        // Subclass setup runs only after the views are injected, so it can use its view fields.
        onAfterOnCreate(savedInstanceState);
        afterInitActivity();
        app.onActivityCreated(this);
    }

    protected void initStateBar() {
    }

    protected abstract void beforeInitActivity();

    protected void onAfterOnCreate(Bundle savedInstanceState) {
    }

    protected void afterInitActivity() {
    }

    public interface ClickAnimation {
        void onClick(View view);
    }

    /** Shrinks the view a little and back, then runs the click. */
    protected void animateClickView(final View view, final ClickAnimation clickAnimation) {
        // Scales from 100% down to 90% in both directions, around the view's own centre.
        ScaleAnimation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(80);
        animation.setRepeatCount(1);
        // One 80 ms run plus one reversed repeat gives a shrink and then a grow back. The click
        // fires about 160 ms after it starts.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The click action is delayed until the view is back to full size.
                clickAnimation.onClick(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    protected void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
        }
        mProgressDialog.show();
    }

    protected void hideProgress() {
        // Does nothing if the dialog was never shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    protected void showText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void showText(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void setTranslucentStatus(boolean on) {
        setWindowFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, on);
    }

    /** The pregnancy-centre style: status bar and navigation bar both translucent. */
    protected void setTranslucentGravidaStatus(boolean on) {
        // Both flags are combined with a bitwise OR, so one call sets or clears the two flags
        // together.
        setWindowFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, on);
    }

    private void setWindowFlags(int bits, boolean on) {
        if (on) {
            getWindow().addFlags(bits);
        } else {
            getWindow().clearFlags(bits);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog that is still showing before the activity goes away.
        hideProgress();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
