package app.callback;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.tornevo.core.Appx;
import com.tornevo.core.model.SliderModel;

import java.util.List;

import app.util.AppUtils;
import app.util.SessionManager;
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
}
