package viewmodel;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.tornevo.core.activity.VerifyPhoneNumberActivity;
import com.tornevo.core.model.StatusResponseModel;

import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The phone check: the typed OTP is sent to the backend for the screen's email. */
public class DataViewModel extends ViewModel {
    /** A right OTP returns RESULT_OK with "Login" true and finishes; a wrong one shows the backend's message. */
    public void verifyOtp(VerifyPhoneNumberActivity activity, String otp) {
        activity.showProgress();
        ApiClient.getInstance().getApi().verifyOtp(activity.email, otp).enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                activity.hideProgress();
                if (response.isSuccessful()) {
                    activity.showMessage(response.body().getMessage());
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("Login", true));
                    activity.finish();
                } else {
                    activity.showMessage(new Gson().fromJson(response.errorBody().charStream(), StatusResponseModel.class).getMessage());
                }
            }

            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                activity.hideProgress();
                activity.showMessage(t.getMessage());
            }
        });
    }
}
