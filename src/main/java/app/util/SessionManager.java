/*
 * Reads the signed-in user's id, name, email and mobile from the preferences AppUtils returns, and
 * signs out by removing those four keys.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user, kept in the app's preferences. */
public class SessionManager {
    public static final String USER_ID = "USER_ID", USER_NAME = "USER_NAME", EMAIL = "EMAIL", MOBILE = "MOBILE";
    public final Context context;
    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        this.context = context;
        this.preferences = AppUtils.getPreferences(context);
    }

    /**
     * Each getter returns an empty string when its key is absent, as after logout, never null.
     */
    public String getUserId() {
        return preferences.getString(USER_ID, "");
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, "");
    }

    public String getEmail() {
        return preferences.getString(EMAIL, "");
    }

    public String getMobile() {
        return preferences.getString(MOBILE, "");
    }

    /**
     * commit writes synchronously, so the keys are gone once this returns; every other preference
     * entry is left as it is.
     */
    public void logout() {
        preferences.edit().remove(USER_ID).remove(USER_NAME).remove(EMAIL).remove(MOBILE).commit();
    }
}
