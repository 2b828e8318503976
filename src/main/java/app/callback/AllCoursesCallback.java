/*
 * Handles the backend's answer to the all-courses request made with the view model. A good reply
 * with a body is saved as JSON under "COURSE_LIST" and then shown. Any other reply is passed on to
 * onFailure, so a bad HTTP code and a network error end the same way: logged and shown as no
 * network.
 */
package app.callback;

import com.tornevo.core.model.CourseModel;

import java.util.List;

import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Keeps the loaded courses under "COURSE_LIST" and shows them on the view model's screen. */
public class AllCoursesCallback implements Callback<List<CourseModel>> {
    /**
     * The view model's listener is read at each reply, not captured when the callback is built, so
     * a view attached later still gets the result.
     */
    public final CourseViewModel viewModel;

    public AllCoursesCallback(CourseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<List<CourseModel>> call, Response<List<CourseModel>> response) {
        // A 2xx reply can still have a null body. That case counts as failure here.
        if (response.isSuccessful() && response.body() != null) {
            viewModel.saveList("COURSE_LIST", response.body());
            if (viewModel.listener != null) viewModel.listener.showFeaturedCourses(response.body());
        } else {
            // The HTTP code is wrapped in an exception so that onFailure's log shows it, for
            // example "code 500".
            onFailure(call, new IllegalStateException("code " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<List<CourseModel>> call, Throwable t) {
        Logger.log("getAllCourses failed", t);
        // The listener may be null when no view is attached. The failure is then only logged.
        if (viewModel.listener != null) viewModel.listener.showNoNetwork();
    }
}
