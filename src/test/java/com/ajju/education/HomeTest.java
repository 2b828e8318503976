/*
 * Checks the home fragment that MainActivity places in R.id.content. It covers the greeting built
 * from the stored user name, the eight-tile grid and its saved titles, the drawer, the slider
 * filled from the backend, and how feed and counselling results are handled. Each test launches
 * MainActivity afresh through launch(), after setUp has started the backend.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.idle;
import static com.ajju.education.TestSupport.started;
import static com.ajju.education.TestSupport.text;
import static com.ajju.education.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smarteist.autoimageslider.SliderView;
import com.tornevo.core.activity.CounsellingActivity;
import com.tornevo.core.activity.FeedActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.model.CounsellingDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import app.callback.FeedViewModel;
import app.course.detail.HomeFragment;
import app.util.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        prefs = TestSupport.prefs();
    }

    private HomeFragment launch() {
        // The fragment is taken from the container rather than created, so the test sees what
        // MainActivity set up. assertNotNull fails at once if the container holds none.
        HomeFragment home = (HomeFragment) TestSupport.launchMain().getSupportFragmentManager().findFragmentById(R.id.content);
        assertNotNull(home);
        return home;
    }

    @Test
    public void greetingShowsTheCapitalizedUserNameOrTheBlankHello() {
        // With no user name stored, the greeting falls back to the fixed text.
        assertEquals("Hello there!", text(view(launch(), R.id.usernamemain)));

        // A mixed-case name is shown with only its first letter upper-case, so rAVI turns into the
        // name in the assertion.
        prefs.edit().putString(SessionManager.USER_NAME, "rAVI").commit();
        assertEquals("Hello Ravi!", text(view(launch(), R.id.usernamemain)));
    }

    @Test
    public void eightTilesShowInTwoColumnsAndAreSaved() {
        HomeFragment home = launch();
        RecyclerView grid = (RecyclerView) view(home, R.id.recyclegrid);
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The tile titles are saved under HOME_TILES. Only that each title is contained is
        // checked, while position is checked on the grid itself.
        String saved = prefs.getString("HOME_TILES", "");
        for (String title : new String[]{"Paid Courses", "Free Classes", "Test Series", "Current Affairs",
                "Daily Quiz", "Job Alerts", "Previous Year", "Study Material"}) {
            assertTrue(title, saved.contains(title));
        }
        assertEquals("Paid Courses", text(grid.getChildAt(0).findViewById(R.id.title)));

        // openMenu opens the drawer on its start edge, and idle() runs the pending UI work before
        // the check.
        home.openMenu();
        idle();
        assertTrue(((MainActivity) home.requireActivity()).drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void sliderShowsTheItemsLoadedFromTheBackendOnTheFirstLaunch() {
        HomeFragment home = launch();
        SliderView slider = (SliderView) view(home, R.id.slider);
        TestSupport.await(() -> slider.getSliderAdapter() != null);
        // The slider holds all three backend items, and its current page carries the title
        // checked.
        assertEquals(3, slider.getSliderAdapter().getCount());
        assertEquals("New batch for bank exams", text(slider.getCurrentPageView().findViewById(R.id.title)));
    }

    @Test
    public void feedWithItemsOpensFeedScreenAndEmptyListsToast() {
        HomeFragment home = launch();
        FeedViewModel feed = home.feedViewModel;
        // Fetching while items are available starts FeedActivity, whose start started then looks
        // for.
        feed.fetchFeed(home, true);
        started(home.requireActivity(), FeedActivity.class);

        // An empty feed list and a null counselling list each give a toast instead of opening a
        // screen. A single counselling item is enough to open CounsellingActivity.
        home.onFeedLoaded(Collections.emptyList());
        assertEquals("No feed", ShadowToast.getTextOfLatestToast());
        home.onCounsellingLoaded(null);
        assertEquals("No counselling", ShadowToast.getTextOfLatestToast());
        ArrayList<CounsellingDataModel> counselling = new ArrayList<>();
        counselling.add(new CounsellingDataModel());
        home.onCounsellingLoaded(counselling);
        started(home.requireActivity(), CounsellingActivity.class);
    }
}
