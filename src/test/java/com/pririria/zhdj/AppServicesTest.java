/*
 * Robolectric tests of the application class, BaseDoctorAplication, which is reached through
 * RuntimeEnvironment. They cover three things: the two config stores, the named-command registry
 * that answers through an IResponseListener, and the activity stack behind doBack and exitApp.
 * They also cover the file cache, logout together with the push switch, and the crash handler.
 * Answers to commands arrive through the main looper, so those tests pump it with Backend.await.
 */
package com.pririria.zhdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mob.pushsdk.MobPush;
import com.pririria.zhdj.app.activity.CountingActivity;
import com.pririria.zhdj.mvc.command.ICommand;
import com.pririria.zhdj.mvc.common.IResponseListener;
import com.pririria.zhdj.mvc.common.Request;
import com.pririria.zhdj.utils.SPUtils;
import com.pririria.zhdj.utils.config.IConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /**
     * The cast holds only while the manifest names BaseDoctorAplication as the application;
     * otherwise every test fails here with ClassCastException.
     */
    private static BaseDoctorAplication app() {
        return (BaseDoctorAplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Builds its answer from the request data, so new Request(1) answers "echo 1".
     */
    public static class Echo implements ICommand {
        public Object execute(Request request) {
            return "echo " + request.getData();
        }
    }

    /**
     * The thrown message, for example "failed 3", is what onFailure receives.
     */
    public static class Fail implements ICommand {
        public Object execute(Request request) throws Exception {
            throw new Exception("failed " + request.getData());
        }
    }

    @Test
    public void configsLoadOnceAndKeepWrittenValues() throws Exception {
        // Writes to this config go straight into the "config" SharedPreferences file, which the
        // next line reads directly.
        IConfig prefs = app().getConfig(BaseDoctorAplication.PREFERENCECONFIG);
        prefs.setString("city", "昆明");
        assertEquals("昆明", app().getSharedPreferences("config", Context.MODE_PRIVATE).getString("city", null));
        // This assert and the one at 396 expect getCurrentConfig to follow whichever kind the
        // latest getConfig call chose.
        assertEquals("昆明", app().getCurrentConfig().getString("city", ""));

        IConfig props = app().getConfig(BaseDoctorAplication.PROPERTIESCONFIG);
        // An unknown kind such as 99 is expected to return the same properties instance.
        assertSame(props, app().getConfig(99));
        assertSame(props, app().getCurrentConfig());
        props.setString("server", "a");
        File file = new File(app().getFilesDir(), "config.properties");
        // setString is expected to persist at once into files/config.properties as key=value.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("server=a"));
        // The file is rewritten behind the config's back; still reading "a" afterwards shows that
        // values are loaded once and kept in memory rather than reread.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("server=b\n");
        }
        assertEquals("a", app().getPropertiesConfig().getString("server", ""));
    }

    @Test
    public void registeredCommandsAnswerTheirListener() {
        final List<String> answers = new ArrayList<>();
        IResponseListener listener = new IResponseListener() {
            public void onSuccess(Object response) {
                answers.add((String) response);
            }

            public void onFailure(Exception e) {
                answers.add(e.getMessage());
            }
        };
        app().registerCommand("echo", Echo.class);
        app().registerCommand("fail", Fail.class);
        app().doCommand("echo", new Request(1), listener, false, false);
        // Waiting for the first answer before unregistering ensures that call ran while echo was
        // still registered.
        Backend.await(() -> answers.size() == 1);
        app().unregisterCommand("echo");
        app().doCommand("echo", new Request(2), listener, false, false);
        app().doCommand("fail", new Request(3), listener, false, false);
        Backend.await(() -> answers.size() == 3);
        // A call to an unregistered name reaches onFailure with a message naming it, and the
        // assert also fixes the order: request 2's answer before request 3's.
        assertEquals("[echo 1, No command registered for echo, failed 3]", answers.toString());
    }

    @Test
    public void backExitAndFileCache() {
        // Two activities on the stack: doBack finishes only the later one, and exitApp(false) then
        // finishes the rest.
        CountingActivity first = Robolectric.buildActivity(CountingActivity.class).setup().get();
        CountingActivity second = Robolectric.buildActivity(CountingActivity.class).setup().get();
        app().doBack();
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
        app().exitApp(false);
        assertTrue(first.isFinishing());

        // getFileCache is expected to return one shared instance and to create cache/thinkandroid.
        assertSame(app().getFileCache(), app().getFileCache());
        assertTrue(new File(app().getCacheDir(), "thinkandroid").isDirectory());
    }

    @Test
    public void logoutStopsPushAndInitMobFollowsTheSwitch() {
        SPUtils sp = SPUtils.getInstance(app());
        // logout must clear this MEMBER_ID, since getMemberId reads "" afterwards.
        sp.put("MEMBER_ID", "1001");
        app().logout();
        assertEquals("", BaseDoctorAplication.getMemberId());
        assertTrue(MobPush.isPushStopped());
        // With isPushOpened not yet written, initMob resumes push; once the switch is false, the
        // same call stops it again.
        app().initMob();
        assertFalse(MobPush.isPushStopped());
        sp.put("isPushOpened", false);
        app().initMob();
        assertTrue(MobPush.isPushStopped());
    }

    @Test
    public void crashesAreLoggedByTheCrashHandler() throws Exception {
        // The current handler is saved and cleared so initCrash installs onto a known state; the
        // finally block puts it back for the rest of the JVM.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            app().initCrash();
            // The handler is called directly instead of throwing, so the test thread survives; it
            // must append the exception's class and message to crash.log under the files
            // directory.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            String log = new String(Files.readAllBytes(new File(app().getFilesDir(), "crash.log").toPath()), "UTF-8");
            assertTrue(log.contains("IllegalStateException: boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
