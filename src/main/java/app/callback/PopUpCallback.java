/*
 * Shows the pop-ups returned after a quiz on the quiz overview fragment, and logs a failed
 * request.
 */
package app.callback;

import androidx.annotation.NonNull;

import com.tornevo.core.model.PopUpModel;

import java.util.ArrayList;

import app.course.detail.QuizOverviewFragment;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The pop-ups the backend offers after a quiz: one of them is shown. */
public class PopUpCallback implements Callback<ArrayList<PopUpModel>> {
    private final QuizOverviewFragment fragment;

    public PopUpCallback(QuizOverviewFragment fragment, RankViewModel viewModel) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<ArrayList<PopUpModel>> call, @NonNull Response<ArrayList<PopUpModel>> response) {
        // Only a success reaches the fragment, and its body may still be null. An error reply
        // shows nothing.
        if (response.isSuccessful()) fragment.showPopUp(response.body());
    }

    @Override
    public void onFailure(@NonNull Call<ArrayList<PopUpModel>> call, @NonNull Throwable t) {
        Logger.log("getPopUps failed", t);
    }
}
