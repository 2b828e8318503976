/*
 * Wraps an inflated demo-request dialog view. The constructor looks up the phone field and both
 * buttons once, and callers then reach them as final fields; bind is the only way to create one.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.ajju.education.R;

/** Binding of the demo request dialog (layout dialog_request_demo): the phone number and its buttons. */
public class DialogRequestDemoBinding implements ViewBinding {
    private final View root;
    public final EditText number;
    public final Button cancelRequest, submitRequest;

    private DialogRequestDemoBinding(View root) {
        this.root = root;
        // findViewById gives null for an id the view lacks, so bind needs a root inflated from the
        // matching layout.
        number = root.findViewById(R.id.number);
        cancelRequest = root.findViewById(R.id.cancel_request);
        submitRequest = root.findViewById(R.id.submit_request);
    }

    public static DialogRequestDemoBinding bind(View view) {
        return new DialogRequestDemoBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
