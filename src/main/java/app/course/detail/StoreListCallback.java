package app.course.detail;

import java.net.HttpURLConnection;

import com.ajju.education.R;
import com.tornevo.core.model.ProductResponse;

import adapter.ToastUtils;
import json.JsonConverter;
import tk.a_2;
import tk.b_2;
import tk.p_2;

/**
 * Caches the store product list as JSON under "STORE_LIST_DATA". A 401 reply logs the user out.
 */
public class StoreListCallback implements b_2<ProductResponse> {

    public final StoreFragment fragment;

    public StoreListCallback(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(a_2<ProductResponse> call, p_2<ProductResponse> response) {
        if (response.a() && response.b != null) {
            this.fragment.editor.putString("STORE_LIST_DATA", new JsonConverter().toJson(response.b.getData()));
            // commit() writes synchronously on the calling thread before the callback returns.
            this.fragment.editor.commit();
        } else if (HttpURLConnection.HTTP_UNAUTHORIZED == response.a.t) {

            // Only HTTP 401 is handled. Other error statuses leave the cached list as it was.
            ToastUtils.showToast(this.fragment.activity, R.string.session_timeout, this.fragment.activity, 0);
            this.fragment.logout();
        }
    }

    /**
     * Network failures are ignored, so the last cached list stays in place.
     */
    @Override
    public void b(a_2<ProductResponse> call, Throwable th) {
    }
}
