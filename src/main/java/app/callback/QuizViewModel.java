package app.callback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tornevo.core.Appx;
import com.tornevo.core.model.AttemptType;
import com.tornevo.core.model.QuizQuestionResponseModel;
import com.tornevo.core.model.QuizQuestionsModel;
import com.tornevo.core.model.QuizSolutionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.AppUtils;

/** A quiz being taken: its questions, the question shown, the responses given and, once submitted, the attempts by type. */
public class QuizViewModel extends ViewModel {
    public final HashMap<AttemptType, List<QuizQuestionsModel>> attemptsByType = new HashMap<>();
    public final MutableLiveData<QuizQuestionsModel> selectedQuestion = new MutableLiveData<>();
    public final MutableLiveData<List<QuizQuestionsModel>> loadedQuestions = new MutableLiveData<>();
    public final List<QuizQuestionResponseModel> responses = new ArrayList<>();
    public final String examId = AppUtils.getPreferences(Appx.instance).getString("EXAM_ID", "");
    public int selectedIndex = -1;

    public void setQuestions(List<? extends QuizQuestionsModel> questions) {
        loadedQuestions.setValue(new ArrayList<>(questions));
    }

    /** Sorts the questions into right, wrong and unattempted by the responses given. */
    public void populateAttempts(QuizSolutionModel result) {
        for (QuizQuestionsModel question : result.questions) {
            AttemptType type = AttemptType.unattempted;
            for (QuizQuestionResponseModel response : result.responses) {
                if (response.getQid().equals(question.getId()) && !"0".equals(response.getOption())) {
                    type = response.getOption().equals(question.getAnswer()) ? AttemptType.correct : AttemptType.wrong;
                }
            }
            attemptsByType.get(type).add(question);
        }
    }

    /** Keeps option as the question's response, replacing any earlier one; null removes it. */
    public void setResponse(String qid, String option) {
        for (int i = responses.size() - 1; i >= 0; i--) if (responses.get(i).getQid().equals(qid)) responses.remove(i);
        if (option != null) responses.add(new QuizQuestionResponseModel(qid, option));
    }
}
