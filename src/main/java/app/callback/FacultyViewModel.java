/*
 * Fetches a course's faculty list asynchronously and hands the result straight to the course
 * detail view. No list is kept here, so each call is a fresh request and the view holds the only
 * copy.
 */
package app.callback;

import androidx.lifecycle.ViewModel;

import com.tornevo.core.model.FacultyDataModel;

import java.util.List;

import app.course.view.CourseDetailView;
import logging.Logger;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A course's teachers, loaded from the backend. */
public class FacultyViewModel extends ViewModel {
    public void loadFaculty(String courseId, CourseDetailView view) {
        ApiClient.getInstance().getApi().getFaculty(courseId).enqueue(new Callback<List<FacultyDataModel>>() {
            @Override
            public void onResponse(Call<List<FacultyDataModel>> call, Response<List<FacultyDataModel>> response) {
                // An error reply reaches the view as null, so showFaculty must accept null as well
                // as a list.
                view.showFaculty(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<List<FacultyDataModel>> call, Throwable t) {
                // A network failure is only logged and the view is not called at all.
                Logger.log("getFaculty failed", t);
            }
        });
    }
}
