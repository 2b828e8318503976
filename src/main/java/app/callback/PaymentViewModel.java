package app.callback;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.tornevo.core.Appx;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.DiscountRequestModel;
import com.tornevo.core.model.OrderModel;

import app.util.AppUtils;
import app.util.SessionManager;
import listener.PaymentListener;
import logging.Logger;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import service.PaymentApi;
import view.PaymentView;

/** The payment in progress: the coupon applied to it and the preferences checkout reads. */
public class PaymentViewModel extends ViewModel {
    public final SharedPreferences sharedPreferences;
    public DiscountModel coupon;
    public final Application application;
    public final SharedPreferences.Editor editor;
    public final PaymentApi paymentApi;
    public final SessionManager loginManager;
    private boolean couponEnabled;

    public PaymentViewModel() {
        Application application = Appx.instance;
        sharedPreferences = AppUtils.getPreferences(application);
        this.application = application;
        editor = sharedPreferences.edit();
        paymentApi = ApiClient.getInstance().create(PaymentApi.class);
        loginManager = new SessionManager(application);
    }

    public DiscountModel getCoupon() {
        return coupon;
    }

    public boolean isCouponEnabled() {
        return couponEnabled;
    }

    /** A shown price ("₹ 499", "499") as an amount; 0 when there is none. */
    public double formatPrice(String price) {
        String amount = price == null ? "" : price.replace("₹", "").trim();
        return amount.isEmpty() ? 0 : Double.parseDouble(amount);
    }

    /** Sends the payment's initiation; in mode 0 a good reply goes on to record the purchase. */
    public void makePayment(Activity activity, PaymentListener listener, double amount, int itemId, int itemType, int mode, int studyMaterial, int book) {
        OrderModel order = new OrderModel(itemId, itemType, studyMaterial, book);
        paymentApi.initiatePayment(loginManager.getUserId(), itemId, itemType, amount)
                .enqueue(new PaymentInitiationCallback(this, mode, listener, order));
    }

    /** Drops the coupon of an earlier sheet and asks the backend whether coupons can be applied. */
    public void refresh() {
        coupon = null;
        paymentApi.getCouponStatus().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                couponEnabled = response.isSuccessful() && response.body() != null && response.body().get("enabled").getAsBoolean();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.log("getCouponStatus failed", t);
            }
        });
    }

    /** What a coupon's check hands back: its discount, or null for an invalid coupon. */
    public interface CouponListener {
        void onCouponChecked(DiscountModel discount);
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

    /** Sends the coupon for the item; the view shows its discount, or null for a coupon the backend refuses. */
    public void applyCoupon(PaymentView view, DiscountRequestModel request) {
        view.showProgress();
        applyCoupon(request.couponCode, request.itemId, Integer.parseInt(request.itemType), view::showCouponResult);
    }
}
