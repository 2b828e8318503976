package app.quiz;

import androidx.annotation.NonNull;

import com.tornevo.core.model.QuizQuestionsModel;
import com.tornevo.core.model.QuizSolutionModel;

import java.util.List;

/** What the quiz screen hears: questions loaded, a question picked, the quiz submitted. */
public interface QuizListener {
    void showOverview(QuizSolutionModel result);

    void setSelectedOption(QuizQuestionsModel question, int questionIndex);

    void showQuestion(List<QuizQuestionsModel> questions);

    void onQuestionsLoaded(@NonNull List<? extends QuizQuestionsModel> questions);
}
