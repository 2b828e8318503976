/*
 * Reports a doubt deletion's outcome to the view as a single boolean. Success is judged from the
 * HTTP status alone, and a network failure is logged and reported as false.
 */
package app.callback;

import com.tornevo.core.model.StatusResponseModel;

import app.view.DoubtsView;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A doubt's deletion; the view's flag tells whether it succeeded. */
public class DeleteDoubtCallback implements Callback<StatusResponseModel> {
    private final DoubtsView view;

    public DeleteDoubtCallback(DoubtsView view, DoubtsViewModel viewModel) {
        this.view = view;
    }

    @Override
    public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
        // true only for a 2xx reply. The status model in the body is not read.
        view.onDoubtDeleted(response.isSuccessful());
    }

    @Override
    public void onFailure(Call<StatusResponseModel> call, Throwable t) {
        Logger.log("deleteDoubt failed", t);
        // Logged first, then reported as false, the same as an error reply.
        view.onDoubtDeleted(false);
    }
}
