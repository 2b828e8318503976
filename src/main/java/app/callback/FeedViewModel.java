package app.callback;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.tornevo.core.Appx;
import com.tornevo.core.model.FeedDataModel;

import java.util.ArrayList;
import java.util.List;

import app.listener.FeedView;
import app.util.AppUtils;
import app.util.SessionManager;
import logging.Logger;
import network.ApiClient;
import network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.GoogleSignInHelper;

/** The feed, the user's orders and the preferences they are kept in. */
public class FeedViewModel extends ViewModel {
    public final ApiService api;
    public final SessionManager session;
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;
    public final List<FeedDataModel> feed = new ArrayList<>();
    /** Runs once PaymentCallback keeps the id of the order submitPayment created (a course's checkout); none when null. */
    public Runnable onOrderCreated;

    public FeedViewModel() {
        Application application = Appx.instance;
        api = ApiClient.getInstance().getApi();
        session = new SessionManager(application);
        sharedPreferences = AppUtils.getPreferences(application);
        editor = sharedPreferences.edit();
    }

    /** Loads the feed; the view hears of it only when notify is set, so a quiet load just keeps it. */
    public void fetchFeed(FeedView view, boolean notify) {
        api.getFeed().enqueue(new Callback<List<FeedDataModel>>() {
            @Override
            public void onResponse(Call<List<FeedDataModel>> call, Response<List<FeedDataModel>> response) {
                feed.clear();
                if (response.isSuccessful() && response.body() != null) feed.addAll(response.body());
                if (notify) view.onFeedLoaded(feed);
            }

            @Override
            public void onFailure(Call<List<FeedDataModel>> call, Throwable t) {
                Logger.log("getFeed failed", t);
                if (notify) view.onFeedLoaded(feed);
            }
        });
    }

    public void clearData() {
        feed.clear();
    }

    /** Signed in: the app's session has a user. */
    public boolean isSignedIn() {
        return !session.getUserId().isEmpty();
    }

    /** Starts the app's Google sign-in; its result comes back to the fragment under requestCode. */
    public void requestSignIn(Fragment fragment, int requestCode) {
        GoogleSignInOptions options = new GoogleSignInHelper().buildOptions(fragment.requireContext());
        fragment.startActivityForResult(GoogleSignIn.getClient(fragment.requireContext(), options).getSignInIntent(), requestCode);
    }
}
