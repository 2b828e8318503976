package app.callback;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.tornevo.core.Appx;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.FacultyDataModel;
import com.tornevo.core.model.SliderModel;
import com.tornevo.core.model.StatusResponseModel;

import java.util.List;

import app.util.AppUtils;
import app.util.SessionManager;
import app.course.view.CourseDetailView;
import listener.CoursePageView;
import listener.CoursePaymentView;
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

    /** The course chosen in a list, kept for the detail screen the list opens. */
    public void setSelectedCourse(CourseModel course) {
        AppUtils.getPreferences(application).edit().putString("SELECTED_COURSE", new Gson().toJson(course)).apply();
    }

    public CourseModel getSelectedCourse() {
        return new Gson().fromJson(AppUtils.getPreferences(application).getString("SELECTED_COURSE", null), CourseModel.class);
    }

    /** Hands the chosen course to the view at once, then loads its faculty from the backend. */
    public void fetchCourseDetails(CoursePageView view) {
        CourseModel course = getSelectedCourse();
        view.onCourseLoaded(course);
        api.getFaculty(course.getId()).enqueue(new Callback<List<FacultyDataModel>>() {
            @Override
            public void onResponse(Call<List<FacultyDataModel>> call, Response<List<FacultyDataModel>> response) {
                view.onFacultyLoaded(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<List<FacultyDataModel>> call, Throwable t) {
                Logger.log("getFaculty failed", t);
            }
        });
    }

    /** Asks the backend for a demo of the course on this number; once sent, the OTP dialog shows. */
    public void requestDemo(CoursePaymentView view, String courseId, String mobile) {
        api.requestDemo(loginManager.getUserId(), courseId, mobile).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                if (response.isSuccessful()) view.showOtpDialog();
                else displayMessage(application, "Demo request failed: " + response.code());
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                Logger.log("requestDemo failed", t);
            }
        });
    }

    /** Enrols the user in a free course at the backend and says so; then runs onEnrolled, if given. */
    public void enrollFree(Context context, String courseId, Runnable onEnrolled) {
        api.enrollFree(loginManager.getUserId(), courseId).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                displayMessage(context, response.isSuccessful() ? response.body().getMessage() : "Enrolment failed: " + response.code());
                if (response.isSuccessful() && onEnrolled != null) onEnrolled.run();
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                Logger.log("enrollFree failed", t);
            }
        });
    }

    /** Loads the chosen course afresh from the backend and hands it to the view. */
    public void attachView(CourseDetailView view) {
        api.getCourseDetail(getSelectedCourse().getId()).enqueue(new Callback<CourseModel>() {
            @Override
            public void onResponse(Call<CourseModel> call, Response<CourseModel> response) {
                if (response.isSuccessful() && response.body() != null) view.bindCourse(response.body());
            }

            @Override
            public void onFailure(Call<CourseModel> call, Throwable t) {
                Logger.log("getCourseDetail failed", t);
            }
        });
    }

    /** The course's price with the study material (studyMaterial 1) and the book (book 1) added. */
    public Number getTotalPrice(CourseModel course, int studyMaterial, int book) {
        int total = Integer.parseInt(course.getPrice());
        if (studyMaterial == 1) total += Integer.parseInt(course.getStudyMaterial().getDiscountPrice());
        if (book == 1) total += Integer.parseInt(course.getBookModel().getPrice());
        return total;
    }
}
