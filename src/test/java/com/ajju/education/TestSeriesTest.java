/*
 * Robolectric tests of TestSeriesActivity against the local HTTP backend that setUp starts and
 * points the app at through the base_url property. With a test_id extra the activity shows a
 * TestSolutionFragment, whose question, solution, options, video and next and previous buttons are
 * checked across a pause, a move to the next question and a recreate. With no extra it shows a
 * LiveTestSeriesFragment, whose list, selection, sharing, permission flow and offline fallback to
 * a cached list are checked.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.idle;
import static com.ajju.education.TestSupport.item;
import static com.ajju.education.TestSupport.sharedText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.fragment.LiveTestSeriesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.course.detail.TestSolutionFragment;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class TestSeriesTest {
    @Before
    public void setUp() {
        // Backend.start creates the server only on its first call and returns the same URL
        // afterwards, so every test talks to one server.
        TestSupport.startBackend();
    }

    /**
     * Reads back the HTML last passed to loadDataWithBaseURL, so an assertion sees only the most
     * recent content loaded into that view.
     */
    private static String html(WebView view) {
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void solutionsShowQuestionOptionsSolutionVideoAndMove() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestSeriesActivity.class).putExtra("test_id", "101");
        ActivityController<TestSeriesActivity> controller = Robolectric.buildActivity(TestSeriesActivity.class, intent).setup();
        TestSeriesActivity activity = controller.get();
        // The question arrives over HTTP, so the test waits for the fragment; await drains the
        // main looper repeatedly and fails after ten seconds.
        TestSupport.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TestSolutionFragment);
        TestSolutionFragment first = (TestSolutionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(html(first.questionWebView).contains("Which gas do plants take in?"));
        assertEquals(View.VISIBLE, first.questionImage1.getVisibility());
        assertTrue(html(first.solutionWebView).contains("carbon dioxide"));
        assertEquals(View.VISIBLE, first.videoLayout.getVisibility());
        assertNotNull(first.playerView.getPlayer());
        // The option at position 1 must be drawn from green_button_normal; item lays the list out
        // at 1000 by 2000 first so its holder exists.
        assertEquals(R.drawable.green_button_normal, shadowOf(item(first.optionList, 1).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, first.previousButton.getVisibility());
        // Left and come back to, the solution video has its player again.
        controller.pause().stop().start().resume();
        assertNotNull(first.player);

        // Next replaces the fragment in the content container, and idle runs that transaction so
        // the lookup below finds the new fragment.
        first.nextButton.performClick();
        idle();
        TestSolutionFragment second = (TestSolutionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // Indexes start at 0, so 1 is the second question.
        assertEquals(1, second.questionIndex);
        assertEquals(View.VISIBLE, second.questionMaths.getVisibility());
        assertTrue(html(second.solutionMaths).contains("<mn>9</mn>"));
        assertEquals(View.GONE, second.videoLayout.getVisibility());
        // Next hides and previous shows here, the reverse of the first question.
        assertEquals(View.GONE, second.nextButton.getVisibility());
        assertEquals(View.VISIBLE, second.previousButton.getVisibility());

        // Made again, as on rotation, the screen shows the same question.
        TestSolutionFragment again = (TestSolutionFragment) controller.recreate().get().getSupportFragmentManager().findFragmentById(R.id.content);
        // The recreated fragment keeps index 1 rather than starting again at 0.
        assertEquals(1, again.questionIndex);
        assertTrue(html(again.solutionMaths).contains("<mn>9</mn>"));
    }

    @Test
    public void liveTestSeriesListsSelectsSharesAndFallsBackOffline() {
        // A null intent carries no test_id, so the activity shows the live test series list.
        LiveTestSeriesFragment fragment = TestSupport.open(TestSeriesActivity.class, null, R.id.content);
        idle();
        FragmentActivity activity = fragment.requireActivity();
        TestSupport.await(() -> fragment.testSeriesList.getAdapter() != null && fragment.testSeriesList.getAdapter().getItemCount() == 2);
        View first = item(fragment.testSeriesList, 0);
        first.performClick();
        // Tapping a row stores the chosen series under SELECTED_TEST_SERIES; only its containing
        // the title is checked.
        assertTrue(AppUtils.getPreferences(activity).getString("SELECTED_TEST_SERIES", "").contains("SSC CGL Mock Tests"));

        first.findViewById(R.id.share).performClick();
        // Storage permission is not yet held, so share requests WRITE_EXTERNAL_STORAGE instead of
        // sharing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A download asked for after that share is the one the grant resumes.
        fragment.prepareDownload("http://127.0.0.1/t.pdf", "SSC CGL Mock Tests", "Paper 1", null);
        // Calling the callback directly plays the user's grant for request code 9; the share that
        // follows uses the download prepared just above.
        fragment.onRequestPermissionsResult(9, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The shared text joins title, paper name and URL with newlines.
        assertEquals("SSC CGL Mock Tests\nPaper 1\nhttp://127.0.0.1/t.pdf", sharedText(shadowOf(activity).getNextStartedActivity()));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        first.findViewById(R.id.share).performClick();
        String text = sharedText(shadowOf(activity).getNextStartedActivity());
        // With the permission held, the row's share goes straight to the chooser, its text
        // starting with course_get, a space and the quoted title.
        assertTrue(text.startsWith(activity.getString(R.string.course_get) + " \"SSC CGL Mock Tests\" "));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the fragment works offline, so retry still lists the two rows
        // kept in the cache preferences.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fragment.onRetryClicked();
        idle();
        assertEquals(2, fragment.testSeriesList.getAdapter().getItemCount());
        // commit writes synchronously, so the next retry finds no cached list and shows the
        // no-network layout.
        AppUtils.getCachePreferences(activity).edit().clear().commit();
        fragment.onRetryClicked();
        idle();
        assertEquals(View.VISIBLE, fragment.noNetworkLayout.getVisibility());
    }

    @Test
    public void liveTestSeriesOpenedOfflineWithACachedListRefreshes() throws ReflectiveOperationException {
        LiveTestSeriesFragment online = TestSupport.open(TestSeriesActivity.class, null, R.id.content);
        TestSupport.await(() -> online.testSeriesList.getAdapter() != null && online.testSeriesList.getAdapter().getItemCount() == 2);
        // The first open has loaded two rows; only then is the network removed for the next open.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LiveTestSeriesFragment offline = TestSupport.open(TestSeriesActivity.class, null, R.id.content);
        // pullToRefresh calls the layout's private listener by reflection, as a swipe would, hence
        // the checked exception.
        TestSupport.pullToRefresh(offline.testSeriesSwipeRefresh);
        idle();
        assertEquals(2, offline.testSeriesList.getAdapter().getItemCount());
    }
}
