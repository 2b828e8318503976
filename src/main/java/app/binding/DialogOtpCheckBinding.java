/*
 * Wraps an inflated OTP dialog view and caches its number text and its two actions. bind does no
 * inflation.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ajju.education.R;

/** Binding of the OTP dialog (layout dialog_otp_check). */
public class DialogOtpCheckBinding implements ViewBinding {
    private final View root;
    /**
     * All three are TextViews. An id missing from the view leaves its field null.
     */
    public final TextView txtOtpNumber, cancel, otpSubmit;

    private DialogOtpCheckBinding(View root) {
        this.root = root;
        txtOtpNumber = root.findViewById(R.id.txt_otp_number);
        cancel = root.findViewById(R.id.cancel);
        otpSubmit = root.findViewById(R.id.otp_submit);
    }

    public static DialogOtpCheckBinding bind(View view) {
        return new DialogOtpCheckBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
