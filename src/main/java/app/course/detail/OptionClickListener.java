package app.course.detail;

import android.view.View;

/** A tap on option number (1..5), on its button (source 0), image (1) or text (2). */
public class OptionClickListener implements View.OnClickListener {
    private final QuizFragment fragment;
    private final int option;

    public OptionClickListener(QuizFragment fragment, int option, int source) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        fragment.onOptionSelected(option);
    }
}
