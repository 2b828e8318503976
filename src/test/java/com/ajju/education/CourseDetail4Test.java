/*
 * Robolectric tests of CourseDetailFragment4 on the course detail screen, run against the local
 * test backend. The tests reach into the fragment's fields to drive its sheets, dialogs and
 * bindings directly. They cover price and buttons per course and per buyer, the three kinds of
 * demo, and faculty. They also cover the plan, study material and upsell sheets, coupons and the
 * host checkout, the demo request with its OTP, and the EMI screen. A course is chosen either
 * through TestSupport.selectCourse or, in openAsLoaded, from a CourseViewModel list fetched for a
 * given user.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.checkoutOptions;
import static com.ajju.education.TestSupport.clickItem;
import static com.ajju.education.TestSupport.text;
import static com.ajju.education.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornevo.core.activity.CourseDetailActivity;
import com.tornevo.core.activity.EmiActivity;
import com.tornevo.core.model.CourseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.callback.CourseViewModel;
import app.course.detail.CourseDetailFragment4;
import app.util.SessionManager;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CourseDetail4Test {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        prefs = TestSupport.prefs();
    }

    /** Chooses the course as a list does, then opens its detail screen. */
    private CourseDetailFragment4 open(String courseId) {
        TestSupport.selectCourse(courseId);
        CourseDetailFragment4 f = TestSupport.open(CourseDetailActivity.class, null, R.id.content);
        // Pending work is run before returning, so the fragment's views are bound before the test
        // reads them.
        TestSupport.idle();
        return f;
    }

    @Test
    public void detailShowsPriceMrpFeaturesAndTheRightButtons() {
        CourseDetailFragment4 f = open("101");
        assertEquals("Bank PO Complete Course", text(view(f, R.id.name)));
        assertEquals("1000", text(view(f, R.id.price)));
        assertEquals(1, ((Spanned) ((TextView) view(f, R.id.mrp)).getText()).getSpans(0, 4, StrikethroughSpan.class).length);
        assertEquals("50% off", text(view(f, R.id.discount_range)));
        // Features come from the course fixture: 300 lectures and one year of validity for course
        // 101.
        assertEquals("300 video lectures", text(view(f, R.id.feature_1)));
        assertEquals("1 year validity", text(view(f, R.id.feature_5)));
        assertEquals(View.VISIBLE, view(f, R.id.buy_course).getVisibility());
        assertEquals(View.VISIBLE, view(f, R.id.course_installment).getVisibility());
        assertEquals(View.GONE, view(f, R.id.view_course).getVisibility());
        assertEquals(View.GONE, view(f, R.id.free).getVisibility());

        CourseDetailFragment4 free = open("102");
        assertEquals(View.VISIBLE, view(free, R.id.free).getVisibility());
        assertEquals(View.GONE, view(free, R.id.buy_course).getVisibility());
        // User 9 buys course 104 at the backend. The course at list position 7 then shows no view
        // button for user 8. For user 9 the price, buy and installment views are hidden and
        // view_course is shown.
        TestSupport.buy("9", "104");
        assertEquals(View.GONE, view(openAsLoaded("8", 7), R.id.view_course).getVisibility());
        CourseDetailFragment4 bought = openAsLoaded("9", 7);
        assertEquals(View.VISIBLE, view(bought, R.id.view_course).getVisibility());
        assertEquals(View.GONE, view(bought, R.id.price_layout).getVisibility());
        assertEquals(View.GONE, view(bought, R.id.buy_course).getVisibility());
        assertEquals(View.GONE, view(bought, R.id.course_installment).getVisibility());
    }

    /** Loads the course list for the user, chooses the course at that position from it and opens its detail. */
    private CourseDetailFragment4 openAsLoaded(String user, int position) {
        // commit() stores the user and drops COURSE_LIST synchronously, before the fetch starts.
        prefs.edit().putString(SessionManager.USER_ID, user).remove("COURSE_LIST").commit();
        CourseViewModel courses = new CourseViewModel();
        courses.fetchCourses();
        // fetchCourses replies asynchronously, so the test polls until the list is non-empty
        // before picking an item from it.
        TestSupport.await(() -> !courses.getCourseList().isEmpty());
        courses.setSelectedCourse(courses.getCourseList().get(position));
        CourseDetailFragment4 f = TestSupport.open(CourseDetailActivity.class, null, R.id.content);
        TestSupport.idle();
        return f;
    }

    @Test
    public void demoIsAThumbnailAYoutubeCueOrAnExoPlayer() {
        // Course 103 shows a thumbnail image, 102 cues its stored video id in the YouTube
        // fragment, and 101 plays through an ExoPlayer.
        assertEquals(View.VISIBLE, view(open("103"), R.id.image_outline).getVisibility());

        CourseDetailFragment4 youtube = open("102");
        assertEquals(View.VISIBLE, view(youtube, R.id.web_viewlayout).getVisibility());
        assertEquals("dQw4w9WgXcQ", ((YouTubePlayerSupportFragmentX) youtube.youtubeFragment).player.videoId);

        CourseDetailFragment4 video = open("101");
        assertEquals(View.VISIBLE, view(video, R.id.player_layout).getVisibility());
        assertSame(video.player, ((com.google.android.exoplayer2.ui.PlayerView) view(video, R.id.player_view)).getPlayer());
        // Unlike the explore screen's demo, this player is set to play as soon as it is ready.
        assertTrue(video.player.getPlayWhenReady());
        video.fullscreenIcon.performClick();
        // The fullscreen icon switches the host activity to landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.activity.getRequestedOrientation());
        view(video, R.id.show_demo_pdf).performClick();
        Intent pdf = shadowOf(video.activity).getNextStartedActivity();
        // The demo PDF opens through a started activity whose data is the PDF address the backend
        // fixture gives.
        assertEquals("http://127.0.0.1:1/demo.pdf", pdf.getDataString());
    }

    @Test
    public void facultyIsLoadedFromTheBackend() {
        CourseDetailFragment4 f = open("101");
        // Faculty arrives asynchronously, so the test waits until both fixture entries are in the
        // adapter.
        TestSupport.await(() -> f.facultyAdapter.getItemCount() == 2);
        assertEquals(View.VISIBLE, view(f, R.id.faculty_layout).getVisibility());
        assertEquals("Anita Rao", f.facultyAdapter.items.get(0).getName());
    }

    @Test
    public void planThenStudyMaterialOrUpsellsLeadToThePaymentSheet() {
        CourseDetailFragment4 f = open("101");
        view(f, R.id.buy_course).performClick();
        assertTrue(f.pricingPlanSheet.isShowing());
        // A stale installment model is planted first, so the test can see that choosing a plan
        // removes it.
        prefs.edit().putString("COURSE_INSTALLMENT_MODEL", "{}").commit();
        // Position 1 is the 12-month plan, whose id is 12.
        clickItem(f.pricingPlanSheet, R.id.plan_recycler, 1);
        assertTrue(prefs.getString("COURSE_SELECTED_PRICE_PLAN_MODEL", "").contains("12 months"));
        assertEquals("12", prefs.getString("COURSE_SELECTED_PRICE_PLAN_ID", ""));
        assertNull(prefs.getString("COURSE_INSTALLMENT_MODEL", null));
        assertTrue(prefs.getString("PURCHASE_NOTIFICATION", "").contains("Bank PO Complete Course"));
        Dialog material = ShadowDialog.getLatestDialog();
        assertEquals("Printed notes", text(material.findViewById(R.id.title)));
        material.findViewById(R.id.add_button).performClick();
        // Adding study material shows 1200 in the EMI binding's price text.
        assertEquals("₹ 1200", f.emiBinding.priceText.getText().toString());

        CourseDetailFragment4 upsell = open("103");
        view(upsell, R.id.buy_course).performClick();
        assertTrue(upsell.upSellSheet.isShowing());
        // Selecting both upsells gives a total of 750. The buy button then stores u2 priced "100"
        // and opens the purchase sheet.
        clickItem(upsell.upSellSheet, R.id.up_sell_recycler, 0);
        clickItem(upsell.upSellSheet, R.id.up_sell_recycler, 1);
        assertEquals("Total Price : ₹ 750", upsell.upSellBinding.totalPrice.getText().toString());
        upsell.upSellBinding.upSellBuyButton.performClick();
        assertTrue(prefs.getString("COURSE_UPSELL_ITEMS", "").contains("\"u2\":\"100\""));
        assertTrue(upsell.purchaseSheet.isShowing());
    }

    @Test
    public void paymentSheetAppliesACouponAndOpensTheHostCheckout() {
        CourseDetailFragment4 f = open("101");
        // proceedWithPlan takes a plan id directly and skips the plan sheet; 11 is the id of
        // course 101's first plan.
        f.proceedWithPlan("11");
        ShadowDialog.getLatestDialog().findViewById(R.id.add_button).performClick();
        assertEquals(View.VISIBLE, f.emiBinding.installmentOption.getVisibility());
        // The coupon button is clicked once before the code is entered and once after. The reply
        // is awaited through the status view becoming visible.
        f.emiBinding.couponButton.performClick();
        f.emiBinding.couponEdit.setText("SAVE100");
        f.emiBinding.couponButton.performClick();
        TestSupport.await(() -> f.emiBinding.statusView.getVisibility() == View.VISIBLE);
        assertEquals("Coupon applied successfully - Flat 100 off", f.emiBinding.statusText.getText().toString());
        assertEquals("- ₹ 100", f.emiBinding.discountText.getText().toString());

        f.emiBinding.primaryPaymentOption.performClick();
        String options = checkoutOptions(f.activity);
        // The checkout options must carry the course id, amount 1000 and the study material flag
        // set to 1.
        assertTrue(options, options.contains("\"item_id\":101") && options.contains("\"amount\":1000")
                && options.contains("\"is_studymaterial_selected\":1"));

        CourseDetailFragment4 noInstallment = open("103");
        // Course 103 is given plan id -1, and its flow then goes on through the upsell buy button.
        noInstallment.proceedWithPlan("-1");
        noInstallment.upSellBinding.upSellBuyButton.performClick();
        assertEquals(View.GONE, noInstallment.emiBinding.installmentOption.getVisibility());
        noInstallment.course = new Gson().fromJson("{\"id\":\"x\",\"price\":\"500\"}", CourseModel.class);
        noInstallment.emiBinding.primaryPaymentOption.performClick();
        assertEquals(f.getString(R.string.error_payment_init), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentSheetShowsThePriceAfterACoupon() {
        CourseDetailFragment4 f = open("103");
        TestSupport.await(() -> f.paymentViewModel.isCouponEnabled());
        view(f, R.id.buy_course).performClick();
        f.upSellBinding.upSellBuyButton.performClick();
        f.emiBinding.couponButton.performClick();
        f.emiBinding.couponEdit.setText("SAVE100");
        f.emiBinding.couponButton.performClick();
        TestSupport.await(() -> f.emiBinding.statusView.getVisibility() == View.VISIBLE);
        // The first child of the total row must show 400, which is course 103's price of 500 less
        // the flat 100 coupon.
        View total = f.emiBinding.totalRow.getChildAt(0);
        assertTrue(total.isShown());
        assertEquals("₹ 400", text(total));
    }

    @Test
    public void demoRequestSendsAValidNumberThenTheOtpDialogShowsAndCloses() {
        CourseDetailFragment4 f = open("101");
        view(f, R.id.request_demo).performClick();
        assertTrue(f.requestDemoDialog.isShowing());
        EditText number = f.requestDemoBinding.number;
        // A five-digit number is rejected with the ten-digit toast before any valid submission.
        number.setText("12345");
        f.requestDemoBinding.submitRequest.performClick();
        assertEquals(f.getString(R.string.please_enter_10_digit_number), ShadowToast.getTextOfLatestToast());
        number.setText("9876543210");
        // The request count is taken before the valid submit, so the new row sits at index before.
        int before = Backend.table("demo_requests").size();
        f.requestDemoBinding.submitRequest.performClick();
        assertFalse(f.requestDemoDialog.isShowing());
        // The OTP dialog appears only after the backend reply, so the test polls for it.
        TestSupport.await(() -> f.otpDialog != null && f.otpDialog.isShowing());
        JsonArray requests = Backend.table("demo_requests");
        assertEquals(before + 1, requests.size());
        JsonObject request = requests.get(before).getAsJsonObject();
        assertEquals("9876543210", request.get("mobile").getAsString());
        assertEquals("101", request.get("courseId").getAsString());
        f.otpBinding.cancel.performClick();
        assertFalse(f.otpDialog.isShowing());
    }

    @Test
    public void otpSubmitVerifiesTheCodeAtTheBackend() {
        CourseDetailFragment4 f = open("101");
        view(f, R.id.request_demo).performClick();
        f.requestDemoBinding.number.setText("9876543210");
        f.requestDemoBinding.submitRequest.performClick();
        TestSupport.await(() -> f.otpDialog != null && f.otpDialog.isShowing());
        JsonArray requests = Backend.table("demo_requests");
        JsonObject request = requests.get(requests.size() - 1).getAsJsonObject();
        EditText otp = f.otpDialog.findViewById(R.id.otp_view);
        // Whichever of 0000 and 1111 differs from the issued OTP is entered first, so the
        // wrong-code path runs whatever OTP the backend issued.
        otp.setText(request.get("otp").getAsString().equals("0000") ? "1111" : "0000");
        f.otpBinding.otpSubmit.performClick();
        TestSupport.await(() -> f.getString(R.string.invalid_code).equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the dialog open so the user can try again.
        assertTrue(f.otpDialog.isShowing());
        otp.setText(request.get("otp").getAsString());
        f.otpBinding.otpSubmit.performClick();
        TestSupport.await(() -> "Demo activated".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(f.otpDialog.isShowing());
        // verified is read from the request object taken earlier, so the test relies on the
        // backend updating that same row.
        assertTrue(request.get("verified").getAsBoolean());
    }

    @Test
    public void requestEmiOpensEmiForTheCourse() {
        CourseDetailFragment4 f = open("101");
        view(f, R.id.request_emi).performClick();
        Intent emi = TestSupport.started(f.activity, EmiActivity.class);
        // The EMI screen receives the course id in the courseid extra.
        assertEquals("101", emi.getStringExtra("courseid"));
    }
}
