/*
 * Passes the teachers reply to the doubts view's teacher list, and logs a failed request.
 */
package app.callback;

import com.tornevo.core.model.TeacherModel;

import java.util.List;

import app.view.DoubtsView;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The course's teachers, handed to the view's teacher spinner. */
public class TeachersCallback implements Callback<List<TeacherModel>> {
    private final DoubtsView view;

    public TeachersCallback(DoubtsView view, DoubtsViewModel viewModel) {
        this.view = view;
    }

    @Override
    public void onResponse(Call<List<TeacherModel>> call, Response<List<TeacherModel>> response) {
        // The body is passed unchecked, so an error reply gives null.
        view.setTeacherList(response.body());
    }

    @Override
    public void onFailure(Call<List<TeacherModel>> call, Throwable t) {
        Logger.log("getTeachers failed", t);
        // A failure also passes null, so setTeacherList must accept null and cannot tell an error
        // reply from a failure.
        view.setTeacherList(null);
    }
}
