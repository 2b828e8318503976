/*
 * One listener class serves both OTP-screen controls, chosen by the action number given at
 * construction: 0 goes back and any other value verifies.
 */
package ui;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.tornevo.core.activity.VerifyPhoneNumberActivity;

import viewmodel.DataViewModel;

/** The OTP screen's controls: 0 goes back, 1 verifies the typed OTP for the screen's email. */
public final class ControlClickListener implements View.OnClickListener {
    private final VerifyPhoneNumberActivity activity;
    private final int action;

    public ControlClickListener(VerifyPhoneNumberActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Any action other than 0 verifies. DataViewModel comes from the activity's
        // ViewModelProvider, so every click reuses the same instance for that activity.
        if (action == 0) activity.onBackPressed();
        else new ViewModelProvider(activity).get(DataViewModel.class).verifyOtp(activity, activity.otpInput.getText().toString());
    }
}
