/*
 * Builds the settings screen: it shows the stored user name and hands five controls to
 * SettingsClickListener, each with its index as its kind. It also gives the listener a
 * connectivity check and a logout confirmation dialog. NameUpdateCallback handles the backend's
 * reply to a name change: it closes the progress dialog and, on success, keeps the name in the
 * session. The public binding and userId are the state these helpers share.
 */
package app.course.detail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.ajju.education.R;
import com.tornevo.core.model.StatusResponseModel;

import app.binding.SettingsBinding;
import app.callback.FeedViewModel;
import app.util.AppUtils;
import app.util.SessionManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Settings: the user's name, the profile, logout, the feed and developer access (SettingsClickListener). */
public class SettingsFragment extends BaseFragment {
    public SettingsBinding binding;
    public String userId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SettingsBinding.inflate(inflater, container, false);
        feedViewModel = new ViewModelProvider(this).get(FeedViewModel.class);
        userId = loginManager.getUserId();
        binding.nameText.setText(loginManager.getUserName());
        // The order is the contract with SettingsClickListener: edit_profile is kind 0, logout 1,
        // feed 2, developer_access 3 and save_name 4. Reordering the array changes what each
        // control does.
        int[] controls = {R.id.edit_profile, R.id.logout, R.id.feed, R.id.developer_access, R.id.save_name};
        for (int kind = 0; kind < controls.length; kind++) {
            binding.getRoot().findViewById(controls[kind]).setOnClickListener(new SettingsClickListener(this, kind));
        }
        return binding.getRoot();
    }

    public boolean isOnline() {
        return AppUtils.isOnline(context);
    }

    public void showLogoutDialog() {
        new AlertDialog.Builder(activity).setTitle(R.string.logout).setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.logout, (dialog, which) -> logout())
                .setNegativeButton(R.string.cancel, OkClickListener.INSTANCE).show();
    }

    /** The backend's answer to a name update: the name sent is kept in the session. */
    public static class NameUpdateCallback implements Callback<StatusResponseModel> {
        private final SettingsFragment fragment;
        private final ProgressDialog dialog;

        public NameUpdateCallback(SettingsFragment fragment, ProgressDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
            // The dialog is dismissed first here and in onFailure, so it closes whatever the
            // outcome.
            dialog.dismiss();
            // A success code with no body is reported as a server error.
            if (response.isSuccessful() && response.body() != null) {
                // Saves what the name field holds when the reply arrives; commit writes
                // synchronously, before the toast shows.
                fragment.editor.putString(SessionManager.USER_NAME, fragment.binding.nameText.getText().toString()).commit();
                Toast.makeText(fragment.context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(fragment.context, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<StatusResponseModel> call, Throwable t) {
            dialog.dismiss();
            Toast.makeText(fragment.context, R.string.server_error, Toast.LENGTH_SHORT).show();
        }
    }
}
