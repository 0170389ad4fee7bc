/*
 * Wraps the default uncaught-exception handler each time init runs. The wrapper logs the throwable
 * to Crashlytics, then passes it to the captured previous handler so normal crash handling still
 * runs.
 */
package app.battery.util;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Starts crash reporting: an uncaught exception is handed to Crashlytics, then to the handler that
 * was in place before.
 */
public class CrashReporter {

    public static void init(Context context, Crashlytics crashlytics) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Crashlytics.logException(e);
                // With no previous handler, the exception is only logged and the failing thread
                // ends.
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
