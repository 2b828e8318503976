/*
 * A Retrofit callback for the store's product list. A successful response with a body has its data
 * written as JSON under "STORE_LIST_DATA" through the fragment's preferences editor. A 401
 * response shows a session-timeout toast and logs the user out.
 */
package app.course.detail;

import android.widget.Toast;

import java.net.HttpURLConnection;

import com.ajju.education.R;
import com.tornevo.core.model.ProductResponse;

import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ui.ToastHelper;

public class StoreListCallback implements Callback<ProductResponse> {

    public final StoreFragment fragment;

    public StoreListCallback(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            this.fragment.editor.putString("STORE_LIST_DATA", new Gson().toJson(response.body().getData()));
            // commit() writes the data synchronously before returning.
            this.fragment.editor.commit();
        } else if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {

            ToastHelper.showToast(this.fragment.activity, R.string.session_timeout, this.fragment.activity, Toast.LENGTH_SHORT);
            this.fragment.logout();
        }
    }

    @Override
    public void onFailure(Call<ProductResponse> call, Throwable th) {
    }
}
