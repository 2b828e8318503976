/*
 * Loads the user's test series through ApiService, caches the last good list as JSON under
 * TEST_SERIES in the cache preferences, and reports each result to a TestSeriesListener. load sets
 * that listener and must come before fetch, because every path through fetch ends in a listener
 * call. select keeps the chosen series in memory and, as JSON, in the app preferences.
 */
package callback;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevo.core.Appx;
import com.tornevo.core.model.TestSeriesModel;

import java.util.List;

import app.util.AppUtils;
import app.util.SessionManager;
import listeners.TestSeriesListener;
import logging.Logger;
import network.ApiClient;
import network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The test series from the backend, kept in the cache for when the device is offline, and the one selected. */
public class TestSeriesViewModel extends ViewModel {
    /**
     * These fields are built when the view model is created, so Appx.instance must already be set
     * by Appx.onCreate.
     */
    public final Application application = Appx.instance;
    public final ApiService api = ApiClient.getInstance().getApi();
    public final SessionManager loginManager = new SessionManager(application);
    public final SharedPreferences cache = AppUtils.getCachePreferences(application);
    public TestSeriesListener listener;
    public TestSeriesModel selected;
    public boolean loading;

    public void load(TestSeriesListener listener) {
        this.listener = listener;
        fetch(true);
    }

    public List<TestSeriesModel> getTestSeries() {
        // An absent key parses the default "[]" into an empty list, which showCached reports as no
        // network.
        return new Gson().fromJson(cache.getString("TEST_SERIES", "[]"), new TypeToken<List<TestSeriesModel>>() {}.getType());
    }

    public void select(TestSeriesModel testSeries) {
        selected = testSeries;
        // apply writes in the background, while selected is set in memory at once.
        AppUtils.getPreferences(application).edit().putString("SELECTED_TEST_SERIES", new Gson().toJson(testSeries)).apply();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Loads the series anew; offline (or failing) it gives the cached ones, or no network when there are none. */
    public void fetch(boolean loading) {
        setLoading(loading);
        if (!AppUtils.isOnline(application)) {
            // Posting to the main looper delivers the cached list after fetch returns, on the same
            // thread Retrofit uses for its callbacks on Android.
            new Handler(Looper.getMainLooper()).post(this::showCached);
            return;
        }
        api.getTestSeries(loginManager.getUserId()).enqueue(new Callback<List<TestSeriesModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<TestSeriesModel>> call, @NonNull Response<List<TestSeriesModel>> response) {
                setLoading(false);
                if (!response.isSuccessful() || response.body() == null) {
                    showCached();
                    return;
                }
                // The cache is written before the listener runs, so a later offline fetch gets
                // this same list.
                cache.edit().putString("TEST_SERIES", new Gson().toJson(response.body())).apply();
                listener.showTestSeries(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<List<TestSeriesModel>> call, @NonNull Throwable t) {
                Logger.log("getTestSeries failed", t);
                setLoading(false);
                showCached();
            }
        });
    }

    private void showCached() {
        List<TestSeriesModel> cached = getTestSeries();
        // An empty cache leads to showNoNetwork, also when the server answered with an error and
        // nothing had been cached before.
        if (cached.isEmpty()) listener.showNoNetwork();
        else listener.showTestSeries(cached);
    }
}
