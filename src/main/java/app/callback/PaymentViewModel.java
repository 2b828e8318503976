package app.callback;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.tornevo.core.Appx;
import com.tornevo.core.model.DiscountModel;

import app.ui.BaseActivity;
import app.util.AppUtils;
import app.util.SessionManager;
import com.tornevo.core.model.PaymentResponse;
import listener.PaymentListener;
import logging.Logger;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The payment in progress: the coupon applied to it and the preferences checkout reads. */
public class PaymentViewModel extends ViewModel {
    public final SharedPreferences sharedPreferences;
    public DiscountModel coupon;

    public PaymentViewModel() {
        Application application = Appx.instance;
        sharedPreferences = AppUtils.getPreferences(application);
    }

    public DiscountModel getCoupon() {
        return coupon;
    }

    /** What a coupon's check hands back: its discount, or null for an invalid coupon. */
    public interface CouponListener {
        void onCouponChecked(DiscountModel discount);
    }

    public double formatPrice(String price) {
        return Double.parseDouble(price);
    }

    public boolean isCouponEnabled() {
        return sharedPreferences.getBoolean("COUPON_ENABLED", true);
    }

    /** A screen shown again starts its payment afresh, without the coupon of an earlier one. */
    public void refresh() {
        coupon = null;
    }

    /** Checks the coupon for the item at the backend; a valid one is kept for checkout. */
    public void applyCoupon(String couponCode, String itemId, int itemType, CouponListener listener) {
        ApiClient.getInstance().getApi().applyCoupon(couponCode, itemId, itemType).enqueue(new Callback<DiscountModel>() {
            @Override
            public void onResponse(Call<DiscountModel> call, Response<DiscountModel> response) {
                coupon = response.isSuccessful() ? response.body() : null;
                listener.onCouponChecked(coupon);
            }

            @Override
            public void onFailure(Call<DiscountModel> call, Throwable t) {
                Logger.log("applyCoupon failed", t);
                listener.onCouponChecked(null);
            }
        });
    }

    /** Creates the order (unpaid) at the backend, then opens the host's checkout for it. */
    public void makePayment(Activity activity, PaymentListener listener, double amount, int itemId, int itemType, int installment, int studyMaterial, int book) {
        String couponCode = coupon == null ? "" : coupon.getCouponCode();
        ApiClient.getInstance().getApi().createOrder(new SessionManager(activity).getUserId(), itemType, itemId, couponCode).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    sharedPreferences.edit().putString("RAZORPAY_ORDER_ID", response.body().getOrderId()).apply();
                    ((BaseActivity) activity).startCourseCheckout(activity, itemId, itemType, "Course", amount, studyMaterial, book);
                } else {
                    listener.onPaymentError("Order failed: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                listener.onPaymentError(String.valueOf(t.getMessage()));
            }
        });
    }
}
