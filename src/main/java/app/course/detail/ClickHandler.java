/*
 * Handles the solution screen's navigation and its full-screen toggle. Each instance is bound to
 * one fragment and one action. A step replaces the whole fragment with a new TestSolutionFragment,
 * built from the same shared question and solution lists.
 */
package app.course.detail;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import app.util.FragmentNavigator;

/** The solution screen's buttons: previous 0 and next 1 show the neighbouring question; 2 toggles full screen. */
public class ClickHandler implements View.OnClickListener {
    private final TestSolutionFragment fragment;
    private final int action;

    public ClickHandler(TestSolutionFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 2) {
            // Reads the current configuration rather than the requested orientation, so the toggle
            // flips whatever the screen shows now.
            boolean landscape = fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            fragment.activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return;
        }
        // Action 0 steps back and any other action steps forward: from index 3 this gives 2 or 4.
        int index = fragment.questionIndex + (action == 0 ? -1 : 1);
        // An index past the end of solutionList passes a null solution, so that list may be
        // shorter than the question list.
        FragmentNavigator.replace(fragment.activity, fragment.getId(), new TestSolutionFragment(fragment.questionList.get(index),
                index < fragment.solutionList.size() ? fragment.solutionList.get(index) : null,
                fragment.questionList, index, fragment.solutionList), "TestSolutionFragment");
    }
}
