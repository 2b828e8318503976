/*
 * Robolectric tests of CourseDetailFragment3 on the course explore screen, run against the local
 * test backend. They cover course details and pricing, access for the signed-in user, the FAQ and
 * faculty sections and the demo player. They also cover the plan, study material and upsell sheets
 * leading to payment, coupons, and free enrolment. Course fixtures differ: 101 is paid with a demo
 * and plans, 102 is free, 103 has upsells and no demo video card, and 104 has neither FAQs nor
 * faculty.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.checkoutOptions;
import static com.ajju.education.TestSupport.clickItem;
import static com.ajju.education.TestSupport.text;
import static com.ajju.education.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.tornevo.core.activity.CourseExploreActivity;
import com.tornevo.core.activity.MyCourseActivity;
import com.tornevo.core.model.CourseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.course.detail.CourseDetailFragment3;
import app.util.SessionManager;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CourseDetail3Test {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        prefs = TestSupport.prefs();
    }

    /** Chooses the course as a list does, opens its explore page and waits for the backend's course. */
    private CourseDetailFragment3 open(String courseId) {
        TestSupport.selectCourse(courseId);
        CourseDetailFragment3 f = TestSupport.open(CourseExploreActivity.class, null, R.id.content);
        // The test waits until the price text is non-empty, treating that as the sign that the
        // backend's course has been bound to the views.
        TestSupport.await(() -> text(view(f, R.id.price)).length() > 0);
        return f;
    }

    /**
     * Payment steps open as dialogs, so each lookup goes to whichever dialog was shown last, and
     * that dialog changes after every step.
     */
    private static View sheet(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void courseShowsCountsDatesAndPriceOrOnlyTheFreeButton() {
        Fragment f = open("101");
        assertEquals("300", text(view(f, R.id.lecture_count)));
        assertEquals("Starts on 05 Jan 2026", text(view(f, R.id.start_time)));
        assertEquals("Ends on 20 Dec 2026", text(view(f, R.id.end_time)));
        assertEquals("₹ 1000", text(view(f, R.id.price)));
        // The MRP text must carry exactly one strike-through span over its first four characters.
        assertEquals(1, ((Spanned) ((TextView) view(f, R.id.mrp)).getText()).getSpans(0, 4, StrikethroughSpan.class).length);
        assertEquals("50% off", text(view(f, R.id.discount_range)));
        assertEquals(View.VISIBLE, view(f, R.id.buy_button).getVisibility());
        assertEquals(View.GONE, view(f, R.id.free_button).getVisibility());

        Fragment free = open("102");
        assertEquals(View.VISIBLE, view(free, R.id.free_button).getVisibility());
        for (int id : new int[]{R.id.buy_button, R.id.price, R.id.mrp}) assertEquals(View.GONE, view(free, id).getVisibility());
    }

    @Test
    public void theCourseComesWithTheSignedInUsersAccess() {
        // User 10 buys course 104 at the backend first. The same course then has to load with
        // isPaid "1" for user 10 and "0" for user 8. The awaits are there because access arrives
        // with the asynchronous reply.
        TestSupport.buy("10", "104");
        prefs.edit().putString(SessionManager.USER_ID, "10").commit();
        CourseDetailFragment3 bought = open("104");
        TestSupport.await(() -> "1".equals(bought.getCourseModel().getIsPaid()));
        prefs.edit().putString(SessionManager.USER_ID, "8").commit();
        CourseDetailFragment3 other = open("104");
        TestSupport.await(() -> "0".equals(other.getCourseModel().getIsPaid()));
    }

    @Test
    public void faqsAndFacultyAreListedOrTheirSectionsHidden() {
        Fragment f = open("101");
        // Both lists come from the backend, so the test polls until each adapter holds the two
        // fixture items.
        TestSupport.await(() -> ((RecyclerView) view(f, R.id.faq_recycler)).getAdapter().getItemCount() == 2
                && ((RecyclerView) view(f, R.id.faculty_recycler)).getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, view(f, R.id.faq_layout).getVisibility());

        Fragment none = open("104");
        TestSupport.await(() -> view(none, R.id.faq_layout).getVisibility() == View.GONE && view(none, R.id.faculty_layout).getVisibility() == View.GONE);
    }

    @Test
    public void demoGetsAPreparedLoopingPlayerAndTheMuteChoiceIsKept() {
        Fragment f = open("101");
        PlayerView playerView = (PlayerView) view(f, R.id.exo_player_view);
        Player player = playerView.getPlayer();
        assertEquals(View.VISIBLE, playerView.getVisibility());
        assertEquals(1, player.getMediaItemCount());
        // The demo is prepared with one media item, does not start playing on its own, and repeats
        // the whole list. Clicking the volume control stores VIDEO_MUTE as true and sets the
        // volume to 0.
        assertFalse(player.getPlayWhenReady());
        assertEquals(Player.REPEAT_MODE_ALL, player.getRepeatMode());
        view(f, R.id.volume_control).performClick();
        assertTrue(prefs.getBoolean("VIDEO_MUTE", false));
        assertEquals(0f, ((SimpleExoPlayer) player).getVolume(), 0f);

        // Course 103 hides the video card. Reopening 101 must start at volume 0, which shows that
        // the stored VIDEO_MUTE choice is read when the player is set up.
        assertEquals(View.GONE, view(open("103"), R.id.video_card).getVisibility());
        assertEquals(0f, ((SimpleExoPlayer) ((PlayerView) view(open("101"), R.id.exo_player_view)).getPlayer()).getVolume(), 0f);
    }

    @Test
    public void planThenStudyMaterialOrUpsellsLeadToThePaymentSheet() {
        Fragment f = open("101");
        view(f, R.id.buy_button).performClick();
        // Picking the first plan stores the plan model, its id 11 and a purchase notification
        // naming the course; the study material sheet that follows has the add button.
        clickItem(ShadowDialog.getLatestDialog(), R.id.plan_recycler, 0);
        assertTrue(prefs.getString("COURSE_SELECTED_PRICE_PLAN_MODEL", "").contains("6 months"));
        assertEquals("11", prefs.getString("COURSE_SELECTED_PRICE_PLAN_ID", ""));
        assertTrue(prefs.getString("PURCHASE_NOTIFICATION", "").contains("Bank PO Complete Course"));
        sheet(R.id.add_button).performClick();
        // Adding study material raises the shown price from the course's 1000 to 1200.
        assertEquals("₹ 1200", text(sheet(R.id.price_text)));

        view(open("103"), R.id.buy_button).performClick();
        // Picking the second upsell gives a total of 600. Buying stores the chosen upsells keyed
        // by id, with u2 priced "100" as a string, and the payment sheet then shows 500.
        clickItem(ShadowDialog.getLatestDialog(), R.id.up_sell_recycler, 1);
        assertEquals("Total Price : ₹ 600", text(sheet(R.id.total_price)));
        sheet(R.id.up_sell_buy_button).performClick();
        assertTrue(prefs.getString("COURSE_UPSELL_ITEMS", "").contains("\"u2\":\"100\""));
        assertEquals("₹ 500", text(sheet(R.id.price_text)));
    }

    @Test
    public void paymentSheetShowsItsOptionsAndStartsTheHostCheckout() {
        Fragment f = open("101");
        view(f, R.id.buy_button).performClick();
        clickItem(ShadowDialog.getLatestDialog(), R.id.plan_recycler, 0);
        // skip_button goes on without study material. Course 101 offers installments, so that
        // option is visible.
        sheet(R.id.skip_button).performClick();
        assertEquals(View.VISIBLE, sheet(R.id.installment_option).getVisibility());
        sheet(R.id.primary_payment_option).performClick();
        // checkoutOptions reads the JSON handed to the host checkout, where item_id carries the
        // course id as a number.
        assertTrue(checkoutOptions(f.requireActivity()).contains("\"item_id\":101"));

        CourseDetailFragment3 other = open("103");
        // After a refresh the coupon flag arrives asynchronously and is awaited. With coupons on,
        // course 103's payment sheet shows the coupon button and no installment option.
        other.onRefresh();
        TestSupport.await(() -> other.paymentViewModel.isCouponEnabled());
        view(other, R.id.buy_button).performClick();
        sheet(R.id.up_sell_buy_button).performClick();
        assertEquals(View.VISIBLE, sheet(R.id.coupon_button).getVisibility());
        assertEquals(View.GONE, sheet(R.id.installment_option).getVisibility());
        // A course built from JSON with only id "x" and price "500" replaces the loaded one, and
        // starting payment must then show the error_payment_init toast.
        other.setCourseModel(new Gson().fromJson("{\"id\":\"x\",\"price\":\"500\"}", CourseModel.class));
        sheet(R.id.primary_payment_option).performClick();
        assertEquals(other.getString(R.string.error_payment_init), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentSheetOffersACouponOnceCouponsAreOn() {
        CourseDetailFragment3 f = open("103");
        TestSupport.await(() -> f.paymentViewModel.isCouponEnabled());
        view(f, R.id.buy_button).performClick();
        sheet(R.id.up_sell_buy_button).performClick();
        assertEquals(View.VISIBLE, sheet(R.id.coupon_button).getVisibility());
    }

    @Test
    public void freeButtonEnrolsTheUserAtTheBackend() {
        Fragment f = open("102");
        // Taking the count before the click makes the check an increase of exactly one enrolment
        // for course 102.
        int before = Backend.where("enrolments", "courseId", "102").size();
        view(f, R.id.free_button).performClick();
        // The toast names the course. Waiting for it ensures the enrolment reply has come back
        // before the table is counted again.
        TestSupport.await(() -> "Enrolled in Spoken English Basics".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, Backend.where("enrolments", "courseId", "102").size());
        // After enrolling, the fragment starts MyCourseActivity with the course id in the courseid
        // extra.
        assertEquals("102", TestSupport.started(f.requireActivity(), MyCourseActivity.class).getStringExtra("courseid"));
    }
}
