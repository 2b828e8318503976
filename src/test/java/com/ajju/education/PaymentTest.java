/*
 * Exercises the payment flows of MainActivity and the EMI screen. It covers the failed-payment
 * dialog, checkout options and notes built from shared preferences, and order and purchase rows
 * written to the backend. It also checks purchase notifications after success, coupon display, the
 * BharatX redirect and the outcomes of EMI requests. setUp stores user id 7, an email and a
 * mobile, and several tests later remove the user id to reach the failure branch.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.idle;
import static com.ajju.education.TestSupport.idleFor;
import static com.ajju.education.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornevo.core.activity.BharatXWebViewActivity;
import com.tornevo.core.activity.EmiActivity;
import com.tornevo.core.activity.HelpActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.MyCourseActivity;
import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.model.BharatXDataModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.utils.PaymentFailedDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.binding.CouponViewHolder;
import app.util.AppUtils;
import app.util.SessionManager;
import backend.Backend;

/** Payments from the host activity against the backend stand-in; checkout is only opened, never completed. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        prefs = TestSupport.prefs();
        // These three session values are the ones checkout prefill and the order rows are expected
        // to carry.
        prefs.edit().putString(SessionManager.USER_ID, "7").putString(SessionManager.EMAIL, "ravi@mail.in")
                .putString(SessionManager.MOBILE, "9876543210").commit();
    }

    /**
     * Decodes a coupons table row as DiscountModel. Row 0 is code SAVE100, a flat 100 off, and row
     * 1 is code TENOFF, which takes 49.9 off 499, that is ten percent.
     */
    private static DiscountModel coupon(int row) {
        return new Gson().fromJson(Backend.table("coupons").get(row), DiscountModel.class);
    }

    /**
     * Parses the last checkout options so fields and the nested notes can be read by key.
     */
    private static JSONObject checkoutOptions(Activity activity) throws Exception {
        return new JSONObject(TestSupport.checkoutOptions(activity));
    }

    @Test
    public void paymentFailedDialogOkDismissesAndHelpOpensHelp() {
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        PaymentFailedDialog dialog = host.paymentFailedDialog;
        // idleFor(200) advances the main looper so the dialog is showing by the time it is
        // checked.
        host.showPaymentFailedDialog();
        idleFor(200);
        assertTrue(dialog.isShowing());
        dialog.ok.performClick();
        assertFalse(dialog.isShowing());

        host.showPaymentFailedDialog();
        idleFor(200);
        // Help both dismisses the dialog and starts HelpActivity.
        dialog.help.performClick();
        assertFalse(dialog.isShowing());
        TestSupport.started(host, HelpActivity.class);
    }

    @Test
    public void checkoutOpensWithTheOptionsAndNotesBuilt() throws Exception {
        // These preferences feed the notes and description. The keys of COURSE_UPSELL_ITEMS become
        // upsell_items (31) and the installment numbers are joined with commas (1,2). The plan id
        // becomes pricing_plan_id, and the state is appended to the description as &&state=Kerala.
        prefs.edit().putString("COURSE_UPSELL_ITEMS", "{\"31\":\"199\"}").putString("RAZORPAY_ORDER_ID", "order_9")
                .putString("COURSE_INSTALLMENT_MODEL", "{\"installationModels\":[{\"installmentNo\":\"1\"},{\"installmentNo\":\"2\"}]}")
                .putString("COURSE_SELECTED_PRICE_PLAN_ID", "4").putString("state", "Kerala").commit();
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        host.paymentViewModel.coupon = coupon(0);
        // startCourseCheckout takes the prefill email and contact from the session stored in
        // setUp, and the coupon code from paymentViewModel.coupon.
        host.startCourseCheckout(host, 12, 1, "Maths", 49900, 1, 0);
        JSONObject options = checkoutOptions(host);
        assertEquals("order_9", options.getString("order_id"));
        assertEquals("Maths&&state=Kerala", options.getString("description"));
        assertEquals("ravi@mail.in", options.getString("prefill.email"));
        assertEquals("9876543210", options.getString("prefill.contact"));
        JSONObject notes = options.getJSONObject("notes");
        assertEquals("7", notes.getString("user_id"));
        assertEquals("31", notes.getString("upsell_items"));
        assertEquals("1,2", notes.getString("installment_no"));
        assertEquals("4", notes.getString("pricing_plan_id"));
        assertEquals("SAVE100", notes.getString("coupon_code"));

        // startRazorpayCheckout takes the notes, email and contact as arguments, so user 8 and the
        // given email and number replace the session values.
        host.startRazorpayCheckout(host, 12, 1, "Maths", 49900, new JSONObject().put("user_id", "8"), "asha@mail.in", "9000000000", 0, 0);
        options = checkoutOptions(host);
        assertEquals("asha@mail.in", options.getString("prefill.email"));
        assertEquals("9000000000", options.getString("prefill.contact"));
        assertEquals("8", options.getJSONObject("notes").getString("user_id"));
    }

    @Test
    public void submitPaymentShowsTheFailedDialogAndRecordsAnUnpaidOrder() {
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        // Submitting with coupon SAVE100 creates an order whose id is stored under
        // RAZORPAY_ORDER_ID, and the failed-payment dialog is shown afterwards.
        host.submitPayment("SAVE100", 12, 1, true);
        TestSupport.await(() -> !prefs.getString("RAZORPAY_ORDER_ID", "").isEmpty());
        JsonObject order = Backend.where("orders", "orderId", prefs.getString("RAZORPAY_ORDER_ID", "")).get(0).getAsJsonObject();
        assertEquals("7", order.get("user_id").getAsString());
        assertEquals("12", order.get("item_id").getAsString());
        assertEquals("SAVE100", order.get("coupon_code").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        idleFor(200);
        assertTrue(host.paymentFailedDialog.isShowing());
    }

    @Test
    public void makePaymentInitiatesThenRecordsThePurchaseOrToastsFailure() {
        prefs.edit().putString("COURSE_UPSELL_ITEMS", "{\"31\":\"199\"}").putString("COURSE_SELECTED_PRICE_PLAN_ID", "4").commit();
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        host.paymentViewModel.coupon = coupon(1);
        host.paymentViewModel.makePayment(host, host, 499, 12, 1, 0, 1, 0);
        // The wait ends once the stored order id starts with order_p, after which the purchase row
        // can be read.
        TestSupport.await(() -> prefs.getString("RAZORPAY_ORDER_ID", "").startsWith("order_p"));
        assertEquals(host.getString(R.string.transaction_initiated), ShadowToast.getTextOfLatestToast());
        // The newest purchase row is the one this call wrote. It records the coupon, the
        // study-material and book flags as 1 and 0, the raw upsell JSON and the plan id.
        JsonArray purchases = Backend.table("purchases");
        JsonObject purchase = purchases.get(purchases.size() - 1).getAsJsonObject();
        assertEquals(prefs.getString("RAZORPAY_ORDER_ID", ""), purchase.get("orderId").getAsString());
        assertEquals("7", purchase.get("user_id").getAsString());
        assertEquals("TENOFF", purchase.get("coupon_code").getAsString());
        assertEquals("1", purchase.get("is_studymaterial_selected").getAsString());
        assertEquals("0", purchase.get("is_book_selected").getAsString());
        assertEquals("{\"31\":\"199\"}", purchase.get("upsell_prices").getAsString());
        assertEquals("4", purchase.get("pricing_plan_id").getAsString());
        assertFalse(purchase.get("paid").getAsBoolean());

        // With the user id removed, initiation fails and only a failure toast appears.
        prefs.edit().remove(SessionManager.USER_ID).commit();
        host.paymentViewModel.makePayment(host, host, 499, 12, 1, 0, 1, 0);
        TestSupport.await(() -> "Transaction Initiation Failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void transactionSuccessPostsTheSavedPurchaseNotification() {
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        NotificationManager manager = host.getSystemService(NotificationManager.class);
        // onTransactionSuccess reads the saved purchase notification, toasts success and posts a
        // notification whose id is the item id, 12.
        AppUtils.savePurchaseNotification(host, new PurchaseNotificationModel("Maths", "12", null, "3", PurchaseType.Course));
        host.onTransactionSuccess();
        assertEquals(host.getString(R.string.transaction_successful), ShadowToast.getTextOfLatestToast());
        TestSupport.await(() -> shadowOf(manager).size() == 1);
        // For a Course purchase, tapping the notification opens MyCourseActivity with courseid 12.
        Notification course = shadowOf(manager).getNotification(12);
        assertEquals("sample_academy", course.getChannelId());
        Intent tap = shadowOf(course.contentIntent).getSavedIntent();
        assertEquals(MyCourseActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("12", tap.getStringExtra("courseid"));

        // A TestSeries purchase is posted under id 13 and opens TestSeriesActivity.
        AppUtils.savePurchaseNotification(host, new PurchaseNotificationModel("Mock tests", "13", null, "", PurchaseType.TestSeries));
        host.onTransactionSuccess();
        TestSupport.await(() -> shadowOf(manager).size() == 2);
        assertEquals(TestSeriesActivity.class.getName(),
                shadowOf(shadowOf(manager).getNotification(13).contentIntent).getSavedIntent().getComponent().getClassName());

        // PurchaseType.None posts nothing, so the count stays at two after idle().
        AppUtils.savePurchaseNotification(host, new PurchaseNotificationModel("Nothing", "14", null, "", PurchaseType.None));
        host.onTransactionSuccess();
        idle();
        assertEquals(2, shadowOf(manager).size());
    }

    @Test
    public void couponResultShowsInvalidOrTheDiscountAndNewPrice() {
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        CouponViewHolder holder = CouponViewHolder.inflate(host.getLayoutInflater());
        // A null coupon shows invalid_coupon with the red clear icon and hides the discount row.
        host.bindCouponResult(holder, null);
        assertEquals(host.getString(R.string.invalid_coupon), holder.statusText.getText().toString());
        assertEquals(R.drawable.ic_clear_red, shadowOf(holder.statusIcon.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, holder.discountRow.getVisibility());

        // The new price is worked out from the text already in originalPriceText, so it is reset
        // to ₹ 499 before each bind.
        holder.originalPriceText.setText("₹ 499");
        host.bindCouponResult(holder, coupon(0));
        // Flat coupon: 499 - 100 = 399, and the discount is shown as - ₹ 100.
        assertEquals(host.getString(R.string.coupon_applied_successfully) + " - Flat 100 off", holder.statusText.getText().toString());
        assertEquals("- ₹ 100", holder.discountText.getText().toString());
        assertEquals("₹ 399", holder.originalPriceText.getText().toString());

        holder.originalPriceText.setText("₹ 499");
        host.bindCouponResult(holder, coupon(1));
        // Percentage coupon: ten percent of 499 is 49.9, shown as it is, while 499 - 49.9 = 449.1
        // is shown as ₹ 450.
        assertEquals("- ₹ 49.9", holder.discountText.getText().toString());
        assertEquals("₹ 450", holder.originalPriceText.getText().toString());
    }

    @Test
    public void bharatXTransactionIsStoredAndOpensItsRedirect() {
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        // The transaction model is saved as JSON under BHARATX_TRANSACTION_MODEL, and its redirect
        // URL is passed on as the url extra.
        host.onBharatXTransaction(new Gson().fromJson("{\"transactionId\":\"bx1\",\"redirectUrl\":\"https://pay.example/bx1\"}", BharatXDataModel.class));
        assertTrue(prefs.getString("BHARATX_TRANSACTION_MODEL", "").contains("\"transactionId\":\"bx1\""));
        Intent intent = TestSupport.started(host, BharatXWebViewActivity.class);
        assertEquals("https://pay.example/bx1", intent.getStringExtra("url"));
    }

    @Test
    public void bharatXRedirectShowsInItsWebView() {
        MainActivity host = Robolectric.setupActivity(MainActivity.class);
        host.onBharatXTransaction(new Gson().fromJson("{\"transactionId\":\"bx2\",\"redirectUrl\":\"https://pay.example/bx2\"}", BharatXDataModel.class));
        // The started intent builds the web view activity, and the first child of its content view
        // is the WebView that loaded the url.
        BharatXWebViewActivity page = Robolectric.buildActivity(BharatXWebViewActivity.class, TestSupport.started(host, BharatXWebViewActivity.class)).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://pay.example/bx2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void emiRequestShowsSuccessThenRefusalThenSessionError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmiActivity.class).putExtra("courseid", "12");
        EmiActivity emi = Robolectric.buildActivity(EmiActivity.class, intent).setup().get();
        // The first request for course 12 succeeds. OK closes the dialog and finishes the
        // activity.
        emi.findViewById(R.id.request_emi).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals(emi.getString(R.string.emi_requested), dialogText(success));
        success.findViewById(R.id.ok).performClick();
        assertFalse(success.isShowing());
        assertTrue(emi.isFinishing());

        // A second request for the same course is refused in a new dialog, so the wait is for a
        // dialog other than the first.
        EmiActivity again = Robolectric.buildActivity(EmiActivity.class, intent).setup().get();
        again.findViewById(R.id.request_emi).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != success);
        assertEquals(again.getString(R.string.emi_refused), dialogText(ShadowDialog.getLatestDialog()));

        // Without a user id, the request toasts session_timeout.
        prefs.edit().remove(SessionManager.USER_ID).commit();
        again.findViewById(R.id.request_emi).performClick();
        TestSupport.await(() -> again.getString(R.string.session_timeout).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String dialogText(Dialog dialog) {
        // The dialog's message is the first child of the OK button's parent layout.
        return text(((ViewGroup) dialog.findViewById(R.id.ok).getParent()).getChildAt(0));
    }
}
