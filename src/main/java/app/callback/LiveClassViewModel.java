/*
 * Pages through live classes, adding each page to one list that the view model keeps across calls.
 * The view is told when loading starts and stops, and it is always given that same accumulated
 * list.
 */
package app.callback;

import androidx.lifecycle.ViewModel;

import com.tornevo.core.model.NavigationLiveClassDataModel;

import java.util.ArrayList;
import java.util.List;

import listener.LiveClassView;
import logging.Logger;
import network.ApiClient;
import network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The live classes loaded so far; a load from offset 0 starts the list again. */
public class LiveClassViewModel extends ViewModel {
    public final ApiService api = ApiClient.getInstance().getApi();
    private final List<NavigationLiveClassDataModel> liveClasses = new ArrayList<>();

    public List<NavigationLiveClassDataModel> getLiveClasses() {
        return liveClasses;
    }

    /**
     * start is the offset of the page to ask for; the loading flag is raised before the request
     * and lowered on either outcome.
     */
    public void load(LiveClassView view, int start) {
        view.setLoading(true);
        api.getLiveClasses(start).enqueue(new Callback<List<NavigationLiveClassDataModel>>() {
            @Override
            public void onResponse(Call<List<NavigationLiveClassDataModel>> call, Response<List<NavigationLiveClassDataModel>> response) {
                view.setLoading(false);
                // Only offset 0 clears, so load(view, 0) returning 10 items and then load(view,
                // 10) returning 10 leaves 20 in the list.
                if (start == 0) liveClasses.clear();
                // A reply with no body adds nothing; with start 0 it still leaves the list empty
                // after the clear.
                if (response.body() != null) liveClasses.addAll(response.body());
                view.showLiveClasses(liveClasses);
            }

            @Override
            public void onFailure(Call<List<NavigationLiveClassDataModel>> call, Throwable t) {
                Logger.log("getLiveClasses failed", t);
                view.setLoading(false);
                // A failure keeps the list as it was and shows the no-network state instead of the
                // list.
                view.showNoNetwork();
            }
        });
    }
}
