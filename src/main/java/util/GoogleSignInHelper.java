package util;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** Builds the Google sign-in options the app signs in and out with. */
public class GoogleSignInHelper {
    public static GoogleSignInHelper instance;

    public GoogleSignInOptions buildOptions(Context context) {
        return new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
    }
}
