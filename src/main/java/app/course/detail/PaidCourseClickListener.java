/*
 * Handles CourseDetailFragment's clicks, each instance fixed to one kind. Input is checked here
 * before any network step. The phone number must be non-empty and exactly 10 characters, and the
 * coupon must be non-empty. Valid input goes to the course or payment view model along with the
 * selected course. Any kind above 3 closes the coupon sheet and starts the purchase.
 */
package app.course.detail;

import android.view.View;
import android.widget.Toast;

import com.ajju.education.R;
import com.tornevo.core.model.DiscountRequestModel;

/**
 * CourseDetailFragment's clicks, by kind: 0 closes the demo dialog, 1 sends its phone number, 2
 * shows the coupon input, 3 sends the coupon, 4 buys the course.
 */
public final class PaidCourseClickListener implements View.OnClickListener {
    public final CourseDetailFragment fragment;
    public final int kind;

    public PaidCourseClickListener(CourseDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CourseDetailFragment f = fragment;
        switch (kind) {
            case 0:
                f.requestDemoDialog.dismiss();
                return;
            case 1: {
                // The text is not trimmed, so spaces count toward the 10 characters, and an empty
                // number gets its own message before the length check.
                String number = f.requestNumberEditText.getText().toString();
                if (number.isEmpty()) {
                    Toast.makeText(f.getActivity(), R.string.please_enter_your_phone_number_to_continue, Toast.LENGTH_LONG).show();
                } else if (number.length() != 10) {
                    Toast.makeText(f.getActivity(), R.string.please_enter_10_digit_number, Toast.LENGTH_LONG).show();
                } else {
                    f.requestDemoDialog.dismiss();
                    f.courseViewModel.requestDemo(f, f.selectedCourse.getId(), number);
                }
                return;
            }
            case 2:
                f.couponLayout.setVisibility(View.VISIBLE);
                return;
            case 3: {
                String code = f.couponEditText.getText().toString();
                if (code.isEmpty()) {
                    Toast.makeText(f.getActivity(), R.string.coupon_alert, Toast.LENGTH_SHORT).show();
                } else {
                    // Sends the coupon as a DiscountRequestModel holding the code, an empty
                    // string, "1" and the course id.
                    f.paymentViewModel.applyCoupon(f, new DiscountRequestModel(code, "", "1", f.selectedCourse.getId()));
                }
                return;
            }
            default:
                f.couponSheet.dismiss();
                f.courseViewModel.purchaseCourse(f, f.selectedCourse, 0, 0, 0);
        }
    }
}
