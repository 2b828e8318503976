/*
 * Robolectric tests that drive the course detail screen in both of its host activities against the
 * test backend, and run every test body once per host. setUp logs in user 7 before each test. open
 * writes the chosen course into preferences, starts the host and waits for the course name. The
 * tests then check the content and demo video, the demo request with its OTP step, coupon checks,
 * and the unpaid order and checkout options that a purchase creates.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.checkoutOptions;
import static com.ajju.education.TestSupport.text;
import static com.ajju.education.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.gson.JsonObject;
import com.tornevo.core.activity.TeacherDetailsActivity;
import com.tornevo.core.activity.UpTeacherDetailsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.callback.PaymentViewModel;
import app.course.detail.CourseDetailFragment;
import app.course.detail.CourseDetailFragment2;
import app.util.AppUtils;
import app.util.SessionManager;
import backend.Backend;

/** CourseDetailFragment (in TeacherDetailsActivity) and CourseDetailFragment2 (in UpTeacherDetailsActivity). */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {
    /**
     * Each test loops over this list, so both detail fragments must show the same behaviour; an
     * assertion that fails in the first host stops the run before the second host is tried.
     */
    private static final List<Class<? extends FragmentActivity>> HOSTS = List.of(TeacherDetailsActivity.class, UpTeacherDetailsActivity.class);

    @Before
    public void setUp() {
        // Each test starts the backend before it writes any preferences; user id 7 is the session
        // every test below runs under.
        TestSupport.startBackend();
        TestSupport.prefs().edit().putString(SessionManager.USER_ID, "7").commit();
    }

    /** Opens the host on the course chosen in a list and waits until it is shown. */
    private Fragment open(Class<? extends FragmentActivity> host, String courseId) {
        // The host reads the selected course as a JSON object when it starts, so this must be
        // committed before open. commit writes synchronously, so the value is already present when
        // the activity reads it.
        TestSupport.prefs().edit().putString("SELECTED_COURSE", "{\"id\":\"" + courseId + "\"}").commit();
        Fragment fragment = TestSupport.open(host, null, android.R.id.content);
        // The name is filled only once the course data has been bound, so a non-empty name marks
        // the screen as loaded.
        TestSupport.await(() -> !text(view(fragment, R.id.name)).isEmpty());
        return fragment;
    }

    /**
     * The two fragment classes share no type that exposes paymentViewModel, so the field is read
     * after a cast by class; any other fragment type would throw ClassCastException here.
     */
    private static PaymentViewModel payment(Fragment f) {
        return f instanceof CourseDetailFragment ? ((CourseDetailFragment) f).paymentViewModel : ((CourseDetailFragment2) f).paymentViewModel;
    }

    @Test
    public void detailShowsTheCourseAndItsDemo() {
        for (Class<? extends FragmentActivity> host : HOSTS) {
            // Course 101 has a demo video, 24 videos and tests but no PDFs, which the visibility
            // checks below rely on.
            Fragment f = open(host, "101");
            assertEquals("SSC Maths Crash Course", text(view(f, R.id.name)));
            assertEquals("₹ 499", text(view(f, R.id.price)));
            assertEquals("24 Videos", text(view(f, R.id.video)));
            assertEquals(View.GONE, view(f, R.id.pdf_layout).getVisibility());
            assertEquals(View.VISIBLE, view(f, R.id.test_layout).getVisibility());
            assertEquals(View.VISIBLE, view(f, R.id.feature_3).getVisibility());
            assertEquals(View.GONE, view(f, R.id.feature_2).getVisibility());
            YouTubePlayerSupportFragmentX yt = (YouTubePlayerSupportFragmentX) f.getChildFragmentManager().findFragmentById(R.id.youtube_player_view);
            // Both conditions are needed: the video id shows the demo was loaded, and the hidden
            // play overlay shows it started playing by itself.
            TestSupport.await(() -> yt.player.videoId != null && view(f, R.id.playVideo).getVisibility() == View.GONE);
            assertEquals("ssc101Demo", yt.player.videoId);
            // Pausing the player must bring the overlay back, and tapping the overlay must resume
            // playback and hide it again.
            yt.player.pause();
            TestSupport.await(() -> view(f, R.id.playVideo).getVisibility() == View.VISIBLE);
            view(f, R.id.playVideo).performClick();
            TestSupport.await(() -> view(f, R.id.playVideo).getVisibility() == View.GONE);
            assertTrue(yt.player.playing);

            // Course 102 has no demo video, so the thumbnail takes its place; it also has PDFs but
            // no tests.
            Fragment noDemo = open(host, "102");
            assertEquals(View.VISIBLE, view(noDemo, R.id.thumbnail).getVisibility());
            assertEquals(View.VISIBLE, view(noDemo, R.id.pdf_layout).getVisibility());
            assertEquals(View.GONE, view(noDemo, R.id.test_layout).getVisibility());
        }
        // Made again, as on rotation, the teacher screen's detail still takes its teacher host.
        CourseDetailFragment again = (CourseDetailFragment) Robolectric.buildActivity(TeacherDetailsActivity.class).setup().recreate().get()
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The fragment is found in the recreated activity, so its teacherActivity reference must
        // be restored from the new host rather than left null.
        assertNotNull(again.teacherActivity);
    }

    @Test
    public void demoRequestChecksTheNumberThenTheOtpFinishesTheHost() {
        for (Class<? extends FragmentActivity> host : HOSTS) {
            Fragment f = open(host, "101");
            view(f, R.id.request_demo).performClick();
            // Cancel must dismiss the request dialog; a new dialog is then opened for the
            // validation steps.
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel_request).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            view(f, R.id.request_demo).performClick();
            Dialog demo = ShadowDialog.getLatestDialog();
            demo.findViewById(R.id.submit_request).performClick();
            // An empty number is rejected with a toast before any request is sent.
            assertEquals(f.getString(R.string.please_enter_your_phone_number_to_continue), ShadowToast.getTextOfLatestToast());
            ((EditText) demo.findViewById(R.id.number)).setText("98765");
            demo.findViewById(R.id.submit_request).performClick();
            // A 5-digit number fails the 10-digit rule, which is checked separately from the empty
            // case.
            assertEquals(f.getString(R.string.please_enter_10_digit_number), ShadowToast.getTextOfLatestToast());
            ((EditText) demo.findViewById(R.id.number)).setText("9876543210");
            // The count is taken before the valid submit so the new backend row can be located as
            // the one at index before.
            int before = Backend.where("demo_requests", "mobile", "9876543210").size();
            demo.findViewById(R.id.submit_request).performClick();
            assertFalse(demo.isShowing());

            // The OTP dialog appears only after the backend answers, so the wait both requires a
            // dialog other than the request dialog and checks that it holds the OTP field.
            TestSupport.await(() -> ShadowDialog.getLatestDialog() != demo && ShadowDialog.getLatestDialog().findViewById(R.id.otp_view) != null);
            Dialog otp = ShadowDialog.getLatestDialog();
            List<JsonObject> requests = Backend.rows(Backend.where("demo_requests", "mobile", "9876543210"));
            assertEquals(before + 1, requests.size());
            // This relies on the new request row being appended after the existing rows for the
            // same number.
            JsonObject request = requests.get(before);
            assertEquals("101", request.get("courseId").getAsString());
            ((EditText) otp.findViewById(R.id.otp_view)).setText(request.get("otp").getAsString());
            otp.findViewById(R.id.otp_submit).performClick();
            // A correct OTP finishes the whole host activity, not just the dialog.
            TestSupport.await(() -> f.requireActivity().isFinishing());
            assertFalse(otp.isShowing());
            assertTrue(request.get("verified").getAsBoolean());
        }
    }

    @Test
    public void couponIsCheckedByTheBackend() {
        for (Class<? extends FragmentActivity> host : HOSTS) {
            Fragment f = open(host, "101");
            // The coupon option on the buy sheet depends on this flag, so buy is tapped only after
            // the view model has enabled coupons.
            TestSupport.await(() -> payment(f).isCouponEnabled());
            view(f, R.id.buy_course).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.apply_coupon).getVisibility());
            sheet.findViewById(R.id.apply_coupon).performClick();
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.coupon_layout).getVisibility());
            // Submitting with no code shows the coupon_alert toast, and the message field stays
            // empty.
            sheet.findViewById(R.id.submit_coupon).performClick();
            assertEquals(f.getString(R.string.coupon_alert), ShadowToast.getTextOfLatestToast());

            TextView message = sheet.findViewById(R.id.coupon_message);
            ((EditText) sheet.findViewById(R.id.coupon_text)).setText("NOPE");
            sheet.findViewById(R.id.submit_coupon).performClick();
            // The backend reply comes back asynchronously, so the test waits for any message text
            // before comparing it.
            TestSupport.await(() -> message.getText().length() > 0);
            assertEquals(f.getString(R.string.invalid_coupon), message.getText().toString());
            ((EditText) sheet.findViewById(R.id.coupon_text)).setText("SAVE100");
            sheet.findViewById(R.id.submit_coupon).performClick();
            // The message still holds the invalid text from the previous try, so the wait is for
            // it to change rather than for it to be non-empty.
            TestSupport.await(() -> !message.getText().toString().equals(f.getString(R.string.invalid_coupon)));
            // On success, the description of the coupon the backend returns is appended to the
            // success string after " - ".
            assertEquals(f.getString(R.string.coupon_applied_successfully) + " - Flat 100 off", message.getText().toString());
        }
    }

    @Test
    public void anAppliedCouponReachesTheOrderAndTheCheckoutNotes() throws Exception {
        for (Class<? extends FragmentActivity> host : HOSTS) {
            Fragment f = open(host, "101");
            TestSupport.await(() -> payment(f).isCouponEnabled());
            view(f, R.id.buy_course).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(R.id.apply_coupon).performClick();
            ((EditText) sheet.findViewById(R.id.coupon_text)).setText("SAVE100");
            sheet.findViewById(R.id.submit_coupon).performClick();
            // Payment is tapped only once the coupon is stored in the view model; tapping earlier
            // would create the order without it.
            TestSupport.await(() -> payment(f).getCoupon() != null);
            sheet.findViewById(R.id.razorpay_layout).performClick();
            // checkoutOptions returns the JSON the host passed to checkout, which carries the
            // coupon in notes and the id of the order created at the backend.
            JSONObject options = new JSONObject(checkoutOptions(f.requireActivity()));
            assertEquals("SAVE100", options.getJSONObject("notes").getString("coupon_code"));
            JsonObject order = Backend.rows(Backend.where("orders", "orderId", options.getString("order_id"))).get(0);
            assertEquals("SAVE100", order.get("coupon_code").getAsString());
        }
    }

    @Test
    public void buyCreatesAnUnpaidOrderAndOpensTheHostCheckout() {
        for (Class<? extends FragmentActivity> host : HOSTS) {
            Fragment f = open(host, "101");
            view(f, R.id.buy_course).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            // Paying without a coupon closes the sheet and creates the order before checkout
            // opens.
            sheet.findViewById(R.id.razorpay_layout).performClick();
            assertFalse(sheet.isShowing());
            Activity activity = f.requireActivity();
            String options = checkoutOptions(activity);
            // The order id saved in preferences must match both the checkout options and the
            // backend row.
            String orderId = AppUtils.getPreferences(activity).getString("RAZORPAY_ORDER_ID", "");
            // The amount in the options is 499, the same figure shown as the price on the detail
            // screen; the options string is the failure message so a mismatch shows the full JSON.
            assertTrue(options, options.contains("\"order_id\":\"" + orderId + "\"") && options.contains("\"item_id\":101")
                    && options.contains("\"amount\":499") && options.contains("\"description\":\"SSC Maths Crash Course"));
            JsonObject order = Backend.rows(Backend.where("orders", "orderId", orderId)).get(0);
            assertEquals("101", order.get("item_id").getAsString());
            // The order starts unpaid at the backend when checkout opens.
            assertFalse(order.get("paid").getAsBoolean());
        }
    }
}
