package app.callback;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.tornevo.core.Appx;
import com.tornevo.core.model.DiscountModel;

import app.util.AppUtils;

/** The payment in progress: the coupon applied to it and the preferences checkout reads. */
public class PaymentViewModel extends ViewModel {
    public final SharedPreferences sharedPreferences;
    public DiscountModel coupon;

    public PaymentViewModel() {
        Application application = Appx.instance;
        sharedPreferences = AppUtils.getPreferences(application);
    }

    public DiscountModel getCoupon() {
        return coupon;
    }
}
