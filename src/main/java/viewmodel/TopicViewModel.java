/*
 * Loads one course's recordings and drives a RecordsView through the request. The refresh
 * indicator is turned on first, and on a successful reply the list inside the response envelope is
 * shown. An error status is shown by parsing the error body as a StatusResponseModel and taking
 * its message, and a network failure shows the exception's message.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.ResponseModel;
import com.tornevo.core.model.StatusResponseModel;

import java.util.List;

import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import view.RecordsView;

/** A course's recordings, loaded from the backend. */
public class TopicViewModel extends ViewModel {
    public void fetchRecords(String courseId, RecordsView view) {
        view.setRefreshing(true);
        ApiClient.getInstance().getApi().getRecords(courseId).enqueue(new Callback<ResponseModel<List<AllRecordModel>>>() {
            @Override
            public void onResponse(Call<ResponseModel<List<AllRecordModel>>> call, Response<ResponseModel<List<AllRecordModel>>> response) {
                view.setRefreshing(false);
                if (response.isSuccessful()) view.showRecords(response.body().getData());
                else view.showError(new Gson().fromJson(response.errorBody().charStream(), StatusResponseModel.class).getMessage());
            }

            @Override
            public void onFailure(Call<ResponseModel<List<AllRecordModel>>> call, Throwable t) {
                view.showError(t.getMessage());
            }
        });
    }
}
