/*
 * One click handler class for CourseDetailFragment2, where the kind number picks the action. Kind
 * 0 builds the demo-request dialog and wires its cancel (5) and submit (6) buttons, and kind 1
 * builds the payment sheet and wires the coupon link (2), coupon submit (3) and payment row (4).
 * The handlers share state through the fragment's public fields: kinds 0 and 1 store the dialog
 * and its views there, and the later kinds read them. So kinds 5 and 6 need kind 0 to have run,
 * and kinds 2 to 4 need kind 1.
 */
package app.course.detail;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.BaseActivity;

import com.tornevo.core.model.DiscountRequestModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Each instance is fixed to one fragment and one kind when built, so one class serves every button
 * in the two dialogs.
 */
public final class DetailClickListener implements View.OnClickListener {
    /**
     * Values 0 to 5 have their own case, and any other value runs the default branch, which
     * handles the phone-number submit created as kind 6.
     */
    public final int kind;
    public final CourseDetailFragment2 fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CourseDetailFragment2 courseFragment = this.fragment;
                courseFragment.demoDialog = new Dialog(courseFragment.getActivity());
                courseFragment.demoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background lets the dialog layout's own shape show instead
                // of the default dialog frame.
                courseFragment.demoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                courseFragment.demoDialog.setContentView(com.ajju.education.R.layout.dialog_request_demo);
                courseFragment.phoneEditText = (EditText) courseFragment.demoDialog.findViewById(com.ajju.education.R.id.number);
                courseFragment.submitRequestButton = (Button) courseFragment.demoDialog.findViewById(com.ajju.education.R.id.submit_request);
                courseFragment.cancelRequestButton = (Button) courseFragment.demoDialog.findViewById(com.ajju.education.R.id.cancel_request);
                courseFragment.demoDialog.show();
                // The new dialog's buttons get listeners bound to the same fragment, so cancel and
                // submit act on the dialog just stored in demoDialog.
                courseFragment.cancelRequestButton.setOnClickListener(new DetailClickListener(courseFragment, 5));
                courseFragment.submitRequestButton.setOnClickListener(new DetailClickListener(courseFragment, 6));
                return;
            }
            case 1: {
                CourseDetailFragment2 courseFragment = this.fragment;
                // The sheet and all its views are rebuilt on each click and replace the fragment's
                // earlier references.
                courseFragment.bottomSheetDialog = new BottomSheetDialog(courseFragment.getActivity(), 0);
                courseFragment.bottomSheetDialog.setContentView(com.ajju.education.R.layout.dialog_payments);
                courseFragment.bottomSheetDialog.setCanceledOnTouchOutside(true);
                courseFragment.discountLabelView = (TextView) courseFragment.bottomSheetDialog.findViewById(com.ajju.education.R.id.apply_coupon);
                courseFragment.couponInputLayout = (LinearLayout) courseFragment.bottomSheetDialog.findViewById(com.ajju.education.R.id.coupon_layout);
                courseFragment.couponEditText = (EditText) courseFragment.bottomSheetDialog.findViewById(com.ajju.education.R.id.coupon_text);
                courseFragment.couponApplyLayout = (LinearLayout) courseFragment.bottomSheetDialog.findViewById(com.ajju.education.R.id.submit_coupon);
                courseFragment.couponResultLayout = (LinearLayout) courseFragment.bottomSheetDialog.findViewById(com.ajju.education.R.id.coupon_message_layout);
                courseFragment.couponStatusIcon = (ImageView) courseFragment.bottomSheetDialog.findViewById(com.ajju.education.R.id.coupon_icon);
                courseFragment.couponMessageView = (TextView) courseFragment.bottomSheetDialog.findViewById(com.ajju.education.R.id.coupon_message);
                // The coupon link is shown only when the payment view model reports coupons as
                // enabled.
                if (courseFragment.paymentViewModel.isCouponEnabled()) {
                    courseFragment.discountLabelView.setVisibility(View.VISIBLE);
                } else {
                    courseFragment.discountLabelView.setVisibility(View.GONE);
                }
                courseFragment.discountLabelView.setOnClickListener(new DetailClickListener(courseFragment, 2));
                courseFragment.couponApplyLayout.setOnClickListener(new DetailClickListener(courseFragment, 3));
                ((LinearLayout) courseFragment.bottomSheetDialog.findViewById(com.ajju.education.R.id.razorpay_layout)).setOnClickListener(new DetailClickListener(courseFragment, 4));
                if (!courseFragment.bottomSheetDialog.isShowing()) {
                    courseFragment.bottomSheetDialog.show();
                    return;
                }
                return;
            }
            case 2:
                // Only reveals the code input, and entering and sending the code is left to kind
                // 3.
                this.fragment.couponInputLayout.setVisibility(View.VISIBLE);
                return;
            case 3: {
                CourseDetailFragment2 courseFragment = this.fragment;
                // An empty code shows a short toast and sends no request.
                if (courseFragment.couponEditText.getText().toString().isEmpty()) {
                    Toast.makeText(courseFragment.getActivity(), courseFragment.getActivity().getResources().getString(com.ajju.education.R.string.coupon_alert), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Sends the typed code and the course id, with the fragment's detailFragment
                    // field as the target for the result.
                    courseFragment.paymentViewModel.applyCoupon(courseFragment.detailFragment, new DiscountRequestModel(courseFragment.couponEditText.getText().toString(), "", "1", courseFragment.course.getId()));
                    return;
                }
            }
            case 4: {
                CourseDetailFragment2 courseFragment = this.fragment;
                // The sheet is closed before the purchase starts, so it is not left over the
                // payment flow.
                courseFragment.bottomSheetDialog.dismiss();
                courseFragment.courseViewModel.purchaseCourse(courseFragment.detailFragment, courseFragment.course, 0, 0, 0);
                return;
            }
            case 5:
                this.fragment.demoDialog.dismiss();
                return;
            // The phone number must be exactly 10 characters. Empty input or any other length
            // shows a long toast and leaves the dialog open.
            default: {
                CourseDetailFragment2 courseFragment = this.fragment;
                // The empty check comes first, so blank input gets its own message rather than the
                // length message.
                if (courseFragment.phoneEditText.getText().toString().isEmpty()) {
                    BaseActivity activity = (BaseActivity) courseFragment.getActivity();
                    Toast.makeText(activity, activity.getResources().getString(com.ajju.education.R.string.please_enter_your_phone_number_to_continue), Toast.LENGTH_LONG).show();
                    return;
                } else if (courseFragment.phoneEditText.getText().toString().length() == 10) {
                    // The dialog closes before the request is sent, so it is gone whatever the
                    // request's outcome.
                    courseFragment.demoDialog.dismiss();
                    courseFragment.courseViewModel.requestDemo(courseFragment.detailFragment, courseFragment.course.getId(), courseFragment.phoneEditText.getText().toString());
                    return;
                } else {
                    BaseActivity activity = (BaseActivity) courseFragment.getActivity();
                    Toast.makeText(activity, activity.getResources().getString(com.ajju.education.R.string.please_enter_10_digit_number), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
    }

    /**
     * Arguments are (fragment, kind), the reverse of the field order above.
     */
    public DetailClickListener(CourseDetailFragment2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
