/*
 * Shows the rank for a quiz score on the overview fragment as "rank/participants", or sends any
 * failure to RankViewModel.handleError, which ends the loading state and shows a toast.
 */
package app.callback;

import android.view.View;

import androidx.annotation.NonNull;

import com.tornevo.core.model.QuizRankModel;

import app.course.detail.QuizOverviewFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The rank computed for the quiz score: shown in the result screen's rank row. */
public class RankCallback implements Callback<QuizRankModel> {
    private final QuizOverviewFragment fragment;
    private final RankViewModel viewModel;

    public RankCallback(QuizOverviewFragment fragment, RankViewModel viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(@NonNull Call<QuizRankModel> call, @NonNull Response<QuizRankModel> response) {
        // A success with no body also counts as a failure, so a 204 reply shows the request-failed
        // message with 204.
        if (!response.isSuccessful() || response.body() == null) {
            viewModel.handleError(fragment, response.code());
            return;
        }
        // The loading indicator is turned off before the row is filled and shown.
        fragment.showRankLoading(false);
        // Rank 3 of 120 participants shows as "3/120".
        fragment.binding.rank.setText(String.format("%s/%s", response.body().getRank(), response.body().getParticipants()));
        fragment.binding.rankLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(@NonNull Call<QuizRankModel> call, @NonNull Throwable t) {
        // A network failure passes 1002, which is not 1001, so it shows the request-failed message
        // with 1002 rather than the offline one.
        viewModel.handleError(fragment, 1002);
    }
}
