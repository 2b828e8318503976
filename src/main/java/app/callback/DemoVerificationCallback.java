package app.callback;

import android.widget.Toast;

import com.ajju.education.R;
import com.tornevo.core.model.StatusResponseModel;

import app.course.detail.GoogleDriveCourseDetailFragment;

import http.Call;
import http.Callback;
import http.Response;

import listeners.DemoView;

import logging.Logger;

import ui.ToastHelper;

public class DemoVerificationCallback implements Callback<StatusResponseModel> {
    public final CourseViewModel repository;
    public final DemoView view;

    public DemoVerificationCallback(
            CourseViewModel repository,
            DemoView view
    ) {
        this.repository = repository;
        this.view = view;
    }

    @Override
    public void onResponse(
            Call<StatusResponseModel> call,
            Response<StatusResponseModel> response
    ) {
        Logger.log("requestDemoVerification onResponse " + response.rawResponse.code);
        if (response.body != null && response.body.getMessage() != null) {
            Toast.makeText(
                    repository.application,
                    response.body.getMessage(),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            ToastHelper.showToast(
                    repository.application, R.string.invalid_code, repository.application, Toast.LENGTH_SHORT
            );
        }

        if (response.isSuccessful() && response.rawResponse.code == 200) {
            GoogleDriveCourseDetailFragment fragment = (GoogleDriveCourseDetailFragment) view;
            fragment.otpDialog.dismiss();
            fragment.getActivity().finish();
        } else {
            repository.handleError(view, response.rawResponse.code);
        }
    }

    @Override
    public void onFailure(Call<StatusResponseModel> call, Throwable t) {
        Logger.log(com.amazonaws.services.cognitoidentity.model.transform.a_2.a(t,
                new StringBuilder("requestDemoVerification onFailure ")));
        ErrorHandler.handle(t, repository.application, Toast.LENGTH_LONG);
    }
}
