/*
 * A singleton put in place by init(), which saves the previously installed handler and replaces it
 * with this one. On an uncaught exception it appends the time and thread name, then the stack
 * trace, to the log file. It then forwards the exception to the saved handler, so the platform's
 * normal crash handling still runs.
 */
package edan.common;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/** Appends uncaught exceptions to files/crash.log, then hands them to the previous handler. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private File logFile;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        logFile = new File(context.getFilesDir(), "crash.log");
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Opens in append mode so crashes collect across runs; a failed write is swallowed so the
        // crash still reaches the saved handler.
        try (PrintWriter writer = new PrintWriter(new FileWriter(logFile, true))) {
            writer.println(new Date() + " " + t.getName());
            e.printStackTrace(writer);
        } catch (IOException ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
