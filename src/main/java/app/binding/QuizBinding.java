/*
 * Holds references to the quiz screen's views so callers reach them as fields instead of looking
 * them up by id. The constructor only stores what it is given. It does no inflation or lookup, so
 * whoever builds it must pass views taken from one inflated layout, in the constructor's parameter
 * order. getRoot hands back the LinearLayout passed as root, the view a host attaches or returns
 * as its content.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.github.kexanie.library.MathView;

/** Binding of the quiz screen (layout fragment_quiz). */
public class QuizBinding implements ViewBinding {
    /**
     * The numbered views pair by number: optionButtonN is the row of option N, optionN its math
     * text and optionImageN its picture.
     */
    public final LinearLayout root, optionButton1, optionButton2, optionButton3, optionButton4, optionButton5,
            optionsHolder, questionNumberHolder, solutionLayout;
    /**
     * These are MathView widgets from the imported library, used for text that may hold formulas:
     * the question, its options, explanation and solution.
     */
    public final MathView explanation, option1, option2, option3, option4, option5, questionText, solution;
    public final RecyclerView navigationList;
    public final ProgressBar loadingBar, quizProgress;
    public final ImageView next, optionImage1, optionImage2, optionImage3, optionImage4, optionImage5, previous, questionImage;
    public final TextView questionNumber, quizTitle, removeAttempt, skip, submit, time, totalQuestion;
    public final ScrollView scrollView;

    /**
     * Many parameters share a type: eight MathView, eight ImageView, nine LinearLayout and seven
     * TextView. Swapping two of the same type compiles but binds the wrong view, so callers must
     * follow this order exactly.
     */
    public QuizBinding(LinearLayout root, MathView explanation, RecyclerView navigationList, ProgressBar loadingBar,
                       ImageView next, MathView option1, MathView option2, MathView option3, MathView option4,
                       MathView option5, LinearLayout optionButton1, LinearLayout optionButton2,
                       LinearLayout optionButton3, LinearLayout optionButton4, LinearLayout optionButton5,
                       ImageView optionImage1, ImageView optionImage2, ImageView optionImage3, ImageView optionImage4,
                       ImageView optionImage5, LinearLayout optionsHolder, ImageView previous, ImageView questionImage,
                       TextView questionNumber, LinearLayout questionNumberHolder, MathView questionText,
                       ProgressBar quizProgress, TextView quizTitle, TextView removeAttempt, ScrollView scrollView,
                       TextView skip, MathView solution, LinearLayout solutionLayout, TextView submit, TextView time,
                       TextView totalQuestion) {
        // Nothing is checked for null. A view passed as null is stored as is and only fails when a
        // caller uses it.
        this.root = root;
        this.explanation = explanation;
        this.navigationList = navigationList;
        this.loadingBar = loadingBar;
        this.next = next;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.optionButton1 = optionButton1;
        this.optionButton2 = optionButton2;
        this.optionButton3 = optionButton3;
        this.optionButton4 = optionButton4;
        this.optionButton5 = optionButton5;
        this.optionImage1 = optionImage1;
        this.optionImage2 = optionImage2;
        this.optionImage3 = optionImage3;
        this.optionImage4 = optionImage4;
        this.optionImage5 = optionImage5;
        this.optionsHolder = optionsHolder;
        this.previous = previous;
        this.questionImage = questionImage;
        this.questionNumber = questionNumber;
        this.questionNumberHolder = questionNumberHolder;
        this.questionText = questionText;
        this.quizProgress = quizProgress;
        this.quizTitle = quizTitle;
        this.removeAttempt = removeAttempt;
        this.scrollView = scrollView;
        this.skip = skip;
        this.solution = solution;
        this.solutionLayout = solutionLayout;
        this.submit = submit;
        this.time = time;
        this.totalQuestion = totalQuestion;
    }

    @Override
    public View getRoot() {
        // ViewBinding asks for a View, and the stored LinearLayout is returned widened to that
        // type.
        return root;
    }
}
