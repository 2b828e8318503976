/*
 * Handles clicks on the settings screen with one listener class whose kind number picks the
 * action. 0 opens the profile editor, 1 the logout dialog, 2 fetches the feed or starts sign-in, 3
 * opens developer access, and any other value saves the edited name.
 */
package app.course.detail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ajju.education.R;
import com.tornevo.core.activity.DeveloperAccessActivity;

import network.ApiClient;
import viewmodel.FeedResponseCallback;
import app.callback.FeedViewModel;

public final class SettingsClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; every value other than 0 to 3 falls into the name-saving branch.
     */
    public final int kind;
    public final SettingsFragment settingsFragment;

    public SettingsClickListener(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                androidx.fragment.app.FragmentManager fragmentManager = this.settingsFragment.getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The back-stack entry lets the back key return to the settings screen.
                transaction.addToBackStack("UpdateProfile");
                transaction.replace(R.id.setting_fragment_container, new UpdateProfileFragment(R.id.setting_fragment_container), null);
                // The commit is allowed after state is saved, so the transaction may be lost if
                // the activity is later restored.
                transaction.commitAllowingStateLoss();
                return;
            case 1:
                this.settingsFragment.showLogoutDialog();

                return;
            case 2:
                BaseFragment baseFragment = this.settingsFragment;
                FeedViewModel feedViewModel = baseFragment.feedViewModel;
                // A signed-in user gets a feed request, with FeedResponseCallback receiving the
                // response; otherwise sign-in is requested.
                if (feedViewModel.isSignedIn()) {
                    feedViewModel.api.getFeed().enqueue(new FeedResponseCallback(feedViewModel, baseFragment));
                } else {
                    feedViewModel.requestSignIn(baseFragment, 1001);
                }
                return;
            case 3:
                SettingsFragment settings = this.settingsFragment;
                settings.startActivity(new Intent(settings.context, DeveloperAccessActivity.class));
                return;
            default:
                SettingsFragment nameFragment = this.settingsFragment;
                // When offline, no request is sent and an alert is shown instead.
                if (nameFragment.isOnline()) {
                    nameFragment.binding.nameText.setCursorVisible(false);
                    // The cursor is already hidden before this check, even when the name is
                    // rejected. A name of only spaces is rejected like an empty one.
                    if (nameFragment.binding.nameText.getText().toString().trim().isEmpty()) {
                        Toast.makeText(nameFragment.getActivity(), "Your Name cannot be blank", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ProgressDialog progressDialog = new ProgressDialog(nameFragment.getActivity());
                    progressDialog.setTitle("Updating Name");
                    progressDialog.setMessage("Please wait...");
                    progressDialog.show();
                    // The trim is used only for the blank check, so the name is sent untrimmed.
                    // The progress dialog goes to the callback, which is then the only holder of
                    // it.
                    ApiClient.getInstance().getApi().updateName(nameFragment.userId, nameFragment.binding.nameText.getText().toString()).enqueue(new SettingsFragment.NameUpdateCallback(nameFragment, progressDialog));

                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(nameFragment.getActivity());
                builder.setMessage("No Internet Connection");
                builder.setCancelable(true).setPositiveButton("Ok", OkClickListener.INSTANCE).create().show();


                return;
        }
    }
}
