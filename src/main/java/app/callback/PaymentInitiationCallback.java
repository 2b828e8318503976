/*
 * Reacts to a payment-initiation reply by starting the matching purchase on the backend. When both
 * the call and the response are present, a long transaction-initiated toast is shown. For mode 0
 * only, the purchase request is then built from the order model, the view model's coupon and three
 * values cached in shared preferences, and sent with a PurchaseCallback. Any other mode stops
 * after the toast. A missing call or response, or a transport failure, shows a fixed failure
 * toast.
 */
package app.callback;

import android.widget.Toast;

import com.ajju.education.R;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.OrderModel;
import com.tornevo.core.model.PaymentResponse;

import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import listener.PaymentListener;

import logging.Logger;

import service.PaymentApi;

import ui.ToastHelper;

import java.util.Map;

public final class PaymentInitiationCallback implements Callback<PaymentResponse> {
    public final PaymentViewModel viewModel;
    public final int mode;
    public final PaymentListener listener;
    public final OrderModel orderModel;

    public PaymentInitiationCallback(
            PaymentViewModel viewModel, int mode, PaymentListener listener, OrderModel orderModel
    ) {
        this.viewModel = viewModel;
        this.mode = mode;
        this.listener = listener;
        this.orderModel = orderModel;
    }

    @Override
    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
        if (ResponseChecks.isPresent(call, "call", response, "response")) {
            ToastHelper.showToast(
                    viewModel.application, R.string.transaction_initiated, viewModel.application, Toast
                            .LENGTH_LONG
            );
            if (mode == 0) {
                String installments = "";
                viewModel.editor.putString("RAZORPAY_ORDER_ID", "");
                // The upsell map and the installment model are stored as JSON strings. A missing
                // key makes getString return null, and Gson turns a null string into a null
                // result, so both values can be null from here on.
                Map map = new Gson().fromJson(viewModel.sharedPreferences.getString("COURSE_UPSELL_ITEMS", null),
                        new TypeToken<Map<String, String>>() {}.getType());
                CourseModel courseModel = new Gson().fromJson(
                        viewModel.sharedPreferences.getString("COURSE_INSTALLMENT_MODEL", null), CourseModel.class);
                PaymentApi paymentApi = viewModel.paymentApi;
                String userId = viewModel.loginManager.getUserId();
                int itemId = orderModel.getItemId();
                int itemType = orderModel.getItemType();
                // When no coupon is applied, an empty code is sent.
                String couponCode = viewModel.getCoupon() == null ? "" : viewModel.getCoupon().getCouponCode();
                String studyMaterialSelected = orderModel.isStudyMaterialSelected();
                String bookSelected = orderModel.isBookSelected();
                // The upsell ids are joined from the map's keys, and the whole map is also sent as
                // JSON. When AppUtils.isEmpty reports the map empty, both are sent as empty
                // strings.
                String upsellItemIds = !AppUtils.isEmpty(map) ? AppUtils.joinKeys(map) : "";
                String upsellItemsJson = !AppUtils.isEmpty(map) ? new Gson().toJson(map) : "";
                if (courseModel != null) {
                    installments = AppUtils.formatInstallments(courseModel.getInstallationModels());
                }
                // The last argument is the chosen price plan id, which defaults to "-1" when none
                // was stored.
                paymentApi.purchaseItem(userId, itemId, itemType, couponCode, studyMaterialSelected, bookSelected,
                        upsellItemIds, upsellItemsJson, installments,
                        viewModel.sharedPreferences.getString("COURSE_SELECTED_PRICE_PLAN_ID", "-1"))
                        .enqueue(new PurchaseCallback(viewModel, listener, orderModel));
            }
        } else Toast.makeText(viewModel.application, "Transaction Initiation Failed", Toast
                .LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Call<PaymentResponse> call, Throwable t) {
        Toast.makeText(viewModel.application, "Transaction Initiation Failed", Toast.LENGTH_LONG)
                .show();
        Logger.log("onFailure : callPaymentApi");
    }
}
