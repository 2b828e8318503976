/*
 * Robolectric tests of behaviour that MainActivity shares with other screens: the progress dialog,
 * the check screen, manifest entries for started activities, the stored language and sign-out.
 * Each test first starts the test backend and takes the shared preferences from TestSupport. That
 * way, keys a test writes are already there when the activity it then creates reads them.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.idleFor;
import static com.ajju.education.TestSupport.started;
import static com.ajju.education.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;

import com.razorpay.CheckoutActivity;
import com.tornevo.core.activity.CheckActivity;
import com.tornevo.core.activity.CounsellingActivity;
import com.tornevo.core.activity.FeedActivity;
import com.tornevo.core.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.util.AppUtils;
import app.util.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        prefs = TestSupport.prefs();
    }

    @Test
    public void progressDialogShowsPleaseWaitAndHides() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.showProgress();
        ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
        // A second showProgress must dismiss the first dialog instead of stacking another one on
        // top, and the next assertion checks exactly that.
        activity.showProgress();
        assertFalse(first.isShowing());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.please_wait), shadowOf(dialog).getMessage().toString());
        activity.hideProgress();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void checkScreenShowsTitleAndMessage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The third argument reaches CheckActivity as the int extra "type". The default of 0 in
        // getIntExtra means a missing extra fails the check.
        activity.showCheckScreen("Done", "Your request was sent", 1);
        Intent intent = started(activity, CheckActivity.class);
        assertEquals(1, intent.getIntExtra("type", 0));
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class, intent).setup().get();
        assertEquals("Done", text(check.findViewById(R.id.title)));
        assertEquals("Your request was sent", text(check.findViewById(R.id.message)));
    }

    /** Started without a declaration, these would throw ActivityNotFoundException on a device. */
    @Test
    public void theActivitiesTheCodeStartsAreDeclared() throws Exception {
        for (Class<?> started : new Class<?>[]{CheckActivity.class, FeedActivity.class, CounsellingActivity.class, CheckoutActivity.class}) {
            // getActivityInfo throws PackageManager.NameNotFoundException for an undeclared
            // component, so the loop fails the test without any assertion.
            RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), started), 0);
        }
    }

    @Test
    public void storedLanguageIsApplied() {
        // commit() writes synchronously, so the language is stored before the activity is created
        // and can apply it to its configuration.
        prefs.edit().putString("LANGUAGE", "hi").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("hi", activity.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void signOutClearsSessionPreferencesAndCacheThenRestarts() throws Exception {
        // An unrelated key, HOME_TILES, is stored next to USER_ID so the test can show that
        // sign-out clears other preferences as well as the session.
        prefs.edit().putString(SessionManager.USER_ID, "7").putString("HOME_TILES", "[]").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        File cached = new File(AppUtils.getCacheDirectory(activity), "notes.pdf");
        assertTrue(cached.createNewFile());

        activity.signOutAll();
        // After sign-out the user id reads back as an empty string, not null.
        assertEquals("", new SessionManager(activity).getUserId());
        assertFalse(prefs.contains("HOME_TILES"));
        assertFalse(cached.exists());

        // The clock is moved on 600 ms before looking for the restart, so a restart posted with a
        // delay of up to that long is still found.
        idleFor(600);
        started(activity, MainActivity.class);
        assertTrue(activity.isFinishing());
    }
}
