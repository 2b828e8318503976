package view;

import com.tornevo.core.model.DiscountModel;

/** A screen that applies a coupon and shows progress while a payment request runs. */
public interface PaymentView {
    void showCouponResult(DiscountModel discountModel);

    void showProgress();

    void hideProgress();
}
