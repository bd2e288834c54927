/*
 * Installs itself through init as the process's default uncaught-exception handler, keeping
 * whichever handler was set before. When a thread dies, save writes the thread name and stack
 * trace to a new file, and only after that is the earlier handler called, so the file is written
 * before that handler runs.
 */
package com.galmeto.base.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception to crash/crash-&lt;time&gt;.txt under the app's files directory,
 * then hands it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Only the application context is kept, so the singleton holds no activity; save does
        // nothing until init has run.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Calling init again keeps the first previous handler instead of pointing previous at
        // this, which would make uncaughtException call itself without end.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        save(thread, throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private void save(Thread thread, Throwable throwable) {
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, "crash-" + System.currentTimeMillis() + ".txt");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("CrashHandler", "cannot write " + file, e);
        }
    }
}
