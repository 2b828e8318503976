/*
 * Handles the backend's create-order response: on success it stores the order id through the feed
 * view model's editor, then runs the view model's onOrderCreated hook if one is set.
 */
package callback;

import com.tornevo.core.model.PaymentResponse;

import app.callback.FeedViewModel;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Keeps the id of the order the backend created, which checkout then pays. */
public class PaymentCallback implements Callback<PaymentResponse> {
    private final FeedViewModel viewModel;

    public PaymentCallback(FeedViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // commit is synchronous, so the id under RAZORPAY_ORDER_ID is already written when
            // onOrderCreated runs and reads it.
            viewModel.editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId()).commit();
            if (viewModel.onOrderCreated != null) viewModel.onOrderCreated.run();
        } else {
            // A failed or bodiless response only logs its HTTP code; onOrderCreated does not run
            // here or in onFailure.
            Logger.log("createOrder failed: " + response.code());
        }
    }

    @Override
    public void onFailure(Call<PaymentResponse> call, Throwable t) {
        Logger.log("createOrder failed", t);
    }
}
