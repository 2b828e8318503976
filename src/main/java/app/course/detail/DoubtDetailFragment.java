/*
 * Shows one doubt, passed as a serializable "doubt" argument. It fills in the question text, and
 * either the answer or the not_answered string when the answer is null or empty.
 */
package app.course.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ajju.education.R;
import com.tornevo.core.model.DoubtListDataModel;

import app.util.AppUtils;

/** One doubt, from the "doubt" argument: its question and the teacher's answer. */
public class DoubtDetailFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doubt_detail, container, false);
        // requireArguments throws if the fragment was created without arguments, and the cast
        // expects a DoubtListDataModel under "doubt".
        DoubtListDataModel doubt = (DoubtListDataModel) requireArguments().getSerializable("doubt");
        ((TextView) view.findViewById(R.id.doubt_text)).setText(doubt.getDoubt());
        ((TextView) view.findViewById(R.id.answer_text)).setText(
                AppUtils.isNullOrEmpty(doubt.getAnswer()) ? getString(R.string.not_answered) : doubt.getAnswer());
        return view;
    }
}
