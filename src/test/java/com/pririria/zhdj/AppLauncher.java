/*
 * Launches the app the way a device launcher would, as a Robolectric run outside the normal test
 * set. It first starts the stub backend, then resolves the launcher activity from the manifest and
 * drives it through its lifecycle. After that it pumps the main looper so that network answers get
 * applied. It then prints every visible non-empty text on screen and saves a PNG of the window.
 */
package com.pririria.zhdj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README: mvn -B test -Dtest=AppLauncher): the stub backend, then the app as its host starts it:
 * the Application, and the manifest's launcher activity; prints the texts on screen and writes a PNG of it.
 * Left out of the test run (pom).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @BeforeClass
    public static void server() {
        // Starts the stub server and sets the zhdj.server property once per JVM, before the test
        // body creates any activity.
        Backend.start();
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity; it returns
        // null when there is none, which would fail on the next line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the window has been laid
        // out before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The first await only idles the main looper once, because its condition is already true;
        // the sleep gives background requests time to post their answers, and the second await
        // runs them.
        Backend.await(() -> true);
        Thread.sleep(1000);
        Backend.await(() -> true);
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getName() + " on screen:");
        print(decor);
        // createBitmap rejects a zero width or height, so this needs the decor view to have been
        // measured by setup.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // A relative path, resolved against the process working directory.
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("== screen written to " + out.getAbsolutePath());
    }

    /**
     * Depth-first, parent before children; a view that is INVISIBLE or GONE is skipped together
     * with its whole subtree.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so that blank labels print no empty lines.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
