package app.callback;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.ajju.education.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevo.core.Appx;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.FacultyDataModel;
import com.tornevo.core.model.GoogleDriveCourseModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.model.ResponseModel;
import com.tornevo.core.model.SliderModel;
import com.tornevo.core.model.StatusResponseModel;
import com.tornevo.core.model.TeacherPaidCourseModel;

import app.course.detail.GoogleDriveCourseDetailFragment;
import app.listener.CourseListView;
import app.listener.HomeDataView;
import app.ui.BaseActivity;
import app.util.AppUtils;
import app.util.SessionManager;
import listener.CoursePageView;
import listener.CoursePaymentView;
import listeners.CourseCategoriesView;
import listeners.DemoCourseView;
import listeners.EmiView;
import logging.Logger;
import network.ApiClient;
import network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ui.ToastHelper;
import view.CourseDetailView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** Courses and the Home screen's data, loaded from the backend. */
public class CourseViewModel extends ViewModel {
    public final Application application;
    public final ApiService api;
    public final SessionManager loginManager;
    /** The Home view that is showing, if any; it gets setupSlider() once the slider is stored. */
    public HomeDataView homeView;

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
                    if (homeView != null) homeView.setupSlider();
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
            new Handler(Looper.getMainLooper()).post(listener::showNoNetwork);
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

    /** The course chosen in a list, kept for the detail screen the list opens. */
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
        sendDemoRequest(courseId, mobile, view::showOtpDialog);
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
    public void attachView(app.course.view.CourseDetailView view) {
        api.getCourseDetail(getSelectedCourse().getId(), loginManager.getUserId()).enqueue(new Callback<CourseModel>() {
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

    /** Loads the details of the course chosen in a list (kept under "SELECTED_COURSE") and shows them. */
    public void loadCourseDetails(CourseDetailView view) {
        api.getTeacherCourseDetail(getSelectedCourse().getId()).enqueue(new Callback<ResponseModel<TeacherPaidCourseModel>>() {
            @Override
            public void onResponse(Call<ResponseModel<TeacherPaidCourseModel>> call, Response<ResponseModel<TeacherPaidCourseModel>> response) {
                if (response.isSuccessful() && response.body() != null) view.showCourseDetails(response.body().getData());
                else handleError(view, response.code());
            }

            @Override
            public void onFailure(Call<ResponseModel<TeacherPaidCourseModel>> call, Throwable t) {
                ErrorHandler.handle(t, application, Toast.LENGTH_LONG);
            }
        });
    }

    /** Sends a demo request from the number given; the OTP the backend sends to it is asked next. */
    public void requestDemo(CourseDetailView view, String courseId, String mobile) {
        sendDemoRequest(courseId, mobile, view::showOtpDialog);
    }

    /** The same for a Google Drive course, with the number typed in its demo dialog. */
    public void requestDemo(GoogleDriveCourseDetailFragment view) {
        sendDemoRequest(view.course.getId(), view.demoNumberInput.getText().toString(), () -> showDemoOtpDialog(view));
    }

    private void sendDemoRequest(String courseId, String mobile, Runnable askOtp) {
        api.requestDemo(loginManager.getUserId(), courseId, mobile).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                if (response.isSuccessful()) askOtp.run();
                else handleError(null, response.code());
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                ErrorHandler.handle(t, application, Toast.LENGTH_LONG);
            }
        });
    }

    /** The Drive course's OTP dialog, in place of its demo dialog; DemoVerificationCallback answers the code. */
    private void showDemoOtpDialog(GoogleDriveCourseDetailFragment view) {
        view.demoDialog.dismiss();
        view.otpDialog = new Dialog(view.requireActivity());
        view.otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        view.otpDialog.setContentView(R.layout.dialog_otp_check);
        view.otpDialog.setCancelable(false);
        view.otpView = view.otpDialog.findViewById(R.id.otp_view);
        view.otpSubmitButton = view.otpDialog.findViewById(R.id.otp_submit);
        view.otpCancelButton = view.otpDialog.findViewById(R.id.cancel);
        ((TextView) view.otpDialog.findViewById(R.id.txt_otp_number)).setText(R.string.otp_message);
        view.otpSubmitButton.setOnClickListener(v -> api.verifyDemoOtp(loginManager.getUserId(), view.course.getId(),
                view.otpView.getOTP()).enqueue(new DemoVerificationCallback(this, view)));
        view.otpCancelButton.setOnClickListener(v -> view.otpDialog.dismiss());
        view.otpDialog.show();
    }

    /** Sends the OTP of the course's demo request; a good one ends the screen. */
    public void verifyOtp(CourseDetailView view, String courseId, String otp) {
        verifyOtp(courseId, otp, view::dismissOtpAndFinish);
    }

    /** The same, running onVerified once the backend accepts the code; a wrong code toasts invalid_code. */
    public void verifyOtp(String courseId, String otp, Runnable onVerified) {
        api.verifyDemoOtp(loginManager.getUserId(), courseId, otp).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    displayMessage(application, response.body().getMessage());
                    onVerified.run();
                } else {
                    ToastHelper.showToast(application, R.string.invalid_code, application, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                ErrorHandler.handle(t, application, Toast.LENGTH_LONG);
            }
        });
    }

    /** Creates the course's order, then opens the host's checkout for it. */
    public void purchaseCourse(CourseDetailView view, TeacherPaidCourseModel course, int studyMaterial, int book, int installment) {
        createOrder((BaseActivity) ((Fragment) view).requireActivity(), Integer.parseInt(course.getId()), PurchaseType.Course.key, view::startTeacherCheckout);
    }

    /** The Drive course chosen in its list, kept under "SELECTED_GOOGLE_DRIVE_COURSE". */
    public GoogleDriveCourseModel getSelectedGoogleDriveCourse() {
        return new Gson().fromJson(AppUtils.getPreferences(application).getString("SELECTED_GOOGLE_DRIVE_COURSE", null), GoogleDriveCourseModel.class);
    }

    /** Creates the Drive course's order, then opens the host's checkout for it at its price. */
    public void openGoogleDriveCourseDetailorLogin(GoogleDriveCourseDetailFragment view, String demoVideo, String id, String price, String title,
                                                   String validity, String startsAt, String expiredAt, int itemType,
                                                   String salePrice, String oldPrice, int planId) {
        createOrder((BaseActivity) view.requireActivity(), Integer.parseInt(id), itemType, () -> ((BaseActivity) view.requireActivity()).startCourseCheckout(view.requireActivity(),
                Integer.parseInt(id), itemType, title, view.sessionViewModel.formatPrice(price), 0, 0));
    }

    /**
     * Creates the item's order (unpaid) with the coupon applied on the host's payment, through the host's
     * submitPayment, which keeps the order's id under "RAZORPAY_ORDER_ID"; checkout then opens for it.
     */
    private void createOrder(BaseActivity host, int itemId, int itemType, Runnable checkout) {
        DiscountModel coupon = host.paymentViewModel.getCoupon();
        host.feedViewModel.onOrderCreated = checkout;
        host.submitPayment(coupon == null ? "" : coupon.getCouponCode(), itemId, itemType, false);
    }
}
