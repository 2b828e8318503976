/*
 * Retrofit callback for the feed request. A successful reply with a body replaces the contents of
 * the view model's feed list, and the fragment is told only when it implements FeedView. A failure
 * is only logged, so the earlier feed stays in place.
 */
package viewmodel;

import com.tornevo.core.model.FeedDataModel;

import java.util.List;

import app.callback.FeedViewModel;
import app.course.detail.BaseFragment;
import app.listener.FeedView;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Keeps the fetched feed in the view model and hands it to the fragment when it shows a feed. */
public class FeedResponseCallback implements Callback<List<FeedDataModel>> {
    private final FeedViewModel viewModel;
    private final BaseFragment fragment;

    public FeedResponseCallback(FeedViewModel viewModel, BaseFragment fragment) {
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<FeedDataModel>> call, Response<List<FeedDataModel>> response) {
        if (!response.isSuccessful() || response.body() == null) return;
        // Clearing before adding replaces the list rather than appending, so repeated fetches
        // never duplicate items. The fragment then gets the view model's own list, not the
        // response body.
        viewModel.feed.clear();
        viewModel.feed.addAll(response.body());
        if (fragment instanceof FeedView) ((FeedView) fragment).onFeedLoaded(viewModel.feed);
    }

    @Override
    public void onFailure(Call<List<FeedDataModel>> call, Throwable t) {
        Logger.log("getFeed failed", t);
    }
}
