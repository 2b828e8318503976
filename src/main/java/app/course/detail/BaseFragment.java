package app.course.detail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.core.model.DiscountModel;

import app.binding.CouponViewHolder;
import app.callback.FeedViewModel;
import app.callback.PaymentViewModel;
import app.ui.BaseActivity;
import app.util.AppUtils;
import app.util.SessionManager;

/** Base of the app's screens: what they share of their host, preferences and session. */
public class BaseFragment extends Fragment {
    public Context context;
    public Activity activity;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public SessionManager loginManager;
    public PaymentViewModel paymentViewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = requireActivity();
        sharedPreferences = AppUtils.getPreferences(context);
        editor = sharedPreferences.edit();
        loginManager = new SessionManager(context);
        // The host's own: its checkout (BaseActivity.startCourseCheckout) reads the coupon applied here.
        paymentViewModel = new ViewModelProvider(requireActivity()).get(PaymentViewModel.class);
    }

    /** context and sharedPreferences under the names the Kotlin screens use. */
    public Context getAppContext() {
        return context;
    }

    public SharedPreferences getPrefs() {
        return sharedPreferences;
    }

    /** Signs the user out everywhere, as the host does. */
    public void logout() {
        ((BaseActivity) activity).signOutAll();
    }

    public void showProgress() {
        ((BaseActivity) activity).showProgress();
    }

    public void dismissProgress() {
        ((BaseActivity) activity).hideProgress();
    }

    /** Shows a coupon's result (null: invalid) in the payment sheet, as the host does. */
    public void showDiscount(CouponViewHolder holder, DiscountModel discountModel) {
        ((BaseActivity) activity).bindCouponResult(holder, discountModel);
    }

    /** The feed's view model, for the screens that fetch the feed (SettingsFragment sets it). */
    public FeedViewModel feedViewModel;
}
