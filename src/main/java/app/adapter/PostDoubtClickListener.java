/*
 * Reads the question text, turns each spinner's selected position into an id from the fragment's
 * exam and teacher lists, and passes these with the course id and encoded image to the view
 * model's postDoubt.
 */
package app.adapter;

import android.view.View;

import com.ajju.education.R;

import app.binding.CustomDoubtsBinding;
import app.course.detail.AskDoubtFragment;

/** The doubt form's post button: posts the question with the chosen exam and teacher and the attached image. */
public class PostDoubtClickListener implements View.OnClickListener {
    private final CustomDoubtsBinding binding;
    private final AskDoubtFragment fragment;

    public PostDoubtClickListener(CustomDoubtsBinding binding, AskDoubtFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String doubt = binding.askQuestion.getText().toString().trim();
        // The text is checked after trimming, so a question of spaces alone is rejected and the
        // field is marked with an error.
        if (doubt.isEmpty()) {
            binding.askQuestion.setError(fragment.getString(R.string.enter_doubt));
            return;
        }
        // The spinner position is used as an index into getExamList, so the spinner must list the
        // exams in the same order. An empty list sends null instead.
        String examId = fragment.getExamList().isEmpty() ? null
                : fragment.getExamList().get(binding.examSpinner.getSelectedItemPosition()).getId();
        String teacherId = fragment.getTeachersList().isEmpty() ? null
                : fragment.getTeachersList().get(binding.teacherSpinner.getSelectedItemPosition()).getId();
        fragment.getViewModel().postDoubt(fragment, fragment.getCourseId(), examId, teacherId, doubt, fragment.getEncodedImage());
    }
}
