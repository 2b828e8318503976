/*
 * Inflates fragment_help under a given parent. It caches the help form's text inputs, category
 * picker, extra-field and preview layouts, and submit button.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;

import com.ajju.education.R;

/** Binding of the help screen (layout fragment_help). */
public class FragmentHelpBinding implements ViewBinding {
    private final View root;
    public final EditText subjectInput, descriptionInput, emailInput, phoneInput;
    public final Spinner categorySpinner;
    /**
     * Held as plain View, so only View methods such as visibility are reachable without a cast.
     */
    public final View extraFieldLayout, imagePreviewLayout;
    public final Button submitButton;

    private FragmentHelpBinding(View root) {
        this.root = root;
        subjectInput = root.findViewById(R.id.subject_input);
        descriptionInput = root.findViewById(R.id.description_input);
        emailInput = root.findViewById(R.id.email_input);
        phoneInput = root.findViewById(R.id.phone_input);
        categorySpinner = root.findViewById(R.id.category_spinner);
        extraFieldLayout = root.findViewById(R.id.extra_field_layout);
        imagePreviewLayout = root.findViewById(R.id.image_preview_layout);
        submitButton = root.findViewById(R.id.submit_button);
    }

    public static FragmentHelpBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies the root's layout params, but attach is false. Adding the view to
        // the parent is left to the caller, as a fragment's onCreateView requires.
        return new FragmentHelpBinding(inflater.inflate(R.layout.fragment_help, parent, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
