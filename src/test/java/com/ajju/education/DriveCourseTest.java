/*
 * Drives the Drive-course detail screen and the demo-record list through Robolectric, then reads
 * backend tables back to check what the screens wrote. Each test opens its screen with a course
 * chosen through a shared preference or an intent extra. It then waits with TestSupport.await for
 * asynchronous loads before asserting on views, toasts, started intents and backend rows. setUp
 * starts the backend and stores user id 7 before every test.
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
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornevo.core.activity.GoogleDriveCourseActivity;
import com.tornevo.core.activity.MyCourseActivity;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.activity.TeacherDetailsActivity;
import com.tornevo.core.model.AllRecordModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.course.detail.Constants;
import app.course.detail.DemoFragment;
import app.course.detail.GoogleDriveCourseDetailFragment;
import app.util.AppUtils;
import app.util.SessionManager;
import backend.Backend;

/** GoogleDriveCourseDetailFragment (in GoogleDriveCourseActivity) and DemoFragment (in MyCourseActivity). */
@RunWith(RobolectricTestRunner.class)
public class DriveCourseTest {
    @Before
    public void setUp() {
        // Must run before any test body, since openDrive and the assertions read rows through
        // Backend.
        TestSupport.startBackend();
        // Stores the session user id before any screen is opened, so every test in this class
        // starts as the same user 7.
        TestSupport.prefs().edit().putString(SessionManager.USER_ID, "7").commit();
    }

    /** Opens the Drive course chosen in its list (the backend's row) in its host. */
    private GoogleDriveCourseDetailFragment openDrive(String id) {
        // Finds the course by id in drive_courses and turns the first match into JSON text. get(0)
        // throws when the id has no row, so only seeded ids such as 201 and 202 can be opened.
        String course = Backend.where("drive_courses", "id", id).get(0).toString();
        // No intent is passed below, so the fragment takes its course from this preference. It
        // must be written before the activity opens, and opening another id later overwrites it,
        // as the 202 case does.
        TestSupport.prefs().edit().putString("SELECTED_GOOGLE_DRIVE_COURSE", course).commit();
        // The host places the fragment in android.R.id.content, where TestSupport.open looks it
        // up.
        return TestSupport.open(GoogleDriveCourseActivity.class, null, android.R.id.content);
    }

    /**
     * The course comes from the intent's courseid extra. An intent without it is how the failure
     * case at the end of demoRecordsListRefreshFailAndPlay is reached.
     */
    private static DemoFragment openRecords(Intent intent) {
        return TestSupport.open(MyCourseActivity.class, intent, android.R.id.content);
    }

    @Test
    public void driveDetailShowsTheCourseItsTeacherAndDemo() {
        GoogleDriveCourseDetailFragment f = openDrive("201");
        assertEquals("Reasoning on Drive", f.courseNameText.getText().toString());
        assertEquals("Puzzles and seating arrangement", f.descriptionText.getText().toString());
        assertEquals("₹ 299", f.priceText.getText().toString());
        assertEquals("R. Sharma", f.teacherNameText.getText().toString());
        YouTubePlayerSupportFragmentX yt = f.youtubePlayerFragment;
        // The YouTube player loads asynchronously, so the test waits until a video id is set and
        // the play button is gone. Course 201 has a demo video, so the thumbnail is hidden as
        // well.
        TestSupport.await(() -> yt.player.videoId != null && f.playVideoButton.getVisibility() == View.GONE);
        assertEquals("drv201Demo", yt.player.videoId);
        assertEquals(View.GONE, f.thumbnailImage.getVisibility());

        // Course 202 has no demo video, so the thumbnail stays shown and the YouTube container is
        // hidden instead.
        GoogleDriveCourseDetailFragment noDemo = openDrive("202");
        assertEquals(View.VISIBLE, noDemo.thumbnailImage.getVisibility());
        assertEquals(View.GONE, noDemo.youtubeContainer.getVisibility());

        // Made again, as on rotation, a teacher's Drive course still takes its teacher host.
        Intent teacher = new Intent(RuntimeEnvironment.getApplication(), TeacherDetailsActivity.class).putExtra("type", Constants.DRIVE);
        // setup() then recreate() rebuilds the activity from the same intent. The rebuilt fragment
        // is looked up again by container id, and teacherActivity must be set on it.
        GoogleDriveCourseDetailFragment again = (GoogleDriveCourseDetailFragment) Robolectric.buildActivity(TeacherDetailsActivity.class, teacher)
                .setup().recreate().get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(again.teacherActivity);
    }

    @Test
    public void demoRequestIsVerifiedByTheOtpTheBackendSent() {
        GoogleDriveCourseDetailFragment f = openDrive("201");
        // Clicking request_demo shows a dialog asking for a mobile number, which
        // ShadowDialog.getLatestDialog returns.
        view(f, R.id.request_demo).performClick();
        Dialog demo = ShadowDialog.getLatestDialog();
        ((EditText) demo.findViewById(R.id.number)).setText("9123456789");
        // Submitting sends the number. Once the backend answers, the number dialog closes and the
        // OTP dialog opens.
        demo.findViewById(R.id.submit_request).performClick();
        TestSupport.await(() -> f.otpDialog != null && f.otpDialog.isShowing());
        assertFalse(demo.isShowing());
        // Several requests may exist for one number, so the newest row is taken as the one this
        // click created.
        List<JsonObject> requests = Backend.rows(Backend.where("demo_requests", "mobile", "9123456789"));
        JsonObject request = requests.get(requests.size() - 1);
        assertEquals("201", request.get("courseId").getAsString());

        String otp = request.get("otp").getAsString();
        // The wrong code is chosen so it always differs from the sent one: 1111 when the OTP is
        // 0000, otherwise 0000.
        f.otpView.setText(otp.equals("0000") ? "1111" : "0000");
        f.otpSubmitButton.performClick();
        // A wrong code only toasts invalid_code and keeps the OTP dialog open for another try.
        TestSupport.await(() -> ShadowToast.showedToast(f.getString(R.string.invalid_code)));
        assertTrue(f.otpDialog.isShowing());
        f.otpView.setText(otp);
        f.otpSubmitButton.performClick();
        // With the right code the host activity finishes, so waiting for isFinishing marks the end
        // of verification.
        TestSupport.await(() -> f.requireActivity().isFinishing());
        assertEquals("Demo activated", ShadowToast.getTextOfLatestToast());
        assertFalse(f.otpDialog.isShowing());
    }

