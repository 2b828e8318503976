/*
 * Runs one timed multiple-choice quiz screen. It builds its view binding by hand, loads questions
 * and stored responses through QuizViewModel and RankViewModel, and shows one question at a time
 * with up to five options. When the result arrives it hands off to QuizOverviewFragment.
 * onCreateView must run first to fill binding; onViewCreated then fills the three parallel option
 * lists, registers view-lifecycle observers and click listeners, starts result loading and starts
 * the countdown. The QuizListener callbacks onQuestionsLoaded, setSelectedOption and showOverview
 * share state such as currentQuestion, currentIndex, answerLocked and timeLimitMillis, which every
 * timer tick lowers.
 */
package app.course.detail;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ViewResultClickListener;
import app.adapter.QuestionNavAdapter;
import app.binding.QuizBinding;
import app.callback.QuizViewModel;
import app.callback.RankViewModel;
import app.quiz.QuizListener;
import app.util.AppUtils;
import app.util.FragmentNavigator;
import androidx.viewbinding.ViewBindings;
import com.google.gson.Gson;
import logging.Logger;

import com.ajju.education.R;
import com.tornevo.core.model.AttemptType;
import com.tornevo.core.model.QuizQuestionResponseModel;
import com.tornevo.core.model.QuizQuestionsModel;
import com.tornevo.core.model.QuizSolutionModel;
import com.tornevo.core.model.QuizTitleModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A fragment that is its own QuizListener: onViewCreated sets the listener field to this, and the
 * fragment passes itself to resultViewModel.loadResult. Every callback that touches binding needs
 * onCreateView to have filled it first.
 */
public class QuizFragment extends BaseFragment implements QuizListener {

    /**
     * Starting value of currentIndex, and the base of the scroll threshold in showQuestion,
     * INITIAL_INDEX + 3.
     */
    public static final int INITIAL_INDEX = 0;
    public QuizViewModel quizViewModel;
    public RankViewModel resultViewModel;
    public QuizBinding binding;
    /**
     * Parsed from the title's id in the constructor and passed to resultViewModel.loadResult.
     */
    public int quizId;
    public String examName;
    public int containerId;
    /**
     * True only when the title's showSolutions value is exactly "1". It decides whether
     * highlightOption paints the right answer green and a wrong pick red, or only marks the pick.
     */
    public boolean showSolutions;
    /**
     * Only forwarded to QuizOverviewFragment in showOverview.
     */
    public boolean allowReview;
    public QuizTitleModel quizTitle;
    public QuizQuestionsModel currentQuestion;
    /**
     * Time left in milliseconds. The constructor sets it from the title's seconds, each timer tick
     * lowers it, and onFinish sets it to 0. A view made again therefore restarts the countdown
     * from what remains, or not at all once it has run out.
     */
    public long timeLimitMillis;
    /**
     * Zero-based position of currentQuestion in questions, recomputed by showQuestion; the label
     * shows currentIndex + 1.
     */
    public int currentIndex = INITIAL_INDEX;
    /**
     * The list handed to onQuestionsLoaded, stored as is. showQuestion, bindQuestion and
     * showOverview read it, so it must be set before they run.
     */
    public List<QuizQuestionsModel> questions;
    public QuizListener listener;
    /**
     * Set when an option is picked and cleared only by bindQuestion, so taps made while the
     * delayed step is pending are ignored.
     */
    public boolean answerLocked;
    /**
     * Scratch values for the option being filled inside bindQuestion's loop; after the loop they
     * hold the last option's text and image URL.
     */
    public String optionText = "", optionImageUrl = "";
    public QuestionNavAdapter navigationAdapter;
    /**
     * Final, so the same list objects live for the whole fragment; onViewCreated empties and
     * refills them for each new view.
     */
    public final List<MathView> optionViews = new ArrayList<>();
    public final List<LinearLayout> optionButtons = new ArrayList<>();
    public final List<ImageView> optionImages = new ArrayList<>();
    /**
     * The drawable fetched in onViewCreated; resetOptionBackground compares each button's
     * background with it by reference.
     */
    public Drawable selectedBackground;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; onOptionSelected queues its delayed step here.
     */
    public final Handler handler = new Handler();
    /**
     * Started in onViewCreated only when time is left, and cancelled in onFinish and in
     * onDestroyView.
     */
    public CountDownTimer timer;

