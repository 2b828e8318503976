/*
 * Runs a BaseActivity step posted for later, and does nothing if the activity is already
 * finishing. Action 0 shows the payment-failed dialog; any other value restarts at MainActivity.
 */
package app.ui;

import android.content.Intent;

import com.tornevo.core.activity.MainActivity;

/** BaseActivity's delayed steps: 0 shows the payment-failed dialog, 1 restarts the app after sign-out. */
public class DelayedAction implements Runnable {
    private final BaseActivity activity;
    private final int action;

    public DelayedAction(BaseActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        if (action == 0) {
            activity.paymentFailedDialog.show();
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            // Together these flags clear the whole task, so Back can't return to the old screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
