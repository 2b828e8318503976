/*
 * Maps each quiz control to a step on QuizFragment. Moving goes through show, which hands the
 * chosen question and its index to setSelectedOption. Submit builds the result model from the
 * questions and the view model's responses.
 */
package app.course.detail;

import android.view.View;

import com.tornevo.core.model.QuizSolutionModel;

/** The quiz controls: skip 0, next 1, previous 2, remove attempt 3, submit 4, explanation 5. */
public class ControlClickListener implements View.OnClickListener {
    private final QuizFragment fragment;
    private final int action;

    public ControlClickListener(QuizFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
            // Skip and next both advance one; on the last question, show drops the out-of-range
            // index and nothing changes.
            case 1:
                show(fragment.currentIndex + 1);
                break;
            case 2:
                show(fragment.currentIndex - 1);
                break;
            case 3:
                // Clearing the response and then showing the same index re-renders the question
                // without an answer.
                fragment.quizViewModel.setResponse(fragment.currentQuestion.getId(), null);
                show(fragment.currentIndex);
                break;
            case 4:
                fragment.showOverview(new QuizSolutionModel(fragment.questions, fragment.quizViewModel.responses));
                break;
            default:
                View solution = fragment.binding.solution;
                solution.setVisibility(solution.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private void show(int index) {
        if (index >= 0 && index < fragment.questions.size()) fragment.setSelectedOption(fragment.questions.get(index), index);
    }
}
