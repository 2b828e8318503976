/*
 * Loads and posts doubts for the doubts screen through the shared ApiService. It reads the
 * signed-in user's id from SessionManager. loadDoubts first checks connectivity and, when offline,
 * only toasts through requireNetwork. postDoubt makes no such check. Results go back to the
 * DoubtsView passed into each call. Separately, the view model can read a base URL stored under
 * "BASE_URL" and build an ApiService for it.
 */
package app.callback;

import android.app.Application;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.ajju.education.R;
import com.tornevo.core.Appx;
import com.tornevo.core.model.DoubtListDataModel;
import com.tornevo.core.model.StatusResponseModel;

import java.util.List;

import app.util.AppUtils;
import app.util.SessionManager;
import app.view.DoubtsView;
import logging.Logger;
import network.ApiClient;
import network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Doubts, their exams and teachers, loaded from the backend, or from the base URL set under "BASE_URL". */
public class DoubtsViewModel extends ViewModel {
    public final Application application;
    public final ApiService api;
    public final SessionManager loginManager;

    public DoubtsViewModel() {
        application = Appx.instance;
        api = ApiClient.getInstance().getApi();
        loginManager = new SessionManager(application);
    }

    /**
     * Connectivity as judged by AppUtils for the application context.
     */
    public boolean isOnline() {
        return AppUtils.isOnline(application);
    }

    /**
     * null when nothing was stored under "BASE_URL".
     */
    public String getBaseUrl() {
        return AppUtils.getPreferences(application).getString("BASE_URL", null);
    }

    /**
     * Builds an ApiService through ApiClient.build for the given URL, rather than using api, which
     * comes from the shared ApiClient instance.
     */
    public ApiService createApi(String baseUrl) {
        return ApiClient.build(baseUrl).create(ApiService.class);
    }

    /**
     * code is only logged. The toast is always no_internet, and view is not touched.
     */
    public void requireNetwork(DoubtsView view, int code) {
        Logger.log("requireNetwork %d", code);
        Toast.makeText(application, R.string.no_internet, Toast.LENGTH_SHORT).show();
    }

    /** The doubts of a course ("-1": every course), of one user or of all ("-1"). */
    public void loadDoubts(DoubtsView view, String userId, String courseId) {
        // Offline, no request is made and showDoubts is never called. The view stays as it was,
        // and only the no_internet toast shows (code 1001 goes to the log).
        if (!isOnline()) {
            requireNetwork(view, 1001);
            return;
        }
        // userId and courseId pass through unchanged, so "-1" in either reaches the backend as the
        // literal string.
        api.getDoubts(userId, courseId).enqueue(new Callback<List<DoubtListDataModel>>() {
            @Override
            public void onResponse(Call<List<DoubtListDataModel>> call, Response<List<DoubtListDataModel>> response) {
                // An error reply has a null body, so showDoubts gets null, just as on failure. The
                // view must treat null as "no list".
                view.showDoubts(response.body());
            }

            @Override
            public void onFailure(Call<List<DoubtListDataModel>> call, Throwable t) {
                Logger.log("getDoubts failed", t);
                view.showDoubts(null);
            }
        });
    }

    /** Posts a doubt for the signed-in user; the form is reset whatever the answer. */
    public void postDoubt(DoubtsView view, String courseId, String examId, String teacherId, String doubt, String image) {
        // The user id is always the signed-in user's, unlike loadDoubts where the caller supplies
        // it. There is no online check, so an offline post ends in onFailure.
        api.postDoubt(loginManager.getUserId(), courseId, examId, teacherId, doubt, image).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                // resetForm gets true only for a 2xx reply. The body's status or message is not
                // read.
                view.resetForm(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                Logger.log("postDoubt failed", t);
                view.resetForm(false);
            }
        });
    }
}
