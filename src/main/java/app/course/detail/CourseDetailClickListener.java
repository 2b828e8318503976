/*
 * Carries out CourseDetailFragment4's clicks, with each instance tied to one kind; it reads and
 * writes the fragment's public dialogs, bindings and view models. Buying opens a pricing plan
 * sheet or, when there are no plans, goes straight to proceedWithPlan. The payment kinds first
 * close the purchase sheet, then open payment, the EMI screen or startPayment. Coupons and demo
 * requests check their input locally before any view model call.
 */
package app.course.detail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.tornevo.core.activity.EmiActivity;

import app.adapter.PricingPlansAdapter;
import app.util.AppUtils;
import in.aabhasjindal.otptextview.OtpTextView;

/**
 * The clicks of CourseDetailFragment4, by kind: 0 fullscreen, 1 and 3 demo request, 2 buy (plan
 * sheet), 4 EMI, 5 demo PDF, 6/7 demo dialog cancel/submit, 8/9 OTP cancel/submit, 10 full payment,
 * 11 installments, 12 coupon, 13 pay now, 14 upsell proceed.
 */
public final class CourseDetailClickListener implements View.OnClickListener {
    public final CourseDetailFragment4 fragment;
    public final int kind;

    public CourseDetailClickListener(CourseDetailFragment4 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** Opens the EMI request screen for the course. */
    static void openEmi(CourseDetailFragment4 fragment) {
        // Static and package-visible so CourseClickListener's installments kind opens the same
        // screen; only the course id travels, as the "courseid" extra.
        fragment.activity.startActivity(new Intent(fragment.activity, EmiActivity.class).putExtra("courseid", fragment.course.getId()));
    }

    @Override
    public void onClick(View view) {
        CourseDetailFragment4 f = this.fragment;
        switch (kind) {
            case 0:
                // Toggles from the requested orientation, so any value other than landscape,
                // including unspecified, turns into landscape.
                f.activity.setRequestedOrientation(f.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 1:
            case 3:
                f.showRequestDemoDialog();
                break;
            case 2:
                if (AppUtils.isNullOrEmpty(f.course.getPricingPlans())) {
                    // With no plans (null or empty, as isNullOrEmpty judges), the sheet is skipped
                    // and "-1" goes straight to proceedWithPlan.
                    f.proceedWithPlan("-1");
                    break;
                }
                RecyclerView plans = new RecyclerView(f.activity);
                // The list is built in code, so the plan_recycler id is set here; the sheet is
                // kept in the fragment's pricingPlanSheet field.
                plans.setId(R.id.plan_recycler);
                plans.setLayoutManager(new LinearLayoutManager(f.activity));
                plans.setAdapter(new PricingPlansAdapter(f.course, f.course.getPricingPlans(), f));
                f.pricingPlanSheet = new BottomSheetDialog(f.activity, R.style.SheetDialog);
                f.pricingPlanSheet.setContentView(plans);
                f.pricingPlanSheet.show();
                break;
            case 4:
            case 11:
                f.dismissPurchaseSheet();
                openEmi(f);
                break;
            case 5:
                f.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(f.course.getCourseDemoPdf())));
                break;
            case 6:
                f.requestDemoDialog.dismiss();
                break;
            case 7:
                String number = f.requestDemoBinding.number.getText().toString().trim();
                // Only the length is checked, after trimming: exactly 10 characters, so "12345
                // 67890" fails because of its inner space.
                if (number.length() != 10) {
                    Toast.makeText(f.activity, R.string.please_enter_10_digit_number, Toast.LENGTH_SHORT).show();
                } else {
                    f.requestDemoDialog.dismiss();
                    f.courseViewModel.requestDemo(f, f.course.getId(), number);
                }
                break;
            case 9:
                // Reads the code from the OTP dialog's otp_view and passes dismissOtpDialog for
                // the view model to call.
                f.courseViewModel.verifyOtp(f.course.getId(), ((OtpTextView) f.otpDialog.findViewById(R.id.otp_view)).getOTP(), f::dismissOtpDialog);
                break;
            case 8:
                f.dismissOtpDialog();
                break;
            case 10:
                f.dismissPurchaseSheet();
                f.openPayment();
                break;
            case 12:
                // A coupon takes two taps. The first only reveals the input. Later taps check that
                // the input is non-empty, show progress, and send the trimmed code with the course
                // id and 1, with onDiscountApplied as the callback.
                if (f.emiBinding.couponInputLayout.getVisibility() != View.VISIBLE) {
                    f.emiBinding.couponInputLayout.setVisibility(View.VISIBLE);
                } else if (AppUtils.isNullOrEmpty(f.emiBinding.couponEdit.getText().toString())) {
                    Toast.makeText(f.activity, R.string.coupon_alert, Toast.LENGTH_SHORT).show();
                } else {
                    f.showProgressDialog();
                    f.paymentViewModel.applyCoupon(f.emiBinding.couponEdit.getText().toString().trim(), f.course.getId(), 1, f::onDiscountApplied);
                }
                break;
            case 13:
                f.dismissPurchaseSheet();
                f.startPayment();
                break;
            case 14:
                // Saves the chosen upsells as JSON under COURSE_UPSELL_ITEMS before the payment
                // sheet opens; apply writes asynchronously.
                f.preferences.edit().putString("COURSE_UPSELL_ITEMS", new Gson().toJson(f.selectedUpSells)).apply();
                f.upSellSheet.dismiss();
                f.showPaymentSheet();
                break;
        }
    }
}
