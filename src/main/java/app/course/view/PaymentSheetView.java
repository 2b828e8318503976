package app.course.view;

import com.tornevo.core.model.DiscountModel;

/** A course page's payment sheet: closing it, refreshing the payment, and a coupon's result. */
public interface PaymentSheetView {
    void dismissSheets();

    void onRefresh();

    void applyDiscount(DiscountModel discountModel);
}
