package app.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.ajju.education.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevo.core.Appx;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.SliderModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.listener.CourseListView;

import app.util.AppUtils;
import app.util.SessionManager;
import listeners.EmiView;
import listeners.CourseCategoriesView;
import listeners.DemoCourseView;
import logging.Logger;
import network.ApiClient;
import network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ui.ToastHelper;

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

    public CourseListView listener;

    public void attachView(CourseListView view) {
        registerListener(view);
        fetchCourses();
    }

    public void registerListener(CourseListView view) {
        listener = view;
    }

    /** Loads the courses, which AllCoursesCallback keeps and shows; offline, the view shows no network. */
    public void fetchCourses() {
        if (AppUtils.isOnline(application)) {
            api.getAllCourses(loginManager.getUserId()).enqueue(new AllCoursesCallback(this));
        } else if (listener != null) {
            listener.showNoNetwork();
        }
    }

    /** The courses last loaded (under "COURSE_LIST"), or none. */
    public List<CourseModel> getCourseList() {
        return readList("COURSE_LIST", new TypeToken<List<CourseModel>>() {}.getType());
    }

    /** The course categories last loaded (under "COURSE_CATEGORIES"), or none. */
    public List<CourseCategoryItem> getCategoryList() {
        return readList("COURSE_CATEGORIES", new TypeToken<List<CourseCategoryItem>>() {}.getType());
    }

    private <T> List<T> readList(String key, Type type) {
        List<T> list = new Gson().fromJson(AppUtils.getPreferences(application).getString(key, null), type);
        return list != null ? list : new ArrayList<>();
    }

    public void saveList(String key, List<?> list) {
        AppUtils.getPreferences(application).edit().putString(key, new Gson().toJson(list)).apply();
    }

    /** Keeps the chosen course under "SELECTED_COURSE", where the course screens read it. */
    public void setSelectedCourse(CourseModel course) {
        AppUtils.getPreferences(application).edit().putString("SELECTED_COURSE", new Gson().toJson(course)).apply();
    }

    public void fetchCategories(CourseCategoriesView view) {
        api.getCourseCategories().enqueue(new CourseCategoriesCallback(this, view));
    }

    public void requestDemoVerification(Activity activity, String code, DemoCourseView view) {
        api.verifyDemoCode(loginManager.getUserId(), code).enqueue(new DemoVerifyCourseCallback(this, activity, view));
    }

    /** An error reply: 401 means the session ended, 5xx a server error; other codes were answered already. */
    public void handleError(Object view, int code) {
        Logger.log("request failed with code %s", code);
        if (code == 401 || code >= 500) {
            ToastHelper.showToast(application, code == 401 ? R.string.session_timeout : R.string.server_error, application, Toast.LENGTH_SHORT);
        }
    }
}
