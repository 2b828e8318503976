/*
 * Fetches a recording again by its id and hands the reply to a view that is both a StreamingView
 * and a RecordsAdapter.Callback. The loading indicator is switched on before the request and off
 * again on both the success path and the failure path. A successful reply with a body starts
 * playback; any other outcome shows a message on the view.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.ResponseModel;

import adapter.RecordsAdapter;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import view.StreamingView;

/** Opens a recording: loads it afresh and hands it with its streams to the screen to play. */
public class StreamViewModel extends ViewModel {
    public <V extends StreamingView & RecordsAdapter.Callback> void loadRecord(V view, AllRecordModel record) {
        view.onLoadingChanged(true);
        ApiClient.getInstance().getApi().getRecord(record.getId()).enqueue(new Callback<ResponseModel<AllRecordModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<AllRecordModel>> call, Response<ResponseModel<AllRecordModel>> response) {
                view.onLoadingChanged(false);
                // Both the fresh record and its progressive streams come from the same response;
                // the record passed in is used only for its id.
                if (response.isSuccessful() && response.body() != null)
                    view.startStreaming(response.body().getData(), response.body().getData().getProgressive());
                else view.onMessage(response.message());
            }

            @Override
            public void onFailure(Call<ResponseModel<AllRecordModel>> call, Throwable t) {
                view.onLoadingChanged(false);
                view.onMessage(t.getMessage());
            }
        });
    }
}
