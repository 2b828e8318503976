/*
 * Fetches a course's FAQs asynchronously and passes them straight to the course detail view,
 * keeping nothing between calls.
 */
package app.callback;

import androidx.lifecycle.ViewModel;

import com.tornevo.core.model.FAQDataModel;

import java.util.List;

import app.course.view.CourseDetailView;
import logging.Logger;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A course's FAQs, loaded from the backend. */
public class FaqViewModel extends ViewModel {
    public void loadFaqs(String courseId, CourseDetailView view) {
        ApiClient.getInstance().getApi().getFaqs(courseId).enqueue(new Callback<List<FAQDataModel>>() {
            @Override
            public void onResponse(Call<List<FAQDataModel>> call, Response<List<FAQDataModel>> response) {
                // An error reply is passed on as null, so showFaqs has to handle null.
                view.showFaqs(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<List<FAQDataModel>> call, Throwable t) {
                // On a network failure showFaqs is never called; only the log records it.
                Logger.log("getFaqs failed", t);
            }
        });
    }
}
