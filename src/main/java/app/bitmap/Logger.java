/*
 * Builds log lines and writes them to the Android log under one fixed tag; debug messages pass
 * only while debugEnabled is set, while warn, error and logThrowable always reach println.
 */
package app.bitmap;

import android.util.Log;

public final class Logger {
    /*
     * Toggle debug log.
     */
    public static volatile boolean debugEnabled;

    public static void println(int level, Throwable throwable,
                               String message, Object... args) {
        // Formatting runs only when arguments are given, so a message containing a literal % and
        // no arguments is logged unchanged rather than throwing.
        if (args.length > 0) {
            message = String.format(message, args);
        }

        if (throwable != null) {
            // logThrowable passes a null message, so the throwable's own message is used, and its
            // stack trace is then appended after a newline.
            if (message == null) {
                message = throwable.getMessage();
            }

            message = String.format(
                    "%1$s\n%2$s",
                    message,
                    Log.getStackTraceString(throwable)
            );
        }

        Log.println(level, "d", message);
    }

    public static void debug(String message, Object... args) {
        if (debugEnabled) {
            println(Log.DEBUG, null, message, args);
        }
    }

    public static void logThrowable(Throwable throwable) {
        println(Log.ERROR, throwable, null);
    }

    public static void error(String message, Object... args) {
        println(Log.ERROR, null, message, args);
    }

    public static void warn(String message, Object... args) {
        println(Log.WARN, null, message, args);
    }
}
