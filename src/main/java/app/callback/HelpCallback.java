/*
 * Handles the reply to a help-ticket submission from the help screen, and dismisses the progress
 * dialog on every outcome. On a 2xx reply the form is reset: the text inputs are cleared, the
 * category returns to its first entry, the extra field and image preview are hidden, and the
 * stored subject is emptied; then a success toast is shown. Other codes go to the repository's
 * handleError. A transport failure logs the error, toasts a server error and dismisses the dialog.
 * The view must be a HelpFragment whose dialog and binding are already set.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import com.ajju.education.R;
import com.tornevo.core.model.HelpResponseModel;

import fragments.HelpFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import listeners.HelpView;

import logging.Logger;

import ui.ErrorFormatter;
import ui.ToastHelper;

public class HelpCallback implements Callback<HelpResponseModel> {
    public final HelpRepository repository;
    public final HelpView view;

    public HelpCallback(HelpRepository repository, HelpView view) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void onResponse(
            Call<HelpResponseModel> call,
            Response<HelpResponseModel> response
    ) {
        HelpFragment fragment = (HelpFragment) view;
        // Dismissing before the status check keeps the progress dialog from staying on screen on
        // the error path as well.
        fragment.dialog.dismiss();
        if (response.isSuccessful() && response.code() < 300) {
            fragment.binding.subjectInput.setText("");
            fragment.binding.descriptionInput.setText("");
            fragment.binding.emailInput.setText("");
            fragment.binding.phoneInput.setText("");
            fragment.binding.categorySpinner.setSelection(0);
            fragment.binding.extraFieldLayout.setVisibility(View.GONE);
            fragment.binding.imagePreviewLayout.setVisibility(View.GONE);
            fragment.subject = "";
            ToastHelper.showToast(
                    repository.application, R.string.issue_submitted_successfully, repository.application, Toast.LENGTH_SHORT
            );
        } else {
            repository.handleError(view, response.code());
        }
    }

    @Override
    public void onFailure(Call<HelpResponseModel> call, Throwable t) {
        Logger.log(ErrorFormatter.format(t, new StringBuilder("callHelp Failure : ")));
        ToastHelper.showToast(
                repository.application, R.string.server_error, repository.application, Toast.LENGTH_SHORT
        );
        ((HelpFragment) view).dialog.dismiss();
    }
}
