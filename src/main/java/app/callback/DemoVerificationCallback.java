/*
 * Handles the reply to a demo-verification request made from a course detail screen. Any message
 * in the body is toasted as it is; otherwise a short invalid-code toast is shown, even on success.
 * Only an exact 200 closes the OTP dialog and finishes the hosting activity, and that needs the
 * view to be a GoogleDriveCourseDetailFragment. Any other code goes to the view model's
 * handleError. Transport failures are logged and passed to ErrorHandler with a long toast.
 */
package app.callback;

import android.widget.Toast;

import com.ajju.education.R;
import com.tornevo.core.model.StatusResponseModel;

import app.course.detail.GoogleDriveCourseDetailFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.listener.CourseView;

import logging.Logger;

import ui.ToastHelper;

public class DemoVerificationCallback implements Callback<StatusResponseModel> {
    public final CourseViewModel viewModel;
    public final CourseView view;

    public DemoVerificationCallback(
            CourseViewModel viewModel,
            CourseView view
    ) {
        this.viewModel = viewModel;
        this.view = view;
    }

    @Override
    public void onResponse(
            Call<StatusResponseModel> call,
            Response<StatusResponseModel> response
    ) {
        Logger.log("requestDemoVerification onResponse " + response.code());
        if (response.body() != null && response.body().getMessage() != null) {
            Toast.makeText(
                    viewModel.application,
                    response.body().getMessage(),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            ToastHelper.showToast(
                    viewModel.application, R.string.invalid_code, viewModel.application, Toast.LENGTH_SHORT
            );
        }

        // The toast step above runs whatever the status is, so a 400 that carries a message shows
        // that message and also goes through handleError.
        if (response.isSuccessful() && response.code() == 200) {
            // The cast throws ClassCastException if the callback was built with any other kind of
            // CourseView.
            GoogleDriveCourseDetailFragment fragment = (GoogleDriveCourseDetailFragment) view;
            fragment.otpDialog.dismiss();
            fragment.getActivity().finish();
        } else {
            viewModel.handleError(view, response.code());
        }
    }

    @Override
    public void onFailure(Call<StatusResponseModel> call, Throwable t) {
        Logger.log(ui.ErrorFormatter.format(t,
                new StringBuilder("requestDemoVerification onFailure ")));
        ErrorHandler.handle(t, viewModel.application, Toast.LENGTH_LONG);
    }
}
