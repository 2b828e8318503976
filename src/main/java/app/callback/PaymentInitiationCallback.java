package app.callback;

import android.content.SharedPreferences;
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
    public final PaymentViewModel manager;
    public final int mode;
    public final PaymentListener listener;
    public final OrderModel orderModel;

    public PaymentInitiationCallback(
            PaymentViewModel manager, int mode, PaymentListener listener, OrderModel orderModel
    ) {
        this.manager = manager;
        this.mode = mode;
        this.listener = listener;
        this.orderModel = orderModel;
    }

    @Override
    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
        if (ResponseChecks.isPresent(call, "call", response, "response")) {
            ToastHelper.showToast(
                    manager.application, R.string.transaction_initiated, manager.application, Toast
                            .LENGTH_LONG
            );
            if (mode == 0) {
                SharedPreferences.Editor editor = manager.editor;
                String installments = "";
                editor.putString("RAZORPAY_ORDER_ID", "");
                Map map = (Map) new Gson().fromJson(manager.sharedPreferences.getString("COURSE_UPSELL_ITEMS", null),
                        new TypeToken<Map<String, String>>() {}.getType());
                CourseModel courseModel = new Gson().fromJson(
                        manager.sharedPreferences.getString("COURSE_INSTALLMENT_MODEL", null), CourseModel.class);
                PaymentApi paymentApi = manager.paymentApi;
                String userId = manager.loginManager.getUserId();
                int itemId = orderModel.getItemId();
                int itemType = orderModel.getItemType();
                String couponCode = manager.getCoupon() == null ? "" : manager.getCoupon().getCouponCode();
                String studyMaterialSelected = orderModel.isStudyMaterialSelected();
                String bookSelected = orderModel.isBookSelected();
                String upsellItemIds = !AppUtils.isEmpty(map) ? AppUtils.joinKeys(map) : "";
                String upsellItemsJson = !AppUtils.isEmpty(map) ? new Gson().toJson(map) : "";
                if (courseModel != null) {
                    installments = AppUtils.formatInstallments(courseModel.getInstallationModels());
                }
                paymentApi.purchaseItem(userId, itemId, itemType, couponCode, studyMaterialSelected, bookSelected,
                        upsellItemIds, upsellItemsJson, installments,
                        manager.sharedPreferences.getString("COURSE_SELECTED_PRICE_PLAN_ID", "-1"))
                        .enqueue(new PurchaseCallback(manager, listener, orderModel));
            }
        } else Toast.makeText(manager.application, "Transaction Initiation Failed", Toast
                .LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Call<PaymentResponse> call, Throwable t) {
        Toast.makeText(manager.application, "Transaction Initiation Failed", Toast.LENGTH_LONG)
                .show();
        Logger.log("onFailure : callPaymentApi");
    }
}
