/*
 * Builds the help form. When the submit button is pressed, it reads the five inputs, shows a
 * blocking progress dialog and passes the values, with itself as the HelpView, to
 * HelpRepository.sendTicket. The dialog is kept in a public field, so code outside the fragment
 * can dismiss it.
 */
package fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ajju.education.R;

import app.binding.FragmentHelpBinding;
import app.callback.HelpRepository;
import listeners.HelpView;

/** Help: sends the ticket typed (subject, description, email, phone, category); HelpCallback answers. */
public class HelpFragment extends Fragment implements HelpView {
    public FragmentHelpBinding binding;
    public ProgressDialog dialog;
    /**
     * Stays empty until the first submit, then holds the last subject sent.
     */
    public String subject = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHelpBinding.inflate(inflater, container);
        binding.submitButton.setOnClickListener(v -> submit());
        return binding.getRoot();
    }

    private void submit() {
        subject = binding.subjectInput.getText().toString();
        // requireActivity throws IllegalStateException if the fragment is not attached when submit
        // runs.
        dialog = ProgressDialog.show(requireActivity(), null, getString(R.string.please_wait));
        // The category spinner must have a selected item, because toString is called on it
        // directly.
        new HelpRepository().sendTicket(this, subject, binding.descriptionInput.getText().toString(), binding.emailInput.getText().toString(),
                binding.phoneInput.getText().toString(), binding.categorySpinner.getSelectedItem().toString());
    }
}
