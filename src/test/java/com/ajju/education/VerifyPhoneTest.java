/*
 * Robolectric test of VerifyPhoneNumberActivity opened with an Email extra against the local
 * backend: a wrong OTP keeps it open with an Invalid OTP toast, the right one finishes it with
 * RESULT_OK and sets phoneVerified on that user's backend row, back finishes it, and skip finishes
 * it with result 111.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tornevo.core.activity.VerifyPhoneNumberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneTest {
    /**
     * Each call builds a new activity for the same email.
     */
    private VerifyPhoneNumberActivity start() {
        return Robolectric.buildActivity(VerifyPhoneNumberActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VerifyPhoneNumberActivity.class).putExtra("Email", "asha@example.com")).setup().get();
    }

    @Test
    public void verifyChecksTheTypedOtpForTheEmailBackGoesBackAndSkipReturns111() {
        // There is no @Before here, so the backend is started and base_url set before the first
        // activity.
        TestSupport.startBackend();
        VerifyPhoneNumberActivity activity = start();
        activity.otpInput.setText("1596");   // another user's OTP
        activity.verifyButton.performClick();
        await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // 4821 is the code the test expects the backend to accept for this email.
        activity.otpInput.setText("4821");
        activity.verifyButton.performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(Backend.where("users", "email", "asha@example.com").get(0).getAsJsonObject().get("phoneVerified").getAsBoolean());

        VerifyPhoneNumberActivity back = start();
        back.findViewById(R.id.verify_pass_back_Layout).performClick();
        assertTrue(back.isFinishing());

        VerifyPhoneNumberActivity skip = start();
        skip.skipText.performClick();
        assertTrue(skip.isFinishing());
        // Skip finishes with result code 111 and a Login extra of true, not RESULT_OK.
        assertEquals(111, shadowOf(skip).getResultCode());
        assertTrue(shadowOf(skip).getResultIntent().getBooleanExtra("Login", false));
    }
}
