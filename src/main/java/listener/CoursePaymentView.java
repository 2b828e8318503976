package listener;

import com.tornevo.core.model.DiscountModel;

/** The payment steps of a course page: checkout, coupon result and the demo request's OTP dialog. */
public interface CoursePaymentView {
    void openPayment();

    void startPayment();

    void onDiscountApplied(DiscountModel discountModel);

    void showOtpDialog();

    void dismissOtpDialog();
}
