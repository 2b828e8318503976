/*
 * Receives the result of a course-category request and hands the category list to the view. On a
 * 2xx response with a body, it logs the number of categories and calls showCategories. A non-2xx
 * response or an empty body is dropped without telling the user. A transport failure logs the
 * throwable and shows a short server-error toast through the view model's application context.
 */
package app.callback;

import android.widget.Toast;

import com.ajju.education.R;
import com.tornevo.core.model.CourseCategoriesModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import listeners.CourseCategoriesView;

import logging.Logger;

import ui.ToastHelper;

public class CourseCategoriesCallback implements Callback<CourseCategoriesModel> {
    public final CourseViewModel viewModel;
    public final CourseCategoriesView view;

    public CourseCategoriesCallback(CourseViewModel viewModel, CourseCategoriesView view) {
        this.viewModel = viewModel;
        this.view = view;
    }

    @Override
    public void onResponse(
            Call<CourseCategoriesModel> call,
            Response<CourseCategoriesModel> response
    ) {
        if (response.isSuccessful() && response.code() < 300) {
            if (response.body() != null) {
                // getData() is used without a null check, so the body's data list must be non-null
                // whenever a body arrives.
                Logger.log("Number of fetchCategories :%s", response.body().getData().size());
                view.showCategories(response.body().getData());
            }
        }
    }

    @Override
    public void onFailure(Call<CourseCategoriesModel> call, Throwable t) {
        Logger.log("fetchAllCourses Failure : %s", t.toString());
        ToastHelper.showToast(
                viewModel.application, R.string.server_error, viewModel.application, Toast.LENGTH_SHORT
        );
    }
}
