/*
 * Observes the quiz's LiveData for QuizFragment in one of two modes. Mode 0 shows the controls and
 * selects the first question once a non-empty list arrives. Any other mode takes the picked
 * question, binds it, and sets the previous and next buttons from the current index.
 */
package app.course.detail;

import android.view.View;

import androidx.lifecycle.Observer;

import com.ajju.education.R;
import com.tornevo.core.model.QuizQuestionsModel;

import java.util.List;

/** Mode 0: the questions loaded, so the first one shows. Mode 1: a question picked, so it shows. */
public class LiveDataObserver implements Observer<Object> {
    private final QuizFragment fragment;
    private final int mode;

    public LiveDataObserver(QuizFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        if (mode == 0) {
            List<QuizQuestionsModel> questions = (List<QuizQuestionsModel>) value;
            // An empty list leaves the controls as they were.
            if (questions.isEmpty()) return;
            fragment.binding.submit.setVisibility(View.VISIBLE);
            fragment.binding.navigationList.setVisibility(View.VISIBLE);
            fragment.binding.explanation.setText(fragment.getString(R.string.view_explanation));
            fragment.setSelectedOption(questions.get(0), 0);
            return;
        }
        fragment.currentQuestion = (QuizQuestionsModel) value;
        fragment.bindQuestion(fragment.currentQuestion);
        boolean last = fragment.currentIndex == fragment.questions.size() - 1;
        fragment.binding.previous.setVisibility(fragment.currentIndex > 0 ? View.VISIBLE : View.GONE);
        // Next is only ever shown here, never hidden, and only while skip is gone and the question
        // is not the last; with 5 questions, index 4 leaves next as it was.
        if (fragment.binding.skip.getVisibility() == View.GONE && !last) fragment.binding.next.setVisibility(View.VISIBLE);
    }
}
