/*
 * Handles the quiz result screen's buttons. Another quiz fetches the daily quiz for the fragment's
 * quizId into its container. Solutions rebuild the last quiz from the JSON kept under
 * CURRENT_QUIZ_DATA into test questions and solutions, and open the first. The remaining actions
 * close the pop-up, open the test series, or call openHome, which 0, 5 and any unlisted action
 * reach.
 */
package app.course.detail;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.model.QuizQuestionsModel;
import com.tornevo.core.model.TestQuestionModel;
import com.tornevo.core.model.TestQuestionSolutionModel;

import java.util.ArrayList;
import java.util.List;

import app.callback.DailyQuizCallback;
import app.util.FragmentNavigator;

/** The result screen's buttons: home 0 and 5, another quiz 1, solutions 2, close pop-up 3, test series 4. */
public class OverviewClickListener implements View.OnClickListener {
    private final QuizOverviewFragment fragment;
    private final int action;

    public OverviewClickListener(QuizOverviewFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 1:
                // Uses the api held by the fragment's rankViewModel; DailyQuizCallback handles the
                // response with the host activity and containerId.
                fragment.rankViewModel.api.getDailyQuiz(fragment.quizId)
                        .enqueue(new DailyQuizCallback((FragmentActivity) fragment.activity, fragment.containerId));
                break;
            case 2:
                // A missing key reads as "[]", which gives an empty list, so nothing opens.
                List<QuizQuestionsModel> quiz = new Gson().fromJson(fragment.sharedPreferences.getString("CURRENT_QUIZ_DATA", "[]"),
                        new TypeToken<List<QuizQuestionsModel>>() {}.getType());
                List<TestQuestionModel> questions = new ArrayList<>();
                ArrayList<TestQuestionSolutionModel> solutions = new ArrayList<>();
                // Each question yields one solution from its solution text, so both lists keep the
                // same length and index 0 pairs them.
                for (QuizQuestionsModel question : quiz) {
                    questions.add(new TestQuestionModel(question));
                    solutions.add(new TestQuestionSolutionModel(question.getSolutionText()));
                }
                if (!questions.isEmpty()) FragmentNavigator.replace(fragment.context, fragment.containerId,
                        new TestSolutionFragment(questions.get(0), solutions.get(0), questions, 0, solutions), "TestSolutionFragment");
                break;
            case 3:
                fragment.dialog.dismiss();
                break;
            case 4:
                fragment.context.startActivity(new Intent(fragment.context, TestSeriesActivity.class));
                break;
            default:
                fragment.openHome();
        }
    }
}
