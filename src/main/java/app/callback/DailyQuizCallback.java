/*
 * Handles the answer to the daily-quiz request. A reply with a body replaces the content of the
 * activity's container with a QuizFragment for that quiz. An error reply shows the no_quiz toast.
 * A network failure is logged and shows no_internet.
 */
package app.callback;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ajju.education.R;
import com.tornevo.core.model.QuizTitleModel;

import app.course.detail.QuizFragment;
import app.util.FragmentNavigator;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The quiz the backend names for the day: shown in the activity's container. */
public class DailyQuizCallback implements Callback<QuizTitleModel> {
    /**
     * The activity and container id given at construction are used when the reply arrives. The
     * activity should still be alive then, or the fragment swap and toasts act on a finished one.
     */
    private final FragmentActivity activity;
    private final int containerId;

    public DailyQuizCallback(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    @Override
    public void onResponse(@NonNull Call<QuizTitleModel> call, @NonNull Response<QuizTitleModel> response) {
        if (response.isSuccessful() && response.body() != null) {
            // The third argument is true for the daily quiz. The container id is also passed into
            // QuizFragment so it can navigate within the same container.
            FragmentNavigator.replace(activity, containerId, new QuizFragment(response.body(), containerId, true), "QuizFragment");
        } else {
            // A null body on a 2xx reply lands here too, with the same no_quiz toast as an error
            // code.
            Toast.makeText(activity, R.string.no_quiz, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<QuizTitleModel> call, @NonNull Throwable t) {
        Logger.log("getDailyQuiz failed", t);
        Toast.makeText(activity, R.string.no_internet, Toast.LENGTH_SHORT).show();
    }
}
