/*
 * Processes the reply to a demo-course verification and moves the user to their course list. When
 * the body carries a message, that message is toasted. The full course list is then refetched
 * through AllCoursesCallback if the device is online, and the host activity's content is replaced
 * with a MyCourseFragment; how the swap is done depends on which of three activity types hosts it.
 * Separately, an exact 200 calls the listener's onDemoVerified, and any other code goes to the
 * view model's handleError. Transport failures are logged and routed to ErrorHandler.
 */
package app.callback;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ajju.education.R;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.SliderCourseActivity;
import com.tornevo.core.model.StatusResponseModel;

import fragments.MyCourseFragment;

import app.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import listeners.DemoCourseView;

import logging.Logger;

import ui.ErrorFormatter;
import ui.ToastHelper;

public class DemoVerifyCourseCallback implements Callback<StatusResponseModel> {
    public final CourseViewModel viewModel;
    public final Activity activity;
    public final DemoCourseView listener;

    public DemoVerifyCourseCallback(
            CourseViewModel viewModel, Activity activity, DemoCourseView listener
    ) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResponse(
            Call<StatusResponseModel> call,
            Response<StatusResponseModel> response
    ) {
        Logger.log("requestDemoVerification onResponse " + response.code());
        // The presence of a message, not the status code, decides whether the refresh and the
        // screen swap happen. An error reply that carries a message still triggers both.
        if (response.body() != null && response.body().getMessage() != null) {
            Toast.makeText(
                    viewModel.application,
                    response.body().getMessage(),
                    Toast.LENGTH_LONG
            ).show();
            // The refetch uses the signed-in user's id. When offline, only a short no-internet
            // toast is shown, and the screen swap below still runs.
            if (AppUtils.isOnline(viewModel.application)) {
                viewModel.api.getAllCourses(viewModel.loginManager.getUserId())
                        .enqueue(new AllCoursesCallback(viewModel));
            } else {
                ToastHelper.showToast(
                        viewModel.application, R.string.no_internet_, viewModel.application, Toast.LENGTH_SHORT
                );
            }
            if (activity instanceof CourseActivity) {
                FragmentManager manager = ((CourseActivity) activity).getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.layout, new MyCourseFragment(), "MyCourseFragment");
                // commitAllowingStateLoss lets the swap go through even after the activity has
                // saved its state, at the cost of the change being lost on restore.
                transaction.commitAllowingStateLoss();
            } else if (activity instanceof SliderCourseActivity) {
                // This host keeps the fragment in a separate container, so the main layout is
                // hidden and the container shown before the replace.
                activity.findViewById(R.id.mainLayout).setVisibility(View.GONE);
                activity.findViewById(R.id.fragmentLayout).setVisibility(View.VISIBLE);
                FragmentManager manager = ((SliderCourseActivity) activity).getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragmentLayout, new MyCourseFragment(), "MyCourseFragment");
                transaction.commitAllowingStateLoss();
            } else if (activity instanceof ExampurStyleCourseActivity) {
                FragmentManager manager = ((ExampurStyleCourseActivity) activity).getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.layout, new MyCourseFragment(), "MyCourseFragment");
                // A plain commit throws IllegalStateException if it is called after the activity
                // has saved its state.
                transaction.commit();
            }
        } else {
            ToastHelper.showToast(
                    viewModel.application, R.string.invalid_code, viewModel.application, Toast.LENGTH_SHORT
            );
        }

        if (response.isSuccessful() && response.code() == 200) {
            listener.onDemoVerified();
        } else {
            viewModel.handleError(listener, response.code());
        }
    }

    @Override
    public void onFailure(Call<StatusResponseModel> call, Throwable t) {
        Logger.log(ErrorFormatter.format(t,
                new StringBuilder("requestDemoVerification onFailure ")));
        ErrorHandler.handle(t, viewModel.application, Toast.LENGTH_LONG);
    }
}