    @Test
    public void driveBuyCreatesAnUnpaidOrderAndOpensTheHostCheckout() {
        GoogleDriveCourseDetailFragment f = openDrive("201");
        Activity activity = f.requireActivity();
        // The order id read after checkout comes from RAZORPAY_ORDER_ID, so buying has to store it
        // there before the lookup below.
        f.buyCourseLayout.performClick();
        // The options are the JSON text handed to the host's checkout. They are matched by
        // substrings: item 201, type DRIVE, amount 299 from the course price, and a description
        // beginning with the course name.
        String options = checkoutOptions(activity);
        assertTrue(options, options.contains("\"item_id\":201") && options.contains("\"item_type\":" + Constants.DRIVE)
                && options.contains("\"amount\":299") && options.contains("\"description\":\"Reasoning on Drive"));
        String orderId = AppUtils.getPreferences(activity).getString("RAZORPAY_ORDER_ID", "");
        JsonObject order = Backend.rows(Backend.where("orders", "orderId", orderId)).get(0);
        assertEquals("201", order.get("item_id").getAsString());
        // The order stays unpaid because the checkout is only opened here, never completed.
        assertFalse(order.get("paid").getAsBoolean());
    }

    @Test
    public void aDemoRecordPlaysItsStreamWithItsTitle() {
        DemoFragment f = openRecords(new Intent().putExtra("courseid", "201"));
        TestSupport.await(() -> f.binding.recycler.getAdapter() != null);
        // Row 1 is the second record. Clicking it starts StreamingActivity, and the started intent
        // is then used to build that activity.
        TestSupport.row(f.binding.recycler, 1).performClick();
        Intent play = TestSupport.started(f.requireActivity(), StreamingActivity.class);
        StreamingActivity streaming = Robolectric.buildActivity(StreamingActivity.class, play).setup().get();
        assertEquals("Demo lecture 2: Seating", text(streaming.findViewById(R.id.title)));
        // The URI of the player's current media item must be the second record's stream.
        assertEquals("https://videos.example.invalid/201/2-720.mp4", ((PlayerView) streaming.findViewById(R.id.video_view)).getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void demoRecordsListRefreshFailAndPlay() throws Exception {
        DemoFragment f = openRecords(new Intent().putExtra("courseid", "201"));
        RecyclerView list = f.binding.recycler;
        TestSupport.await(() -> list.getAdapter() != null);
        // Course 201 has two demo records, and with a non-empty list the floating buy button
        // shows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, f.binding.floatingBuy.getVisibility());

        View row = TestSupport.row(list, 0);
        assertEquals("Demo lecture 1: Puzzles", text(row.findViewById(R.id.title)));
        row.performClick();
        TestSupport.started(f.requireActivity(), StreamingActivity.class);
        // The clicked record is passed on through the SELECTED_RECORD preference as JSON, so it is
        // decoded back to check its current URL.
        AllRecordModel played = new Gson().fromJson(AppUtils.getPreferences(f.requireContext()).getString("SELECTED_RECORD", ""), AllRecordModel.class);
        assertEquals("https://videos.example.invalid/201/1-720.mp4", played.getCurrentUrl());
        // canTakeScreenshot follows the window's FLAG_SECURE: it is true before the flag is added
        // and false after.
        assertTrue(f.canTakeScreenshot());
        f.requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        assertFalse(f.canTakeScreenshot());

        TestSupport.prefs().edit().putString("SELECTED_STACK", "full").commit();
        DemoFragment empty = openRecords(new Intent().putExtra("courseid", "202"));
        // Course 202 has no records, so the list shows no_data_available and the buy button is
        // hidden.
        TestSupport.await(() -> empty.binding.noDataText.getText().toString().equals(empty.getString(R.string.no_data_available)));
        assertEquals(View.GONE, empty.binding.floatingBuy.getVisibility());
        JsonObject added = new JsonObject();
        added.addProperty("id", "3");
        added.addProperty("courseId", "202");
        added.addProperty("title", "Demo lecture: Percentages");
        // The record is added straight to the records table, so only a refresh that fetches again
        // can show it. The count then goes from zero to one.
        Backend.table("records").add(added);
        TestSupport.pullToRefresh(empty.binding.swipeRefresh);
        TestSupport.await(() -> empty.binding.recycler.getAdapter() != null);
        assertEquals(1, empty.binding.recycler.getAdapter().getItemCount());

        // Without a courseid extra the request is refused, and the backend's error message is
        // shown in noInternetText.
        DemoFragment failed = openRecords(new Intent());
        TestSupport.await(() -> failed.binding.noInternetText.getVisibility() == View.VISIBLE);
        assertEquals("course_id is required", failed.binding.noInternetText.getText().toString());
    }
}
