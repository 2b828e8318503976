/*
 * Buys a product in two steps. A Retrofit call creates the order from the user, the product id,
 * and the chosen size, colour and quantity. On success, the returned order id is saved and
 * BaseActivity's checkout opens with item type 3 and the fragment's price. Failed or empty
 * responses are only logged.
 */
package app.course.detail;

import android.view.View;

import com.tornevo.core.model.PaymentResponse;
import com.tornevo.core.model.ProductDataItem;

import app.ui.BaseActivity;
import logging.Logger;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Buy: orders the product, unpaid, in the chosen size, colour and quantity, then opens checkout for that order. */
public class ProductBuyClickListener implements View.OnClickListener {
    private static final int ITEM_TYPE_PRODUCT = 3;
    private final ProductInfoFragment fragment;

    public ProductBuyClickListener(ProductInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ProductDataItem product = fragment.product;
        ApiClient.getInstance().getApi().buyProduct(fragment.loginManager.getUserId(), product.getId(), fragment.selectedSize,
                fragment.selectedColor, fragment.selectedQuantity).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // Only a successful response with a body goes on; the product id and price are
                // strings, parsed to int and double for checkout.
                if (response.isSuccessful() && response.body() != null) {
                    // commit writes synchronously, so the order id is stored under
                    // RAZORPAY_ORDER_ID before checkout starts.
                    fragment.editor.putString("RAZORPAY_ORDER_ID", response.body().getOrderId()).commit();
                    ((BaseActivity) fragment.activity).startCourseCheckout(fragment.activity, Integer.parseInt(product.getId()),
                            ITEM_TYPE_PRODUCT, product.getTitle(), Double.parseDouble(fragment.price), 0, 0);
                } else {
                    Logger.log("buyProduct failed: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Logger.log("buyProduct failed", t);
            }
        });
    }
}
