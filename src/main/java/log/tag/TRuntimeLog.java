/*
 * Formats messages only after the check, so disabled log levels skip the String.format work.
 */
package log.tag;

import android.util.Log;

/**
 * Logs under tags prefixed with "TRuntime.", only when the tag is loggable at the given level.
 */
public abstract class TRuntimeLog {

    private static String tagFor(String tag) {
        // For example, the tag "Audio" becomes "TRuntime.Audio" before the loggable check.
        return "TRuntime." + tag;
    }

    public static void debug(String tag, String msg, Object arg) {
        tag = tagFor(tag);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(msg, arg));
        }
    }

    /**
     * The arguments fill several placeholders in msg, while debug supplies only one argument.
     */
    public static void debugVarargs(String tag, String msg, Object... arg) {
        tag = tagFor(tag);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(msg, arg));
        }
    }

    public static void info(String tag, String msg, Object arg) {
        tag = tagFor(tag);
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format(msg, arg));
        }
    }

    public static void warn(String tag, String msg, Object arg) {
        tag = tagFor(tag);
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, String.format(msg, arg));
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        tag = tagFor(tag);
        if (Log.isLoggable(tag, Log.ERROR)) {
            // The message is passed through as-is, with no formatting, and the throwable goes to
            // Log.e.
            Log.e(tag, msg, tr);
        }
    }
}
