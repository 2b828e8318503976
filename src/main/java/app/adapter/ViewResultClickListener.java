/*
 * Keeps the quiz fragment and its dialog until the button is clicked. On click, it runs the
 * fragment's control action with code 4, passing the same clicked view.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;

import app.course.detail.ControlClickListener;
import app.course.detail.QuizFragment;

/** The time-up dialog's view-result button: closes the dialog and submits the quiz. */
public class ViewResultClickListener implements View.OnClickListener {
    private final QuizFragment fragment;
    private final Dialog dialog;

    public ViewResultClickListener(QuizFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the control action runs.
        dialog.dismiss();
        new ControlClickListener(fragment, 4).onClick(v);
    }
}
