/*
 * When a Google sign-out task completes, clears the GOOGLE_SIGN_IN preference flag and logs
 * whether it succeeded. The flag is cleared even if the task failed.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import logging.Logger;

public class GoogleSignOutListener implements OnCompleteListener<Void> {
    private final BaseActivity activity;

    public GoogleSignOutListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        activity.preferences.edit().putBoolean("GOOGLE_SIGN_IN", false).apply();
        Logger.log("Google SignOut: " + task.isSuccessful());
    }
}