    /**
     * Used when the framework recreates the fragment. In that case quizId, timeLimitMillis and the
     * boolean flags keep their Java defaults, and quizTitle and examName stay null.
     */
    public QuizFragment() {
    }

    /**
     * Reads everything the quiz needs from the title. getId and getTime must be decimal integer
     * strings, because Integer.parseInt throws NumberFormatException otherwise, including on null.
     * The time is in seconds and is widened to long before multiplying, so "1800" gives 1,800,000
     * ms, thirty minutes, with no int overflow.
     */
    public QuizFragment(QuizTitleModel quizTitleModel, int containerId, boolean allowReview) {
        // Logs the whole title through its toString before any field is parsed.
        Logger.log(quizTitleModel.toString());
        this.quizId = Integer.parseInt(quizTitleModel.getId());
        this.examName = quizTitleModel.getExam();
        this.containerId = containerId;
        this.allowReview = allowReview;
        // A missing value, and any value other than "1" such as "0" or "true", leaves solutions
        // hidden.
        if (quizTitleModel.getShowSolutions() != null)
            this.showSolutions = quizTitleModel.getShowSolutions().equals("1");
        else showSolutions = false;
        this.timeLimitMillis = Integer.parseInt(quizTitleModel.getTime()) * 1000L;
        this.quizTitle = quizTitleModel;
    }


    /**
     * Moves to the overview after a result arrives. populateAttempts must run before
     * QuizOverviewFragment is built, because that fragment receives attemptsByType.
     */
    @Override
    public void showOverview(final QuizSolutionModel result) {
        // Runs before the emptiness check, so the loading bar is disabled even when the result is
        // null or empty and the method returns early.
        binding.loadingBar.setEnabled(false);
        if (AppUtils.isNullOrEmpty(result)) return;
        try {
            // If clearing the back stack throws a NullPointerException, only the top entry of the
            // parent fragment manager is popped instead.
            FragmentNavigator.clearBackStack(getContext());
        } catch (final NullPointerException e) {
            getParentFragmentManager().popBackStack();
        }
        quizViewModel.populateAttempts(result);

        // Stores the current questions as JSON under CURRENT_QUIZ_DATA, replacing any earlier
        // value. questions must be non-null here, since its size is also read just below.
        sharedPreferences.edit().putString("CURRENT_QUIZ_DATA", new Gson().toJson(questions)).apply();

        // The overview replaces this fragment in the same container and receives the question
        // count and the attemptsByType map as it stands after populateAttempts.
        FragmentNavigator.replace(
                getContext(),
                containerId,
                new QuizOverviewFragment(
                        quizTitle,
                        questions.size(),
                        allowReview,
                        containerId,
                        quizViewModel.attemptsByType
                ),
                "QuizOverviewFragment"
        );
    }

    @Override
    public void setSelectedOption(final QuizQuestionsModel question, final int questionIndex) {
        // LiveData.setValue must be called on the main thread and delivers the question at once to
        // active observers, such as the one registered in onViewCreated; selectedIndex is assigned
        // only after setValue returns.
        quizViewModel.selectedQuestion.setValue(question);
        quizViewModel.selectedIndex = questionIndex;
    }

