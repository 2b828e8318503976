/*
 * Base screen for the app's activities. It sets the saved language, manages one progress dialog at
 * a time, shows coupon results and launches card checkout. It also posts purchase notifications
 * and signs the user out of every provider. onCreate fills the view models, the session and both
 * preference stores, and most other methods read those fields, so they must only be used after
 * onCreate. attachBaseContext is the exception: it reads preferences from the base context first,
 * so the language applies before any resource is resolved. Payment results come back through the
 * PaymentListener methods, and a successful transaction ends with a toast and a system
 * notification.
 */
package app.ui;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.ViewModelProvider;

import com.ajju.education.R;
import com.tornevo.core.Appx;
import com.tornevo.core.activity.BharatXWebViewActivity;
import com.tornevo.core.activity.CheckActivity;
import com.tornevo.core.activity.MyCourseActivity;
import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.model.BharatXDataModel;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.utils.PaymentFailedDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.razorpay.Checkout;

import app.binding.CouponViewHolder;
import callback.AuthViewModel;
import app.callback.CourseViewModel;
import app.callback.FeedViewModel;
import callback.PaymentCallback;
import app.callback.PaymentViewModel;
import config.ViewFinder;
import listener.ActivityListener;
import listener.PaymentListener;
import logging.Logger;
import app.util.AppUtils;
import util.GoogleSignInHelper;
import app.util.SessionManager;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity implements PaymentListener, ActivityListener {
    /**
     * All of these are assigned in onCreate, and preferences is also assigned earlier in
     * attachBaseContext. Any method that reads them before onCreate meets null.
     */
    public AuthViewModel authViewModel;
    public CourseViewModel dataViewModel;
    public FeedViewModel feedViewModel;
    public PaymentFailedDialog paymentFailedDialog;
    public ProgressDialog progressDialog;
    public SharedPreferences preferences;
    public SharedPreferences cachePreferences;
    public PaymentViewModel paymentViewModel;
    public SessionManager userSession;

    /**
     * Does nothing when no dialog was ever created or the last one is already closed. The
     * lifecycle methods below call it so a dialog does not stay on a window that is pausing,
     * stopping or going away.
     */
    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        // No dialog is started on a finishing activity. The new dialog cannot be cancelled by the
        // user, so only hideProgress or the lifecycle methods close it.
        if (!isFinishing()) {
            // A dialog still shown from an earlier call is closed first, so none is left behind.
            hideProgress();
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }
    }

    /**
     * CheckActivity receives the title, the message and the code under the extra "type". NEW_TASK
     * with CLEAR_TASK removes every activity in the current task, so back from that screen cannot
     * return here.
     */
    @Override
    public void showCheckScreen(String title, String message, int successCode) {
        Intent intent = new Intent(this, CheckActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("type", successCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The failure dialog is made non-dismissable at once, and the DelayedAction is posted 200 ms
     * later on the main thread. paymentFailedDialog is created in onCreate, so calling this
     * earlier throws NullPointerException.
     */
    public void showPaymentFailedDialog() {
        paymentFailedDialog.setCancelable(false);
        paymentFailedDialog.setCanceledOnTouchOutside(false);
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(this, 0), 200);
    }

    /**
     * A purchase of type None posts nothing. Every other type is posted once Glide's image request
     * ends, whether it succeeds or fails.
     */
    public void showPurchaseNotification(PurchaseNotificationModel notificationModel) {
        if (notificationModel.getType() != PurchaseType.None) {
            // The builder and the channel use the same id. On O and later a notification is only
            // shown on a channel that exists, and creating a channel that already exists updates
            // it rather than adding another.
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "sample_academy");
            notification.setSmallIcon(R.drawable.ic_notification_icon);
            notification.setContentTitle(notificationModel.getTitle() + " " + "Purchased Successfully!");
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(getResources().getString(R.string.purchased_notification_message, notificationModel.getTitle()));
            notification.setStyle(style);
            notification.setAutoCancel(true);
            notification.setContentText(getResources().getString(R.string.purchased_notification_message, notificationModel.getTitle()));
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("sample_academy",
                        "sample_academy",
                        NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
                notification.setChannelId("sample_academy");
            }
            // Types other than Course and TestSeries keep this Intent with no target component.
            Intent intent = new Intent();
            switch (notificationModel.getType()) {
                case Course:
                    intent = new Intent(BaseActivity.this, MyCourseActivity.class);
                    intent.putExtra("courseid", notificationModel.getId());
                    intent.putExtra("testid", notificationModel.getTestId());
                    intent.putExtra("isPurchased", "1");
                    intent.putExtra("is_notification", true);
                    break;
                case TestSeries:
                    intent = new Intent(BaseActivity.this, TestSeriesActivity.class);
                    intent.putExtra("is_notification", true);
                    break;
                default:
                    break;
            }
            // The screen opened from the notification starts a fresh task and becomes its only
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent;
            // The purchase id, parsed as an int, is both the request code and the notification id,
            // so a non-numeric id throws NumberFormatException. For example, id "42" gives request
            // code 42 and notification 42, and a later purchase with id 42 replaces that
            // notification. FLAG_IMMUTABLE exists only from M, so older versions get
            // FLAG_ONE_SHOT.
            if (sdkInt >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(BaseActivity.this,
                        Integer.parseInt(notificationModel.getId()),
                        intent,
                        PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(BaseActivity.this,
                        Integer.parseInt(notificationModel.getId()),
                        intent,
                        PendingIntent.FLAG_ONE_SHOT);
            }

            notification.setContentIntent(pendingIntent);
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image loads at full size. The
            // notification is only built inside the callbacks: on success the bitmap becomes the
            // large icon, and on failure it is posted without an icon.
            Glide.with(this).asBitmap().load(notificationModel.getImage()).into(new CustomTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    manager.notify(Integer.parseInt(notificationModel.getId()), notification.build());
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    notification.setLargeIcon(resource);
                    manager.notify(Integer.parseInt(notificationModel.getId()), notification.build());
                }
            });
        }
    }

    /**
     * With redirect set, showPaymentFailedDialog runs before the order request. The order is
     * created for the session's user with the item type, item id and coupon code, and
     * PaymentCallback handles the response asynchronously.
     */
    public void submitPayment(String couponCode, int itemId, int itemType, boolean redirect) {
        if (redirect) showPaymentFailedDialog();
        FeedViewModel viewModel = this.feedViewModel;
        viewModel.api.createOrder(viewModel.session.getUserId(), itemType, itemId, couponCode).enqueue(new PaymentCallback(viewModel));
    }

    /**
     * Without a current access token there is nothing to revoke. Otherwise a Graph API DELETE on
     * /me/permissions removes all granted permissions, and the result goes to the shared
     * GraphRevokeCallback.
     */
    public void revokeFacebookPermissions() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                ("/me/permissions/"),
                null,
                HttpMethod.DELETE,
                GraphRevokeCallback.INSTANCE).executeAsync();
    }

    /**
     * Runs before onCreate, which is why preferences is read here from the base context. LANGUAGE
     * defaults to "en" and becomes both the JVM default locale and the locale of the base
     * resources before super receives the context.
     */
    @Override
    public void attachBaseContext(Context base) {
        preferences = AppUtils.getPreferences(base);
        String languageToLoad = preferences.getString("LANGUAGE", "en");
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);

        // From N on, the locale is set on a copy of the configuration. Before N, the live
        // configuration is changed in place and the checkout library is preloaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.log("Language : " + languageToLoad);
            Locale newLocale = new Locale(languageToLoad);
            Locale.setDefault(newLocale);
            Configuration config = base.getResources().getConfiguration();
            Configuration defaultConfig = new Configuration(config);
            defaultConfig.locale = newLocale;
            base.getResources().updateConfiguration(defaultConfig, base.getResources().getDisplayMetrics());
        } else {
            Checkout.preload(base);
            Resources resources = base.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        super.attachBaseContext(base);
    }

    @Override
    public void showMessage(String message) {
        // The course view model shows the message and is given this activity as its context.
        dataViewModel.displayMessage(this, message);
    }

    @Override
    public void onItemSelected(int itemId, String itemType, int itemTypeId, int orientation, int requestCode) {
    }

    /**
     * Shows a coupon check result in the holder's views. A null model means the coupon was
     * rejected, so an error status appears and the discount and total rows are hidden.
     */
    public void bindCouponResult(CouponViewHolder holder, DiscountModel discountModel) {
        if (discountModel == null) {
            holder.progressView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear_red, getTheme()));
            holder.statusText.setTextColor(getResources().getColor(R.color.red_900));
            holder.statusText.setText(getResources().getString(R.string.invalid_coupon));
            holder.discountRow.setVisibility(View.GONE);
            holder.totalRow.setVisibility(View.GONE);
        } else {
            holder.progressView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_green, getTheme()));
            holder.statusText.setTextColor(getResources().getColor(R.color.success));
            String couponResult = String.format("%s - %s",
                    getResources().getString(R.string.coupon_applied_successfully),
                    discountModel.getCouponMessage());
            holder.statusText.setText(couponResult);

            double discountAmount, newPrice;
            String originalPrice;

            // A flat discount counts only when its text is non-empty and not exactly "0". Failing
            // that, a percent discount is checked under the same rule. When neither counts, only
            // the success status is shown.
            if (!AppUtils.isNullOrEmpty(discountModel.getFlatPrice()) && !discountModel.getFlatPrice().equals("0")) {
                holder.discountRow.setVisibility(View.VISIBLE);
                holder.totalRow.setVisibility(View.VISIBLE);
                // Parse Original Price
                if (holder.originalPriceRow.getVisibility() == View.VISIBLE)
                    originalPrice = holder.originalPriceText.getText().toString().replace("₹", "").trim();
                else originalPrice = holder.priceText.getText().toString().replace("₹", "").trim();
                // Parse flat discount
                discountAmount = Double.parseDouble(discountModel.getFlatPrice());

                // Reflect Updated discount
                holder.discountText.setText("- " + AppUtils.formatPrice(discountAmount));

                // The base price comes from the original price row when it is visible, else from
                // the price text, after the ₹ sign is removed. parseDouble throws on anything that
                // is not a plain number. The result is rounded up, so 499 minus a flat 100.5 gives
                // ceil(398.5) = 399.
                newPrice = Math.ceil(Double.parseDouble(originalPrice) - discountAmount);
                holder.originalPriceText.setText(AppUtils.formatPrice(newPrice));

                Logger.log("Percent - %s", Double.parseDouble(originalPrice) - discountAmount);
                Logger.log("Percent Ceil - %s", newPrice);

            } else if (!AppUtils.isNullOrEmpty(discountModel.getPercentOff()) && !discountModel.getPercentOff().equals("0")) {

                holder.discountRow.setVisibility(View.VISIBLE);
                holder.totalRow.setVisibility(View.VISIBLE);


                // Parse Original Price
                if (holder.originalPriceRow.getVisibility() == View.VISIBLE)
                    originalPrice = holder.originalPriceText.getText().toString().replace("₹", "").trim();
                else originalPrice = holder.priceText.getText().toString().replace("₹", "").trim();
                // Compute discount from the percentage
                discountAmount = AppUtils.computePercent(Double.parseDouble(discountModel.getPercentOff()), Double.parseDouble(originalPrice));

                // Reflect Updated discount
                holder.discountText.setText("- " + AppUtils.formatPrice(discountAmount));

                // computePercent gets the percentage first and the base price second. If it
                // returns 49.9 for 10 percent of 499, the new price is ceil(449.1) = 450.
                newPrice = Math.ceil(Double.parseDouble(originalPrice) - discountAmount);
                holder.originalPriceText.setText(AppUtils.formatPrice(newPrice));

                Logger.log("Percent - %s", Double.parseDouble(originalPrice) - discountAmount);
                Logger.log("Percent Ceil - %s", newPrice);

            }
        }
    }

    /**
     * Builds payment notes from the session and from course choices saved in preferences, then
     * opens the checkout over the given activity. The order id is read from RAZORPAY_ORDER_ID in
     * the payment view model's preferences, and an empty string is sent when none is saved.
     */
    public void startCourseCheckout(Activity activity, int itemId, int itemType, String desc, double price, int studyMaterialSelected, int bookSelected) {
        final Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.app_logo);
        JSONObject notes = new JSONObject();

        // When COURSE_UPSELL_ITEMS or COURSE_INSTALLMENT_MODEL is missing, Gson returns null, and
        // the notes below send empty strings for those values.
        final Map<String, String> upsellItems = new Gson().fromJson(preferences.getString("COURSE_UPSELL_ITEMS", null), new TypeToken<Map<String, String>>() {
        }.getType());
        final CourseModel model = new Gson().fromJson(preferences.getString("COURSE_INSTALLMENT_MODEL", null), CourseModel.class);
        try {
            notes.put("base_url", "https://sampleacademyapi.example/");
            notes.put("user_id", userSession.getUserId());
            notes.put("item_type", itemType);
            notes.put("item_id", itemId);
            notes.put("amount", price);
            preferences.getString("SELECTED_STACK", "");
            notes.put("is_studymaterial_selected", studyMaterialSelected);
            notes.put("is_book_selected", bookSelected);
            notes.put("upsell_items", AppUtils.isEmpty(upsellItems) ? "" : AppUtils.joinKeys(upsellItems));
            notes.put("upsell_prices", AppUtils.isEmpty(upsellItems) ? "" : new Gson().toJson(upsellItems));
            notes.put("installment_no", model == null ? "" : AppUtils.formatInstallments(model.getInstallationModels()));
            notes.put("pricing_plan_id", preferences.getString("COURSE_SELECTED_PRICE_PLAN_ID", "-1"));
            // The coupon code is added only when the payment view model holds a coupon.
            if (paymentViewModel.getCoupon() != null)
                notes.put("coupon_code", paymentViewModel.getCoupon().getCouponCode());
        } catch (JSONException e) {
            // A JSONException here leaves the notes partly filled, but the checkout below still
            // opens with them.
            e.printStackTrace();
        }

        try {
            JSONObject options = new JSONObject();
            options.put("order_id", paymentViewModel.sharedPreferences.getString("RAZORPAY_ORDER_ID", ""));
            options.put("name", "Sample Academy");
            // The saved "state" is appended to the description. For example, desc "Course A" with
            // state "KA" becomes "Course A&&state=KA", and with no state saved it becomes "Course
            // A&&state=".
            String stateHeader = PreferenceManager.getDefaultSharedPreferences(userSession.context).getString("state", "");
            options.put("description", desc + "&&state=" + stateHeader);
            options.put("currency", "INR");
            options.put("amount", price);
            options.put("prefill.email", userSession.getEmail());
            options.put("prefill.contact", userSession.getMobile());
            options.put("payment_capture", 1);
            options.put("notes", notes);
            // Any exception from building options or opening the checkout is logged and not
            // rethrown, so the caller gets no sign that it failed.
            checkout.open(activity, options);
            Logger.log(options.toString());
        } catch (Exception e) {
            Logger.log(getResources().getString(R.string.error_razorpay), e);
        }
    }

    /**
     * Same as startCourseCheckout, but the caller supplies the notes, email and phone. itemId,
     * itemType, studyMaterialSelected and bookSelected are not used here.
     */
    public void startRazorpayCheckout(Activity activity, int itemId, int itemType, String desc, double price, JSONObject notes, String email, String phone, int studyMaterialSelected, int bookSelected) {
        final Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.app_logo);

        try {
            JSONObject options = new JSONObject();
            options.put("order_id", paymentViewModel.sharedPreferences.getString("RAZORPAY_ORDER_ID", ""));
            options.put("name", "Sample Academy");
            String stateHeader = PreferenceManager.getDefaultSharedPreferences(userSession.context).getString("state", "");
            options.put("description", desc + "&&state=" + stateHeader);
            options.put("currency", "INR");
            options.put("amount", price);
            options.put("prefill.email", email);
            options.put("prefill.contact", phone);
            options.put("payment_capture", 1);
            options.put("notes", notes);
            checkout.open(activity, options);
            Logger.log(options.toString());
        } catch (Exception e) {
            Logger.log(getResources().getString(R.string.error_razorpay), e);
        }
    }

    @Override
    public void onBharatXTransaction(BharatXDataModel model) {
        // The model is saved as JSON before the web view opens at its redirect URL.
        preferences.edit().putString("BHARATX_TRANSACTION_MODEL", new Gson().toJson(model)).apply();
        Intent intent = new Intent(BaseActivity.this, BharatXWebViewActivity.class);
        intent.putExtra("url", model.getRedirectUrl());
        startActivity(intent);
    }

    @Override
    public void onPaymentError(String message) {
    }

    @Override
    public void onPaymentMessage(String message) {
    }

    /**
     * Signs out of Google if GOOGLE_SIGN_IN is set, of Firebase always, and of Facebook if
     * FACEBOOK_SIGN_IN is set. It then wipes the session, the feed preferences, the cache files
     * and the app-wide data, and posts a DelayedAction after 500 ms. The Google and Firebase steps
     * catch their own exceptions, so a failure there is logged and the rest still runs.
     */
    @Override
    public void signOutAll() {
        if (preferences.getBoolean("GOOGLE_SIGN_IN", false)) {
            try {
                Context applicationContext = getApplicationContext();
                GoogleSignInHelper signInHelper;
                // Lazily creates the shared sign-in helper
                synchronized (GoogleSignInHelper.class) {
                    if (GoogleSignInHelper.instance == null) {
                        GoogleSignInHelper.instance = new GoogleSignInHelper();
                    }
                    signInHelper = GoogleSignInHelper.instance;
                }
                GoogleSignInOptions options = signInHelper.buildOptions(getApplicationContext());
                // Null options throw NullPointerException here, which the catch below logs.
                Objects.requireNonNull(options, "null reference");
                // Sign-out finishes asynchronously. Because the listener is registered with this
                // activity, it is removed when the activity stops.
                GoogleSignIn.getClient(applicationContext, options).signOut().addOnCompleteListener(BaseActivity.this, new GoogleSignOutListener(this));
            } catch (Exception e) {
                Logger.log("Google SignOut error:" + e.getMessage());
            }
        }
        try {
            FirebaseAuth.getInstance().signOut();
        } catch (Exception e) {
            Logger.log("FirebaseAuth SignOut error:" + e.getMessage());
        }

        if (preferences.getBoolean("FACEBOOK_SIGN_IN", false)) {
            // The flag is cleared before the revoke, so a later signOutAll skips the revoke step.
            preferences.edit().putBoolean("FACEBOOK_SIGN_IN", false).apply();
            revokeFacebookPermissions();
        }
        userSession.logout();
        // Both clears are committed synchronously, so the stored feed data is gone before the
        // cache files are deleted.
        feedViewModel.sharedPreferences.edit().clear().commit();
        feedViewModel.editor.clear();
        feedViewModel.editor.commit();
        // Only direct children of the cache directory are deleted. File.delete does not remove a
        // directory that still has contents, so non-empty subdirectories remain.
        File dir = new File(AppUtils.getCacheDirectory(this));
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    new File(dir, child).delete();
                }
            }
        }
        // Handler() binds to the current thread's looper, so signOutAll must run on a thread that
        // has one, such as the main thread.
        Handler handler = new Handler();
        Appx.instance.clearUserData();
        Appx.instance.resetComponents();
        handler.postDelayed(new DelayedAction(this, 1), 500);
        feedViewModel.clearData();
    }

    @Override
    public void onTransactionSuccess() {
        Toast.makeText(BaseActivity.this, getResources().getString(R.string.transaction_successful), Toast.LENGTH_LONG).show();
        // The toast comes first, then a notification built from the purchase data that AppUtils
        // supplies.
        showPurchaseNotification(AppUtils.buildPurchaseNotification(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ViewFinder.secureWindow) {
            // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // ViewModelProvider(this) returns the same view models after a configuration change, while
        // the session, preferences and dialog are rebuilt on each onCreate.
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        userSession = new SessionManager(this);
        // This replaces the preferences read from the base context in attachBaseContext.
        preferences = AppUtils.getPreferences(this);
        cachePreferences = AppUtils.getCachePreferences(this);

        feedViewModel = new ViewModelProvider(this).get(FeedViewModel.class);
        authViewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        dataViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        paymentFailedDialog = new PaymentFailedDialog(BaseActivity.this, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProgress();
    }

    @Override
    public void onBackPressed() {
        // A screen shown with showFragment gives way to the one under it; otherwise the activity closes.
        if (getSupportFragmentManager().popBackStackImmediate()) return;
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen, and the result still comes from super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows the fragment in R.id.content (R.id.layout in the course hosts) in place of the current screen; back returns to it. */
    public void showFragment(Fragment fragment) {
        int container = findViewById(R.id.content) != null ? R.id.content : R.id.layout;
        // commit() is asynchronous, so the fragment is not yet attached when this method returns.
        getSupportFragmentManager().beginTransaction().replace(container, fragment).addToBackStack(null).commit();
    }
}
