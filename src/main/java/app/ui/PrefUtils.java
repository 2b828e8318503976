/*
 * Stores one string preference; apply saves asynchronously, so the call returns immediately.
 */
package app.ui;

import android.content.SharedPreferences;

public final class PrefUtils {
    private PrefUtils() {
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