    @Override
    public void showQuestion(final List<QuizQuestionsModel> questions) {
        // Finds currentQuestion by id, keeping the last match and falling back to 0 when none
        // matches. For ids 11, 12 and 13 with a current id of 13, currentIndex becomes 2 and the
        // label reads "Question 3 / ", while totalQuestion shows the count. currentQuestion and
        // its id must be non-null.
        currentIndex = 0;
        for (int i = 0; i < questions.size(); i++) {
            if (currentQuestion.getId().equals(questions.get(i).getId())) currentIndex = i;
        }
        binding.questionNumber.setText(getActivity().getResources().getString(R.string.question) + " " + (currentIndex + 1) + " / ");
        // Defaults for an unanswered question are no remove link, no explanation and the skip link
        // shown; a stored answer below reverses all three.
        binding.removeAttempt.setVisibility(View.GONE);
        binding.explanation.setVisibility(View.GONE);
        binding.skip.setVisibility(View.VISIBLE);
        for (final QuizQuestionResponseModel responseModel : quizViewModel.responses) {
            // Only the first response for this question with a real option counts, because the
            // loop breaks there. Its option must parse as an int from 1 to the number of option
            // buttons, because highlightOption indexes with it minus one.
            if (!responseModel.getQid().equals(currentQuestion.getId())) continue;
            // Option "0" is a skipped question, not an answer.
            if ("0".equals(responseModel.getOption())) continue;
            binding.removeAttempt.setVisibility(View.VISIBLE);
            highlightOption(Integer.parseInt(responseModel.getOption()));
            // The explanation link appears only for an answered question, and only when the
            // title's showExplanation is exactly "1".
            if ("1".equals(quizTitle.getShowExplanation())) binding.explanation.setVisibility(View.VISIBLE);
            binding.skip.setVisibility(View.GONE);
            break;
        }
        // Made invisible rather than gone, so it keeps its space in the layout.
        binding.next.setVisibility(View.INVISIBLE);
        // A new adapter is built on every call from the current question and the responses, so the
        // strip always reflects the latest answers. notifyDataSetChanged below redraws it.
        navigationAdapter = new QuestionNavAdapter(getActivity(), listener, questions, quizViewModel.responses, currentQuestion);
        binding.navigationList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.navigationList.setAdapter(navigationAdapter);
        // scrollToPosition is called only when currentIndex is above 3, and it receives currentIndex - 3. For
        // example, index 7 passes 4 and index 3 passes nothing.
        if (currentIndex > INITIAL_INDEX + 3) {
            binding.navigationList.scrollToPosition(currentIndex - 3);
        }
        navigationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQuestionsLoaded(@NonNull final List<? extends QuizQuestionsModel> questions) {
        // Leaves the loading state set in onViewCreated: the spinner is hidden and the scroll view
        // is shown.
        binding.loadingBar.setVisibility(View.GONE);
        binding.scrollView.setVisibility(View.VISIBLE);
        // Unchecked cast of the wildcard list; the same list object is kept, not a copy.
        this.questions = (List<QuizQuestionsModel>) questions;
        // -1 means no question has been selected yet.
        quizViewModel.selectedIndex = -1;
        // Concatenating with "" makes a String; passing the int to setText would instead treat it
        // as a string resource id.
        binding.totalQuestion.setText("" + questions.size());
        binding.quizProgress.setProgress(0);
        // Progress starts at 0 against a maximum of the question count. bindQuestion later sets it
        // to the number of answered responses, so 7 answers in a 20-question quiz fill the bar to
        // 7/20.
        binding.quizProgress.setMax(questions.size());
        binding.quizTitle.setText(examName);
        // The questions go to the view model only after the local field and the header views are
        // set.
        quizViewModel.setQuestions(questions);
        // Reverses the setViewsVisible(false) call made in onViewCreated.
        setViewsVisible(true);
    }

    /**
     * Shows or removes the header, question and option text views together; false uses GONE so
     * they take no space. Option buttons and images are left alone here, because bindQuestion sets
     * their visibility from each question's content.
     */
    public final void setViewsVisible(final boolean visible) {
        final int visibility = visible ? View.VISIBLE : View.GONE;
        binding.quizProgress.setVisibility(visibility);
        binding.quizTitle.setVisibility(visibility);
        binding.questionImage.setVisibility(visibility);
        for (final MathView mathView : optionViews) mathView.setVisibility(visibility);
        binding.questionText.setVisibility(visibility);
        binding.questionNumber.setVisibility(visibility);
        binding.totalQuestion.setVisibility(visibility);
    }

    /**
     * Handles a tap on a 1-based option number. The first tap locks further picks, highlights at
     * once and posts DelayedNextRunnable with that number to run 1000 ms later on handler. Taps
     * before bindQuestion clears the lock return immediately.
     */
    public final void onOptionSelected(final int optionNumber) {
        if (answerLocked) return;
        answerLocked = true;
        highlightOption(optionNumber);
        handler.postDelayed(new DelayedNextRunnable(this, optionNumber), 1000);
    }

    /**
     * Paints option buttons for a 1-based pick. Every background is reset first, then the answer
     * is parsed, so getAnswer must hold an integer even when solutions are hidden. With solutions
     * shown, a pick of 2 against an answer of 4 paints button index 3 green and index 1 red, and a
     * pick of 4 paints only index 3 green. Without solutions only the pick gets selected_button.
     */
    public void highlightOption(int selectedNumber) {
        for (int i = 0; i < optionViews.size(); i++) resetOptionBackground(i);
        final int correctNumber = Integer.parseInt(currentQuestion.getAnswer());
        if (!showSolutions) optionButtons.get(selectedNumber - 1).setBackgroundResource(R.drawable.selected_button);
        else {
            optionButtons.get(correctNumber - 1).setBackgroundResource(R.drawable.green_button_normal);
            if (selectedNumber != correctNumber)
                optionButtons.get(selectedNumber - 1).setBackgroundResource(R.drawable.red_button_normal);
        }
    }

    /**
     * Fills the screen for one question and unlocks option picks. Progress counts every stored
     * response whose option is not "0", so skipped questions do not advance the bar.
     */
    public void bindQuestion(final QuizQuestionsModel question) {
        answerLocked = false;
        binding.questionText.setText(question.getQuestion());
        binding.solution.setText(question.getSolutionText());
        int count = 0;
        for (final QuizQuestionResponseModel quizQuestionResponse : quizViewModel.responses)
            if (!"0".equals(quizQuestionResponse.getOption())) count++;
        binding.quizProgress.setProgress(count);

        // The switch covers positions 0 to 4, matching the five entries in each option list, and
        // loads option i + 1's text and image URL into the shared scratch fields.
        for (int i = 0; i < optionViews.size(); i++) {
            // Each option text is centred and made clickable again before its content changes.
            optionViews.get(i).setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            optionViews.get(i).setClickable(true);
            // Clears highlights left over from the previous question.
            resetOptionBackground(i);
            switch (i) {
                case 0:
                    optionText = question.getOption1();
                    optionImageUrl = question.getOptionImage1();
                    break;
                case 1:
                    optionText = question.getOption2();
                    optionImageUrl = question.getOptionImage2();
                    break;
                case 2:
                    optionText = question.getOption3();
                    optionImageUrl = question.getOptionImage3();
                    break;
                case 3:
                    optionText = question.getOption4();
                    optionImageUrl = question.getOptionImage4();
                    break;
                case 4:
                    optionText = question.getOption5();
                    optionImageUrl = question.getOptionImage5();
                    break;
            }
            optionViews.get(i).setText(optionText);
            Glide.with(getActivity()).load(optionImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(optionImages.get(i));
            // An option image is shown only when its URL is non-empty; otherwise it is removed
            // from the layout.
            if (!AppUtils.isNullOrEmpty(optionImageUrl)) {
                optionImages.get(i).setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(optionImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(optionImages.get(i));
            } else optionImages.get(i).setVisibility(View.GONE);
            // A button is shown only when its option has text, so a question with four options
            // hides the fifth button.
            if (!AppUtils.isNullOrEmpty(optionText)) optionButtons.get(i).setVisibility(View.VISIBLE);
            else optionButtons.get(i).setVisibility(View.GONE);
        }

        // showQuestion reads the currentQuestion field, not the question argument, so that field
        // must already point at this question.
        showQuestion(questions);
        // The question image follows the same rule as the option images: it is removed when its
        // URL is empty, and otherwise shown and loaded with full disk caching.
        if (AppUtils.isNullOrEmpty(question.getQuestionImage())) binding.questionImage.setVisibility(View.GONE);
        else {
            binding.questionImage.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(question.getQuestionImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.questionImage);
        }
    }

    /**
     * Restores the normal selector on one 0-based button, unless its background is the very
     * Drawable instance held in selectedBackground. The test uses reference identity, not equals.
     */
    public void resetOptionBackground(int optionPosition) {
        if (optionButtons.get(optionPosition).getBackground() != selectedBackground)
            optionButtons.get(optionPosition).setBackgroundResource(R.drawable.options_button_selector);
    }

    /**
     * Builds the binding by looking up every required view in turn. Before each lookup, missingId is set
     * to that view's id, so the first lookup that returns null ends the nesting and the exception
     * below names exactly that id. The root of fragment_quiz must be a LinearLayout, because it is
     * cast to one when the binding is built.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated with no parent and not attached, so the returned view is the layout's root,
        // which the fragment manager attaches later.
        View view = inflater.inflate(R.layout.fragment_quiz, null, false);
        int missingId = R.id.explanation;
        MathView explanation = ViewBindings.findChildViewById(view, R.id.explanation);
        if (explanation != null) {
            missingId = R.id.list_question_navigation;
            RecyclerView navigationList = ViewBindings.findChildViewById(view,
                    R.id.list_question_navigation);
            if (navigationList != null) {
                missingId = R.id.loading_bar;
                ProgressBar loadingBar = ViewBindings.findChildViewById(view, R.id.loading_bar);
                if (loadingBar != null) {
                    missingId = R.id.next;
                    ImageView next = ViewBindings.findChildViewById(view, R.id.next);
                    if (next != null) {
                        missingId = R.id.option_1;
                        MathView option1 = ViewBindings.findChildViewById(view, R.id.option_1);
                        if (option1 != null) {
                            missingId = R.id.option_2;
                            MathView option2 = ViewBindings.findChildViewById(view, R.id.option_2);
                            if (option2 != null) {
                                missingId = R.id.option_3;
                                MathView option3 = ViewBindings.findChildViewById(view, R.id.option_3);
                                if (option3 != null) {
                                    missingId = R.id.option_4;
                                    MathView option4 = ViewBindings.findChildViewById(view, R.id.option_4);
                                    if (option4 != null) {
                                        missingId = R.id.option_5;
                                        MathView option5 = ViewBindings.findChildViewById(view, R.id.option_5);
                                        if (option5 != null) {
                                            missingId = R.id.option_button_1;
                                            LinearLayout optionButton1 = ViewBindings.findChildViewById(view,
                                                    R.id.option_button_1);
                                            if (optionButton1 != null) {
                                                missingId = R.id.option_button_2;
                                                LinearLayout optionButton2 = ViewBindings.findChildViewById(view,
                                                        R.id.option_button_2);
                                                if (optionButton2 != null) {
                                                    missingId = R.id.option_button_3;
                                                    LinearLayout optionButton3 = ViewBindings.findChildViewById(view,
                                                            R.id.option_button_3);
                                                    if (optionButton3 != null) {
                                                        missingId = R.id.option_button_4;
                                                        LinearLayout optionButton4 = ViewBindings.findChildViewById(view,
                                                                R.id.option_button_4);
                                                        if (optionButton4 != null) {
                                                            missingId = R.id.option_button_5;
                                                            LinearLayout optionButton5 = ViewBindings.findChildViewById(view,
                                                                    R.id.option_button_5);
                                                            if (optionButton5 != null) {
                                                                missingId = R.id.option_image_1;
                                                                ImageView optionImage1 = ViewBindings.findChildViewById(view,
                                                                        R.id.option_image_1);
                                                                if (optionImage1 != null) {
                                                                    missingId = R.id.option_image_2;
                                                                    ImageView optionImage2 = ViewBindings.findChildViewById(view,
                                                                            R.id.option_image_2);
                                                                    if (optionImage2 != null) {
                                                                        missingId = R.id.option_image_3;
                                                                        ImageView optionImage3 = ViewBindings.findChildViewById(view,
                                                                                R.id.option_image_3);
                                                                        if (optionImage3 != null) {
                                                                            missingId = R.id.option_image_4;
                                                                            ImageView optionImage4 = ViewBindings.findChildViewById(view,
                                                                                    R.id.option_image_4);
                                                                            if (optionImage4 != null) {
                                                                                missingId = R.id.option_image_5;
                                                                                ImageView optionImage5 = ViewBindings.findChildViewById(view,
                                                                                        R.id.option_image_5);
                                                                                if (optionImage5 != null) {
                                                                                    missingId = R.id.options_holder;
                                                                                    LinearLayout optionsHolder = ViewBindings.findChildViewById(view,
                                                                                            R.id.options_holder);
                                                                                    if (optionsHolder != null) {
                                                                                        missingId = R.id.previous;
                                                                                        ImageView previous = ViewBindings.findChildViewById(view,
                                                                                                R.id.previous);
                                                                                        if (previous != null) {
                                                                                            missingId = R.id.question_image;
                                                                                            ImageView questionImage = ViewBindings.findChildViewById(view,
                                                                                                    R.id.question_image);
                                                                                            if (questionImage != null) {
                                                                                                missingId = R.id.question_number;
                                                                                                TextView questionNumber = ViewBindings.findChildViewById(view,
                                                                                                        R.id.question_number);
                                                                                                if (questionNumber != null) {
                                                                                                    missingId = R.id.question_number_holder;
                                                                                                    LinearLayout questionNumberHolder = ViewBindings.findChildViewById(view,
                                                                                                            R.id.question_number_holder);
                                                                                                    if (questionNumberHolder != null) {
                                                                                                        missingId = R.id.question_text;
                                                                                                        MathView questionText = ViewBindings.findChildViewById(view,
                                                                                                                R.id.question_text);
                                                                                                        if (questionText != null) {
                                                                                                            missingId = R.id.quiz_progress;
                                                                                                            ProgressBar quizProgress = ViewBindings.findChildViewById(view,
                                                                                                                    R.id.quiz_progress);
                                                                                                            if (quizProgress != null) {
                                                                                                                missingId = R.id.quiz_title;
                                                                                                                TextView quizTitle = ViewBindings.findChildViewById(view,
                                                                                                                        R.id.quiz_title);
                                                                                                                if (quizTitle != null) {
                                                                                                                    missingId = R.id.remove_attempt;
                                                                                                                    TextView removeAttempt = ViewBindings.findChildViewById(view,
                                                                                                                            R.id.remove_attempt);
                                                                                                                    if (removeAttempt != null) {
                                                                                                                        missingId = R.id.scroll_view;
                                                                                                                        ScrollView scrollView = ViewBindings.findChildViewById(view,
                                                                                                                                R.id.scroll_view);
                                                                                                                        if (scrollView != null) {
                                                                                                                            missingId = R.id.skip;
                                                                                                                            TextView skip = ViewBindings.findChildViewById(view,
                                                                                                                                    R.id.skip);
                                                                                                                            if (skip != null) {
                                                                                                                                missingId = R.id.solution;
                                                                                                                                MathView solution = ViewBindings.findChildViewById(view,
                                                                                                                                        R.id.solution);
                                                                                                                                if (solution != null) {
                                                                                                                                    missingId = R.id.solution_layout;
                                                                                                                                    LinearLayout solutionLayout = ViewBindings.findChildViewById(view,
                                                                                                                                            R.id.solution_layout);
                                                                                                                                    if (solutionLayout != null) {
                                                                                                                                        missingId = R.id.submit;
                                                                                                                                        TextView submit = ViewBindings.findChildViewById(view,
                                                                                                                                                R.id.submit);
                                                                                                                                        if (submit != null) {
                                                                                                                                            missingId = R.id.time;
                                                                                                                                            TextView time = ViewBindings.findChildViewById(view, R.id.time);
                                                                                                                                            if (time != null) {
                                                                                                                                                missingId = R.id.total_question;
                                                                                                                                                TextView totalQuestion = ViewBindings.findChildViewById(view,
                                                                                                                                                        R.id.total_question);
                                                                                                                                                if (totalQuestion != null) {
                                                                                                                                                    // All 35 child views were found, so the binding
                                                                                                                                                    // receives the root and then the children in the
                                                                                                                                                    // same order as the lookups above, which follows the
                                                                                                                                                    // alphabetical order of their ids.
                                                                                                                                                    binding = new QuizBinding(
                                                                                                                                                            (LinearLayout) view,
                                                                                                                                                            explanation,
                                                                                                                                                            navigationList,
                                                                                                                                                            loadingBar,
                                                                                                                                                            next,
                                                                                                                                                            option1,
                                                                                                                                                            option2,
                                                                                                                                                            option3,
                                                                                                                                                            option4,
                                                                                                                                                            option5,
                                                                                                                                                            optionButton1,
                                                                                                                                                            optionButton2,
                                                                                                                                                            optionButton3,
                                                                                                                                                            optionButton4,
                                                                                                                                                            optionButton5,
                                                                                                                                                            optionImage1,
                                                                                                                                                            optionImage2,
                                                                                                                                                            optionImage3,
                                                                                                                                                            optionImage4,
                                                                                                                                                            optionImage5,
                                                                                                                                                            optionsHolder,
                                                                                                                                                            previous,
                                                                                                                                                            questionImage,
                                                                                                                                                            questionNumber,
                                                                                                                                                            questionNumberHolder,
                                                                                                                                                            questionText,
                                                                                                                                                            quizProgress,
                                                                                                                                                            quizTitle,
                                                                                                                                                            removeAttempt,
                                                                                                                                                            scrollView,
                                                                                                                                                            skip,
                                                                                                                                                            solution,
                                                                                                                                                            solutionLayout,
                                                                                                                                                            submit,
                                                                                                                                                            time,
                                                                                                                                                            totalQuestion
                                                                                                                                                    );
                                                                                                                                                    // The only normal return; every other path falls
                                                                                                                                                    // through to the exception below.
                                                                                                                                                    return view;
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. For example, if R.id.next is absent,
        // missingId still holds R.id.next and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources()
                .getResourceName(missingId)));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The navigation adapter built in showQuestion receives this field, so its callbacks come
        // back to this fragment.
        listener = this;
        // Scoped to the fragment rather than its view, so both view models and their data outlive
        // a view being destroyed and made again.
        quizViewModel = new ViewModelProvider(this).get(QuizViewModel.class);
        resultViewModel = new ViewModelProvider(this).get(RankViewModel.class);
        // Each attempt type gets a fresh empty list before results load, and put replaces any
        // lists from an earlier view. showOverview hands this map to QuizOverviewFragment.
        quizViewModel.attemptsByType.put(AttemptType.wrong, new ArrayList<>());
        quizViewModel.attemptsByType.put(AttemptType.correct, new ArrayList<>());
        quizViewModel.attemptsByType.put(AttemptType.unattempted, new ArrayList<>());

        // Index i in each of the three lists belongs to option number i + 1. The lists must keep
        // the same length and order, because highlightOption, bindQuestion and the listeners below
        // all index them in parallel.
        // A view made again starts them afresh.
        optionViews.clear();
        optionButtons.clear();
        optionImages.clear();
        optionViews.add(binding.option1);
        optionViews.add(binding.option2);
        optionViews.add(binding.option3);
        optionViews.add(binding.option4);
        optionViews.add(binding.option5);

        optionButtons.add(binding.optionButton1);
        optionButtons.add(binding.optionButton2);
        optionButtons.add(binding.optionButton3);
        optionButtons.add(binding.optionButton4);
        optionButtons.add(binding.optionButton5);
        optionImages.add(binding.optionImage1);
        optionImages.add(binding.optionImage2);
        optionImages.add(binding.optionImage3);
        optionImages.add(binding.optionImage4);
        optionImages.add(binding.optionImage5);

        // Fetched from the same resource that resetOptionBackground applies to buttons.
        selectedBackground = ContextCompat.getDrawable(getContext(),
                R.drawable.options_button_selector);

        // Loading state until questions arrive: the spinner is shown, and the scroll view and
        // question views are hidden. onQuestionsLoaded reverses this.
        binding.loadingBar.setVisibility(View.VISIBLE);
        binding.scrollView.setVisibility(View.GONE);
        setViewsVisible(false);

        // Observed with the view's lifecycle owner, so the observers stop when the view is
        // destroyed and a new view registers fresh ones without doubling them.
        quizViewModel.selectedQuestion
                .observe(
                        getViewLifecycleOwner(),
                        new LiveDataObserver(this, 1)
                );

        quizViewModel.loadedQuestions
                .observe(
                        getViewLifecycleOwner(),
                        new LiveDataObserver(this, 0)
                );

        // Starts loading the result, passing the fragment, the view model's examId and the quizId
        // from the constructor.
        resultViewModel.loadResult(this, quizViewModel.examId, quizId);

        // Each option's button, image and text view all get the same 1-based option number, so a
        // tap on any of them names the same option; the last argument differs for the three kinds
        // of view.
        for (int i = 0; i < optionButtons.size(); i++)
            optionButtons.get(i).setOnClickListener(new OptionClickListener(this, i + 1, 0));
        for (int i = 0; i < optionImages.size(); i++)
            optionImages.get(i).setOnClickListener(new OptionClickListener(this, i + 1, 1));
        for (int i = 0; i < optionViews.size(); i++)
            optionViews.get(i).setOnClickListener(new OptionClickListener(this, i + 1, 2));

        // Each control gets the fragment and its own code from 0 to 5.
        binding.skip.setOnClickListener(new ControlClickListener(this, 0));
        binding.next.setOnClickListener(new ControlClickListener(this, 1));
        binding.previous.setOnClickListener(new ControlClickListener(this, 2));
        binding.removeAttempt.setOnClickListener(new ControlClickListener(this, 3));
        binding.submit.setOnClickListener(new ControlClickListener(this, 4));
        binding.explanation.setOnClickListener(new ControlClickListener(this, 5));

        // Logs the limit in milliseconds before deciding whether to start the clock.
        Logger.log("timerLength : %s", this.timeLimitMillis);
        // A limit of zero or less, including one that already ran out, hides the clock and starts
        // no timer.
        if (timeLimitMillis > 0) {
            binding.time.setVisibility(View.VISIBLE);
            // Ticks every 1000 ms from the time left; the anonymous class reads and writes the
            // fragment's own fields, such as timeLimitMillis and binding.
            timer = new CountDownTimer(timeLimitMillis, 1000) {
                @Override
                public void onFinish() {
                    // The dialog is built only while the fragment still has an activity. Because
                    // it is not cancelable, back presses and outside touches do not close it; the
                    // only handler set on it is ViewResultClickListener on the result button.
                    timeLimitMillis = 0;
                    if (timer != null) timer.cancel();
                    if (getActivity() != null) {
                        Dialog dialog = new Dialog(getActivity());
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.end_test_dialog);
                        final TextView endTestText = dialog.findViewById(
                                R.id.endTestText
                        );
                        endTestText.setText(getResources().getString(R.string.test_end_text));
                        final Button viewResultBtn = dialog.findViewById(
                                R.id.test_view_result_btn
                        );
                        viewResultBtn.setText(getResources().getString(R.string.view_result));
                        // ViewResultClickListener receives this fragment and the dialog, and the
                        // dialog is shown only after its text and handler are set.
                        viewResultBtn.setOnClickListener(new ViewResultClickListener(
                                QuizFragment.this,
                                dialog
                        ));
                        dialog.show();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Saves the time left, so a new view made after onDestroyView resumes the
                    // countdown from here.
                    timeLimitMillis = millisUntilFinished;
                    // Computes whole hours, then minutes and seconds within the hour and the
                    // minute. For 3,725,000 ms that gives 1 hour, 62 % 60 = 2 minutes and 3725 %
                    // 60 = 5 seconds, shown as 01:02:05. For 125,000 ms the hours are 0 and the
                    // clock shows 02:05.
                    long hours = (millisUntilFinished / (1000 * 60 * 60));
                    long mins = (millisUntilFinished / (1000 * 60)) % 60;
                    long secs = (millisUntilFinished / 1000) % 60;
                    if (hours > 0) {
                        binding.time.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, mins, secs));
                    } else
                        binding.time.setText(String.format(Locale.getDefault(), "%02d:%02d", mins, secs));
                }
            }.start();
        } else binding.time.setVisibility(View.GONE);

        // OR keeps the existing paint flags and adds underlining to the skip and remove links.
        binding.skip.setPaintFlags(binding.skip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.removeAttempt.setPaintFlags(binding.removeAttempt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Next, previous, submit and the navigation strip start removed from the layout; of these,
        // showQuestion changes only next, making it invisible.
        binding.next.setVisibility(View.GONE);
        binding.previous.setVisibility(View.GONE);
        binding.submit.setVisibility(View.GONE);
        binding.navigationList.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer stops with the view; a view made again starts it on the time left.
        if (timer != null) timer.cancel();
    }
}
