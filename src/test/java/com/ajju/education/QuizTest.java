/*
 * Walks the daily quiz on MainActivity end to end against the backend started in setUp. It opens
 * the quiz from a Home tile, answers and navigates questions, lets the timer run out, and reads
 * the result screen with its buttons. The quiz loads its questions and the result loads its rank
 * asynchronously, so the helpers wait on the main looper and on fragment fields before each next
 * tap. submitFirstRight answers only the first question correctly, which the result tests rely on
 * for their 1/3 score.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.idle;
import static com.ajju.education.TestSupport.idleFor;
import static com.ajju.education.TestSupport.item;
import static com.ajju.education.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.model.QuizQuestionsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.course.detail.HomeClickListener;
import app.course.detail.HomeFragment;
import app.course.detail.QuizFragment;
import app.course.detail.QuizOverviewFragment;
import app.course.detail.TestSolutionFragment;
import app.course.detail.TilesFragment;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Idles the looper first so pending fragment transactions are committed before the content
     * container is read.
     */
    private Fragment shown() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The Daily Quiz tile (type 7), with the day's questions loaded. */
    private QuizFragment openDailyQuiz() {
        HomeFragment home = (HomeFragment) shown();
        // Index 4 of homeTiles is the Daily Quiz tile. Waiting for currentQuestion as well as the
        // fragment type ensures the questions have arrived, not just the screen.
        new HomeClickListener(home, 1).onTileClicked(home.homeTiles.get(4));
        TestSupport.await(() -> shown() instanceof QuizFragment && ((QuizFragment) shown()).currentQuestion != null);
        return (QuizFragment) shown();
    }

    private int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Options are numbered from 1 but optionButtons is zero-based, so option 3 is
     * optionButtons.get(2). The one-second idle lets the quiz move on after an answer.
     */
    private void pick(QuizFragment quiz, int option) {
        quiz.optionButtons.get(option - 1).performClick();
        idleFor(1000);
    }

    private QuizOverviewFragment submitFirstRight(QuizFragment quiz) {
        pick(quiz, Integer.parseInt(quiz.currentQuestion.getAnswer()));
        quiz.binding.submit.performClick();
        TestSupport.await(() -> shown() instanceof QuizOverviewFragment
                && ((QuizOverviewFragment) shown()).binding.rankLayout.getVisibility() == View.VISIBLE);
        return (QuizOverviewFragment) shown();
    }

    @Test
    public void takeQuiz() {
        QuizFragment quiz = openDailyQuiz();
        assertEquals("Question 1 / ", text(quiz.binding.questionNumber));
        assertEquals("3", text(quiz.binding.totalQuestion));
        QuizQuestionsModel first = quiz.currentQuestion;
        // Picks a wrong option that always differs from the right one: if the answer is 1 the
        // wrong pick is 2, otherwise it is 1. Tapping wrong then right leaves them red and green.
        int right = Integer.parseInt(first.getAnswer()), wrong = right == 1 ? 2 : 1;
        quiz.optionButtons.get(wrong - 1).performClick();
        quiz.optionButtons.get(right - 1).performClick();
        assertEquals(R.drawable.red_button_normal, background(quiz.optionButtons.get(wrong - 1)));
        assertEquals(R.drawable.green_button_normal, background(quiz.optionButtons.get(right - 1)));
        // The delayed move to question 2 fires within the second, and progress counts the one
        // answered question.
        idleFor(1000);
        assertEquals("Question 2 / ", text(quiz.binding.questionNumber));
        assertEquals(1, quiz.binding.quizProgress.getProgress());

        quiz.binding.previous.performClick();
        assertEquals(first, quiz.currentQuestion);
        assertEquals(View.VISIBLE, quiz.binding.removeAttempt.getVisibility());
        quiz.binding.removeAttempt.performClick();
        assertEquals(0, quiz.binding.quizProgress.getProgress());
        // A response of "0" plus clearing the selection puts the first question back to
        // unanswered, which hides the remove-attempt button.
        quiz.quizViewModel.setResponse(first.getId(), "0");
        quiz.setSelectedOption(first, 0);
        assertEquals(View.GONE, quiz.binding.removeAttempt.getVisibility());
        quiz.binding.skip.performClick();
        // Index 2 in the navigation list opens the third question, whose fifth option button is
        // hidden.
        item(quiz.binding.navigationList, 2).performClick();
        assertEquals("Question 3 / ", text(quiz.binding.questionNumber));
        assertEquals(View.GONE, quiz.binding.optionButton5.getVisibility());
    }

    @Test
    public void timeUpShowsEndDialogWhoseButtonSubmits() {
        QuizFragment quiz = openDailyQuiz();
        // Back on it from a screen above, its view is made again with its five options.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, new Fragment()).addToBackStack(null).commit();
        idle();
        activity.getSupportFragmentManager().popBackStackImmediate();
        idle();
        // The rebuilt view holds exactly five option buttons, and the timer text is two or three
        // two-digit groups separated by colons.
        assertEquals(5, quiz.optionButtons.size());
        assertTrue(text(quiz.binding.time).matches("\\d\\d:\\d\\d(:\\d\\d)?"));
        // Advancing the clock two seconds past the limit lets the timer expire and show the end
        // dialog. Its result button then submits the quiz.
        idleFor(quiz.timeLimitMillis + 2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.test_end_text),
                text(dialog.findViewById(R.id.endTestText)));
        dialog.findViewById(R.id.test_view_result_btn).performClick();
        assertTrue(shown() instanceof QuizOverviewFragment);
    }

    @Test
    public void resultShowsScoreRankAndPopUp() {
        QuizOverviewFragment result = submitFirstRight(openDailyQuiz());
        // Submitting stores the quiz, answers included, under CURRENT_QUIZ_DATA.
        assertTrue(AppUtils.getPreferences(activity).getString("CURRENT_QUIZ_DATA", "").contains("\"answer\""));
        // One right out of three gives 1/3, the low-score review text and the complete icon. The
        // rank 2/3 is read once the rank layout is visible.
        assertEquals("1/3", text(result.binding.score));
        assertEquals(activity.getString(R.string.bad_score_overview), text(result.binding.review));
        assertEquals(R.drawable.ic_quiz_complete_icon, shadowOf(result.binding.overviewImage.getDrawable()).getCreatedFromResId());
        assertEquals("2/3", text(result.binding.rank));
        // The test-series pop-up opens after a delay, so the test waits for its dialog before
        // reading the title.
        TestSupport.await(() -> result.dialog.isShowing());
        assertEquals("Join the mock test series", text(result.popupBinding.title));

        // Made again, as on rotation, the result screen shows the same score.
        activity = controller.recreate().get();
        // Recreating the activity still shows 1/3 on the restored result screen.
        assertEquals("1/3", text(((QuizOverviewFragment) shown()).binding.score));
    }

    @Test
    public void resultButtonsOpenHomeTilesAnotherQuizSolutionsAndTestSeries() {
        QuizOverviewFragment result = submitFirstRight(openDailyQuiz());
        result.binding.backToHome.performClick();
        assertTrue(shown() instanceof HomeFragment);
        // Once this tiles config is saved, the home icon leads to TilesFragment, while backToHome
        // led to HomeFragment.
        AppUtils.getPreferences(activity).edit().putString("TILES_CONFIG", "{\"active\":1}").commit();
        result.binding.homeIcon.performClick();
        assertTrue(shown() instanceof TilesFragment);

        result.binding.viewSolutions.performClick();
        assertTrue(shown() instanceof TestSolutionFragment);
        result.binding.testSeriesButton.performClick();
        // started() checks that the tap launched the test series activity.
        TestSupport.started(activity, TestSeriesActivity.class);
        result.binding.attemptAnotherQuiz.performClick();
        TestSupport.await(() -> shown() instanceof QuizFragment);
        // Another quiz loads with a quizId different from the one just finished.
        assertNotEquals(result.quizId, ((QuizFragment) shown()).quizId);
    }
}
