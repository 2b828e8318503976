/*
 * Finishes the purchase request: it stores the returned order id in the payment preferences and
 * gives the backend's message to the payment listener.
 */
package app.callback;

import com.tornevo.core.model.OrderModel;
import com.tornevo.core.model.PaymentResponse;

import listener.PaymentListener;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Keeps the order id of the purchase the backend recorded (unpaid), which checkout then pays. */
public class PurchaseCallback implements Callback<PaymentResponse> {
    private final PaymentViewModel viewModel;
    private final PaymentListener listener;
    private final OrderModel orderModel;

    public PurchaseCallback(PaymentViewModel viewModel, PaymentListener listener, OrderModel orderModel) {
        this.viewModel = viewModel;
        this.listener = listener;
        this.orderModel = orderModel;
    }

    @Override
    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
        // The body is used only when the reply is a success and the body is non-null.
        if (ResponseChecks.isPresent(call, "call", response, "response")) {
            // commit writes synchronously, so the order id is already saved when the listener is
            // told.
            viewModel.editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId()).commit();
            listener.onPaymentMessage(response.body().getMessage());
        } else {
            // An error reply reports its HTTP code, for example "purchaseItem failed: 500".
            listener.onPaymentError("purchaseItem failed: " + response.code());
        }
    }

    @Override
    public void onFailure(Call<PaymentResponse> call, Throwable t) {
        // The log names the item, but the listener receives only the exception's message, which
        // may be null.
        Logger.log("purchaseItem failed for item " + orderModel.getItemId(), t);
        listener.onPaymentError(t.getMessage());
    }
}
