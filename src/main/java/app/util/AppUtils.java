package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.ajju.education.R;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.gson.Gson;
import com.tornevo.core.Appx;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;

import app.binding.CouponViewHolder;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Static helpers shared by the screens; every AppUtils the files import points here. */
public final class AppUtils {
    private AppUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getCachePreferences(Context context) {
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static String getCacheDirectory(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** "aBC" becomes "Abc". */
    public static String capitalize(String text) {
        if (isNullOrEmpty(text)) return "";
        return text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1).toLowerCase(Locale.ROOT);
    }

    /** 399.0 becomes "₹ 399", 99.5 "₹ 99.5". */
    public static String formatPrice(double price) {
        return "₹ " + new DecimalFormat("0.##").format(price);
    }

    public static double computePercent(double percent, double price) {
        return price * percent / 100;
    }

    /** The map's keys joined by commas. */
    public static String joinKeys(Map<String, String> map) {
        return String.join(",", map.keySet());
    }

    /** The instalment numbers joined by commas. */
    public static String formatInstallments(List<CourseModel.InstallmentModel> installments) {
        List<String> numbers = new ArrayList<>();
        if (installments != null) {
            for (CourseModel.InstallmentModel installment : installments) numbers.add(installment.getInstallmentNo());
        }
        return String.join(",", numbers);
    }

    /** Keeps what is about to be bought, so that its notification can be built once it is paid. */
    public static void savePurchaseNotification(Context context, PurchaseNotificationModel model) {
        getPreferences(context).edit().putString("PURCHASE_NOTIFICATION", new Gson().toJson(model)).apply();
    }

    /** The purchase saved before checkout, or one of type None when nothing was saved. */
    public static PurchaseNotificationModel buildPurchaseNotification(Context context) {
        PurchaseNotificationModel model = new Gson().fromJson(
                getPreferences(context).getString("PURCHASE_NOTIFICATION", null), PurchaseNotificationModel.class);
        return model != null ? model : new PurchaseNotificationModel("", "0", "", "", PurchaseType.None);
    }

    public static Context appContext;

    /** Keeps the application's context for helpers called without one. */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isOnline(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Offers the text to the apps that can send it. */
    public static void shareText(Activity activity, String text) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null));
    }

    /** A string resource, read without a screen's context. */
    public static String getString(int id) {
        return Appx.instance.getString(id);
    }

    public static void toastSorry(String message) {
        Toast.makeText(Appx.instance, message, Toast.LENGTH_SHORT).show();
    }

    /** The image as JPEG, Base64 text, as the backend takes an attached image. */
    public static String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static boolean isNullOrEmpty(Object object) {
        return object == null;
    }

    /** The video id of a YouTube link with a query (as a time or share parameter): its "v", else the path's end; id otherwise. */
    public static String youtubeId(String link, String id) {
        if (link == null || !link.contains("?")) return id;
        Uri uri = Uri.parse(link);
        String v = uri.getQueryParameter("v");
        return v != null ? v : uri.getLastPathSegment();
    }

    /** What a course with its book costs: price plus the book's price. */
    public static String getCourseAmount(CourseModel course) {
        if (!hasBook(course)) return course.getPrice();
        return String.valueOf(Integer.parseInt(course.getPrice()) + Integer.parseInt(course.getBookModel().getPrice()));
    }

    /** MRP 1000 and price 750 give "25% off". */
    public static CharSequence getDiscountLabel(String mrp, String price) {
        double full = Double.parseDouble(mrp);
        return Math.round((full - Double.parseDouble(price)) * 100 / full) + "% off";
    }

    /** Shows a description written in HTML. */
    public static void setDescription(String description, TextView view) {
        view.setText(HtmlCompat.fromHtml(description == null ? "" : description, HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    /** Fills the payment sheet's item and price rows; a coupon then works from the price. */
    public static void setupPaymentSheet(CouponViewHolder holder, PaymentDetailsModel details, String name, double price) {
        holder.itemName.setText(name);
        holder.priceKicker.setText(details.getPriceKicker());
        Glide.with(holder.itemImage).load(details.getImage()).placeholder(R.drawable.sample_image_placeholder).into(holder.itemImage);
        holder.priceText.setText(formatPrice(price));
        holder.originalPriceText.setText(formatPrice(price));
        holder.originalPriceRow.setVisibility(View.GONE);
    }

    public static boolean isStudyMaterialAvailable(CourseModel course) {
        return course.getStudyMaterial() != null;
    }

    public static boolean hasBook(CourseModel course) {
        return course.getBookModel() != null;
    }

    /** A progressive (mp4 and the like) source for the URI, as the demo players stream it. */
    public static MediaSource createMediaSource(Context context, Uri uri) {
        return new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, "demo_learning"))
                .createMediaSource(MediaItem.fromUri(uri));
    }

    /** "2026-01-05" becomes "05 Jan 2026"; text in another form is shown as it is. */
    public static String formatDate(String date) {
        if (isNullOrEmpty(date)) return "";
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** The playback speeds the player's spinner offers, normal speed first. */
    public static List<String> getSpinnerItems() {
        return java.util.Arrays.asList("1x", "0.5x", "0.75x", "1.25x", "1.5x", "2x");
    }

    public static boolean hasCameraPermission(Activity activity) {
        return androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Activity activity) {
        return androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** A new, empty JPEG in the cache (which the FileProvider shares) for the camera to write to. */
    public static java.io.File createImageFile(Context context) throws java.io.IOException {
        return java.io.File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", context.getCacheDir());
    }
}
