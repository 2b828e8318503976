/*
 * Inflates payment_sheet and caches its views for the payment sheet's code. The constructor finds
 * each of them once: the progress and status views, the price rows, the item header, the coupon
 * input and the payment choices. After that, callers read the fields directly. Only inflate
 * creates it, and it passes no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ajju.education.R;

/** Binding of the payment sheet (layout payment_sheet): item, price rows, coupon input and status, payment options. */
public class CouponViewHolder implements ViewBinding {
    private final View root;
    /**
     * Typed as plain View, so callers can set visibility and clicks on them without a cast.
     */
    public final View progressView, statusView;
    public final ImageView statusIcon;
    public final TextView statusText, originalPriceText, priceText, discountText;
    /**
     * Whole rows, so a caller can hide a label and its amount together.
     */
    public final LinearLayout discountRow, totalRow, originalPriceRow;
    public final TextView itemName, priceKicker, couponText;
    public final ImageView itemImage;
    public final EditText couponEdit;
    /**
     * Plain Views for the coupon input, its button and the payment choices. Only View methods are
     * reachable on them without a cast.
     */
    public final View couponInputLayout, couponButton, primaryPaymentOption, secondaryPaymentOption, installmentOption;

    private CouponViewHolder(View root) {
        this.root = root;
        // Each lookup searches root's tree. An id missing from payment_sheet leaves its field null
        // rather than failing here.
        progressView = root.findViewById(R.id.progress_view);
        statusView = root.findViewById(R.id.status_view);
        statusIcon = root.findViewById(R.id.status_icon);
        statusText = root.findViewById(R.id.status_text);
        originalPriceText = root.findViewById(R.id.original_price_text);
        priceText = root.findViewById(R.id.price_text);
        discountText = root.findViewById(R.id.discount_text);
        discountRow = root.findViewById(R.id.discount_row);
        totalRow = root.findViewById(R.id.total_row);
        originalPriceRow = root.findViewById(R.id.original_price_row);
        itemName = root.findViewById(R.id.item_name);
        priceKicker = root.findViewById(R.id.price_kicker);
        couponText = root.findViewById(R.id.coupon_text);
        itemImage = root.findViewById(R.id.item_image);
        couponEdit = root.findViewById(R.id.coupon_edit);
        couponInputLayout = root.findViewById(R.id.coupon_input_layout);
        couponButton = root.findViewById(R.id.coupon_button);
        primaryPaymentOption = root.findViewById(R.id.primary_payment_option);
        secondaryPaymentOption = root.findViewById(R.id.secondary_payment_option);
        installmentOption = root.findViewById(R.id.installment_option);
    }

    public static CouponViewHolder inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes are dropped until the host
        // sets its own.
        return new CouponViewHolder(inflater.inflate(R.layout.payment_sheet, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
