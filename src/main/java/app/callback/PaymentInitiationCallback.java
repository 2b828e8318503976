package app.callback;

import android.content.SharedPreferences;
import android.widget.Toast;

import checks.ArgChecks;

import com.ajju.education.R;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.OrderModel;
import com.tornevo.core.model.PaymentResponse;

import helper.AppUtils;

import http.Call;
import http.Callback;
import http.Response;

import json.JsonConverter;

import listeners.PaymentListener;

import logging.Logger;

import service.PaymentApi;

import ui.ToastHelper;

import java.util.Map;

public final class PaymentInitiationCallback implements Callback<PaymentResponse> {
    public final PaymentManager manager;
    public final int mode;
    public final PaymentListener listener;
    public final OrderModel orderModel;

    public PaymentInitiationCallback(
            PaymentManager manager, int mode, PaymentListener listener, OrderModel orderModel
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
                Map map = (Map) new JsonConverter().fromJson(manager.preferences.getString("COURSE_UPSELL_ITEMS", null),
                        new UpsellItemsType().type);
                CourseModel courseModel = new JsonConverter().fromJson(
                        manager.preferences.getString("COURSE_INSTALLMENT_MODEL", null), CourseModel.class);
                PaymentApi paymentApi = manager.paymentApi;
                String userId = manager.loginManager.getUserId();
                int itemId = orderModel.getItemId();
                int itemType = orderModel.getItemType();
                String couponCode = manager.getAppliedCoupon() == null ? "" : manager.getAppliedCoupon().getCouponCode();
                String studyMaterialSelected = orderModel.isStudyMaterialSelected();
                String bookSelected = orderModel.isBookSelected();
                String upsellItemIds = !AppUtils.isNullOrEmpty(map) ? AppUtils.mapToString(map) : "";
                String upsellItemsJson = !AppUtils.isNullOrEmpty(map) ? new JsonConverter().toJson(map) : "";
                if (!AppUtils.isNull(courseModel)) {
                    installments = AppUtils.toInstallmentString(courseModel.getInstallationModels());
                }
                paymentApi.purchaseItem(userId, itemId, itemType, couponCode, studyMaterialSelected, bookSelected,
                        upsellItemIds, upsellItemsJson, installments,
                        manager.preferences.getString("COURSE_SELECTED_PRICE_PLAN_ID", "-1"))
                        .enqueue(new PurchaseCallback(manager, listener, orderModel));
            }
        } else Toast.makeText(manager.application, "Transaction Initiation Failed", Toast
                .LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Call<PaymentResponse> call, Throwable t) {
        ArgChecks.checkNotNull(call, "call");
        ArgChecks.checkNotNull(t, "");
        Toast.makeText(manager.application, "Transaction Initiation Failed", Toast.LENGTH_LONG)
                .show();
        Logger.log("onFailure : callPaymentApi");
    }
}
