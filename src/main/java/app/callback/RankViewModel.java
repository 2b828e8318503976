/*
 * Loads quiz questions and reports rank errors for the quiz result screen. Questions are passed
 * straight to a QuizListener, and rank replies are handled by RankCallback, which calls
 * handleError here. Application, API and session are fetched once per view model.
 */
package app.callback;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.ajju.education.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.QuizQuestionsModel;

import java.util.ArrayList;
import java.util.List;

import app.listener.QuizResultListener;
import app.quiz.QuizListener;
import app.util.AppUtils;
import app.util.SessionManager;
import logging.Logger;
import network.ApiClient;
import network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A quiz's questions and, once it is done, its rank and pop-ups, from the backend. */
public class RankViewModel extends ViewModel {
    public final Application application = Appx.instance;
    public final ApiService api = ApiClient.getInstance().getApi();
    public final SessionManager loginManager = new SessionManager(application);

    /**
     * Lets the views check connectivity before starting a request.
     */
    public boolean isOnline() {
        return AppUtils.isOnline(application);
    }

    /** Loads the quiz's questions; the listener gets an empty list when they cannot be had. */
    public void loadResult(QuizListener listener, String examId, int quizId) {
        // examId and quizId are sent as given, and nothing is kept in the view model.
        api.getQuizQuestions(examId, quizId).enqueue(new Callback<List<QuizQuestionsModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<QuizQuestionsModel>> call, @NonNull Response<List<QuizQuestionsModel>> response) {
                // An error reply and a missing body both become an empty list, so the listener
                // never gets null.
                listener.onQuestionsLoaded(response.isSuccessful() && response.body() != null ? response.body() : new ArrayList<>());
            }

            @Override
            public void onFailure(@NonNull Call<List<QuizQuestionsModel>> call, @NonNull Throwable t) {
                Logger.log("getQuizQuestions failed", t);
                // A failure also gives an empty list, so an empty result may mean a failed load
                // rather than a quiz with no questions.
                listener.onQuestionsLoaded(new ArrayList<>());
            }
        });
    }

    /** Ends the rank loading and says the request failed (1001: offline). */
    public void handleError(QuizResultListener listener, int code) {
        // Loading is turned off first, so the indicator stops whatever the code is.
        listener.showRankLoading(false);
        // Only 1001 picks the no-internet text; any other code, such as 401 or 1002, is put into
        // the request-failed string.
        Toast.makeText(application, code == 1001 ? application.getString(R.string.no_internet)
                : application.getString(R.string.request_failed, code), Toast.LENGTH_SHORT).show();
    }
}
