/*
 * Hands the list of exams from the backend to the view. On any outcome the view gets what there
 * is, or null.
 */
package app.callback;

import com.tornevo.core.model.DoubtExamDataModel;

import java.util.List;

import app.view.DoubtsView;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The exams a doubt can be asked for, handed to the view's exam spinner. */
public class DoubtExamsCallback implements Callback<List<DoubtExamDataModel>> {
    private final DoubtsView view;

    public DoubtExamsCallback(DoubtsViewModel viewModel, DoubtsView view) {
        this.view = view;
    }

    @Override
    public void onResponse(Call<List<DoubtExamDataModel>> call, Response<List<DoubtExamDataModel>> response) {
        // On an error reply body() is null, so the view gets null, the same as on failure.
        // setExamList must accept null.
        view.setExamList(response.body());
    }

    @Override
    public void onFailure(Call<List<DoubtExamDataModel>> call, Throwable t) {
        Logger.log("getDoubtExams failed", t);
        // A network failure reaches the view as a null list, after logging.
        view.setExamList(null);
    }
}
