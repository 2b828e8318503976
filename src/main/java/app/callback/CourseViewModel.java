package app.callback;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.ajju.education.R;
import com.google.gson.Gson;
import com.tornevo.core.Appx;
import com.tornevo.core.model.SliderModel;

import java.util.List;

import app.util.AppUtils;
import app.util.SessionManager;
import listeners.EmiView;
import logging.Logger;
import network.ApiClient;
import network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Courses and the Home screen's data, loaded from the backend. */
public class CourseViewModel extends ViewModel {
    public final Application application;
    public final ApiService api;
    public final SessionManager loginManager;

    public CourseViewModel() {
        application = Appx.instance;
        api = ApiClient.getInstance().getApi();
        loginManager = new SessionManager(application);
    }

    /** Loads the Home slider and keeps it under "SLIDER_LIST", where the Home screen reads it. */
    public void fetchData() {
        api.getSliders().enqueue(new Callback<List<SliderModel>>() {
            @Override
            public void onResponse(Call<List<SliderModel>> call, Response<List<SliderModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    AppUtils.getPreferences(application).edit()
                            .putString("SLIDER_LIST", new Gson().toJson(response.body())).apply();
                }
            }

            @Override
            public void onFailure(Call<List<SliderModel>> call, Throwable t) {
                Logger.log("getSliders failed", t);
            }
        });
    }

    public void displayMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Sends the signed-in user's EMI request for a course; EmiCallback shows the answer on the view. */
    public void requestEmi(EmiView view, String courseId) {
        api.requestEmi(loginManager.getUserId(), courseId).enqueue(new EmiCallback(this, view));
    }

    /** A reply that is neither success nor an expected refusal: 401 means the session ended. */
    public void handleError(Object view, int code) {
        displayMessage(application, application.getString(code == 401 ? R.string.session_timeout : R.string.server_error));
    }
}
