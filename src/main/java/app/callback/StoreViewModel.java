package app.callback;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.ajju.education.R;
import com.tornevo.core.Appx;

import app.course.detail.StoreFragment;
import app.course.detail.StoreListCallback;
import app.listener.ProductListView;
import app.util.SessionManager;
import network.ApiClient;
import network.ApiService;

/** The store's products and books, loaded from the backend. */
public class StoreViewModel extends ViewModel {
    public final Context context;
    public final ApiService api;
    public final SessionManager loginManager;

    public StoreViewModel() {
        context = Appx.instance;
        api = ApiClient.getInstance().getApi();
        loginManager = new SessionManager(context);
    }

    /** Lists the store's products. */
    public void fetchProducts(StoreFragment view) {
        view.showLoading(true);
        api.getProducts().enqueue(new StoreLoadCallback(this, view));
    }

    /** Keeps the signed-in user's store list under "STORE_LIST_DATA". */
    public void fetchStoreItems(StoreFragment view) {
        api.getStoreList(loginManager.getUserId()).enqueue(new StoreListCallback(view));
    }

    /** Tells the user why a load failed: no network (1001), an expired session (401) or the server. */
    public void handleError(ProductListView view, int code) {
        int message = code == 1001 ? R.string.no_internet_ : code == 401 ? R.string.session_timeout : R.string.server_error;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
