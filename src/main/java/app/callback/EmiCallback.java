/*
 * Turns the reply to an EMI request into a modal result dialog on the EMI screen. An exact 200
 * whose body has a message shows the success layout, and a 400 shows the failure layout. Other 2xx
 * replies show nothing, and every remaining code goes to handleError. Both dialogs have no title,
 * a transparent window background and cannot be cancelled, so the OK button, whose listener
 * receives the activity and the dialog, is the only way to close them. The view passed in must be
 * an EmiActivity for either dialog branch.
 */
package app.callback;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Toast;

import com.ajju.education.R;
import com.tornevo.core.activity.EmiActivity;
import com.tornevo.core.model.StatusResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import listeners.EmiView;

import logging.Logger;

import ui.EmiFailureDismissListener;
import ui.ErrorFormatter;
import ui.EmiSuccessDismissListener;

public class EmiCallback implements Callback<StatusResponseModel> {
    public final CourseViewModel viewModel;
    public final EmiView activity;

    public EmiCallback(CourseViewModel viewModel, EmiView activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onResponse(
            Call<StatusResponseModel> call,
            Response<StatusResponseModel> response
    ) {
        Logger.log("requestEMI onResponse " + response.code());
        // A 201 or a 204 lands in this branch but fails the inner check, so no dialog appears.
        if (response.isSuccessful() && (response.code() < 300)) {
            if (response.code() == 200 && response.body() != null && response.body().getMessage() != null) {
                EmiActivity emiActivity = (EmiActivity) activity;
                Dialog dialog = new Dialog(emiActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The transparent window background drops the default dialog frame, so the
                // inflated layout provides the only visible backdrop.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_emi_success);
                dialog.setCancelable(false);
                dialog.findViewById(R.id.ok).setOnClickListener(new EmiSuccessDismissListener(emiActivity, dialog));
                dialog.show();
            }
        } else if (response.code() == 400) {
            EmiActivity emiActivity = (EmiActivity) activity;
            Dialog dialog = new Dialog(emiActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_emi_failure);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.findViewById(R.id.ok).setOnClickListener(new EmiFailureDismissListener(emiActivity, dialog));
            dialog.show();
        } else {
            viewModel.handleError(activity, response.code());
        }
    }

    @Override
    public void onFailure(Call<StatusResponseModel> call, Throwable t) {
        Logger.log(ErrorFormatter.format(t,
                new StringBuilder("requestEMI onFailure ")));
        ErrorHandler.handle(t, viewModel.application, Toast.LENGTH_LONG);
    }
}
