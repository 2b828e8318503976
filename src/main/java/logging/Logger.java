package logging;

import android.util.Log;

/** The app's one logger: every Logger the screens import points here. */
public final class Logger {
    private static final String TAG = "education";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void log(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
