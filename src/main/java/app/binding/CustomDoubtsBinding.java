/*
 * Inflates custom_doubts and caches its views: the exam and teacher pickers, the question box,
 * image upload and preview, the post action, and the doubt list with its empty-state layout. The
 * constructor fills every field once, and callers read them directly afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ajju.education.R;

/** Binding of the doubts screen (layout custom_doubts): the doubt form and the list of doubts. */
public class CustomDoubtsBinding implements ViewBinding {
    private final View root;
    public final TextView doubtsHeading;
    /**
     * Containers and actions are held as plain View, so only visibility and click handling are
     * reachable without a cast.
     */
    public final View examLayout, teacherLayout, uploadImage, postDoubt, noDataLayout;
    public final Spinner examSpinner, teacherSpinner;
    public final EditText askQuestion;
    public final ImageView uploadedImage;
    public final RecyclerView doubtRecycler;

    private CustomDoubtsBinding(View root) {
        this.root = root;
        doubtsHeading = root.findViewById(R.id.doubts_heading);
        examLayout = root.findViewById(R.id.exam_layout);
        examSpinner = root.findViewById(R.id.exam_spinner);
        teacherLayout = root.findViewById(R.id.teacher_layout);
        teacherSpinner = root.findViewById(R.id.teacher_spinner);
        askQuestion = root.findViewById(R.id.ask_question);
        uploadedImage = root.findViewById(R.id.uploaded_image);
        uploadImage = root.findViewById(R.id.upload_image);
        postDoubt = root.findViewById(R.id.post_doubt);
        noDataLayout = root.findViewById(R.id.no_data_layout);
        doubtRecycler = root.findViewById(R.id.doubt_recycler);
    }

    public static CustomDoubtsBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes are ignored until the view is
        // placed somewhere.
        return new CustomDoubtsBinding(inflater.inflate(R.layout.custom_doubts, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
