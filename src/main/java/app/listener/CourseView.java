package app.listener;

import com.tornevo.core.model.DiscountModel;

/** A Google Drive course's screen; its demo request is verified by DemoVerificationCallback. */
public interface CourseView {
    void onCouponApplied(DiscountModel discountModel);
}
