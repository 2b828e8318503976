/*
 * Wraps the dialog_max_test_attempt layout: its RelativeLayout root and the view_result TextView.
 * inflate creates the views with no parent, while bind wraps a view already inflated elsewhere.
 * Both throw NullPointerException naming view_result when it is absent. The type argument (0 from
 * inflate, 1 from bind) selects between two branches that assign the same fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajju.education.R;

import androidx.viewbinding.ViewBindings;

public final class MaxTestAttemptDialogBinding {

    public final RelativeLayout root;
    public final TextView resultView;

    public MaxTestAttemptDialogBinding(RelativeLayout root, TextView resultView, int type) {
        if (type != 1) {
            this.root = root;
            this.resultView = resultView;
            return;
        }
        this.root = root;
        this.resultView = resultView;
    }

    public static MaxTestAttemptDialogBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves attaching root to the caller.
        View root = inflater.inflate(R.layout.dialog_max_test_attempt, null, false);

        int id = R.id.view_result;
        TextView resultView = ViewBindings.findChildViewById(root, id);
        if (resultView != null) {
            return new MaxTestAttemptDialogBinding((RelativeLayout) root, resultView, 0);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public static MaxTestAttemptDialogBinding bind(View root) {
        int id = R.id.view_result;
        TextView resultView = ViewBindings.findChildViewById(root, id);
        if (resultView != null) {
            return new MaxTestAttemptDialogBinding((RelativeLayout) root, resultView, 1);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
