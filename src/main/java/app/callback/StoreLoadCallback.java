/*
 * Handles the product list reply: a success with a body goes to the view, and every other result
 * goes to StoreViewModel.handleError as a code.
 */
package app.callback;

import com.tornevo.core.model.ProductResponse;

import app.listener.ProductListView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Shows the products or books the backend sent, or hands the failure to the view model. */
public class StoreLoadCallback implements Callback<ProductResponse> {
    private final StoreViewModel viewModel;
    private final ProductListView view;

    public StoreLoadCallback(StoreViewModel viewModel, ProductListView view) {
        this.viewModel = viewModel;
        this.view = view;
    }

    @Override
    public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // The loading indicator is cleared only on this path, before the products are shown.
            view.showLoading(false);
            view.showProducts(response.body().getData());
        } else {
            // The HTTP code decides the toast, so 401 gives the session-timeout message and 500
            // the server error.
            viewModel.handleError(view, response.code());
        }
    }

    @Override
    public void onFailure(Call<ProductResponse> call, Throwable t) {
        // Any network failure is reported as 1001, so it always shows the no-internet message.
        viewModel.handleError(view, 1001);
    }
}
