/*
 * Holds two independent operations for playback. setSelectedRecord turns the record into JSON with
 * Gson and stores it in the app preferences under SELECTED_RECORD. fetchStack requests a record by
 * id and passes only its progressive streams to the StackCallback, while an error reply or a
 * failure goes to the StreamingView as a message.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.tornevo.core.Appx;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.ResponseModel;

import app.util.AppUtils;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import view.StackCallback;
import view.StreamingView;

/** The recording being played: kept under "SELECTED_RECORD" for StreamingActivity; its streams from the backend. */
public class StreamingViewModel extends ViewModel {
    public void setSelectedRecord(AllRecordModel record) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a reader in the same process sees the value immediately.
        AppUtils.getPreferences(Appx.instance).edit().putString("SELECTED_RECORD", new Gson().toJson(record)).apply();
    }

    public void fetchStack(String recordId, StackCallback callback, StreamingView view) {
        ApiClient.getInstance().getApi().getRecord(recordId).enqueue(new Callback<ResponseModel<AllRecordModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<AllRecordModel>> call, Response<ResponseModel<AllRecordModel>> response) {
                if (response.isSuccessful() && response.body() != null) callback.onStackLoaded(response.body().getData().getProgressive());
                else view.onMessage(response.message());
            }

            @Override
            public void onFailure(Call<ResponseModel<AllRecordModel>> call, Throwable t) {
                view.onMessage(t.getMessage());
            }
        });
    }
}
