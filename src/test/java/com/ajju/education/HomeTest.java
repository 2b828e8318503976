package com.ajju.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import app.callback.FeedViewModel;
import app.course.detail.HomeFragment;
import app.util.AppUtils;
import app.util.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        prefs = AppUtils.getPreferences(RuntimeEnvironment.getApplication());
    }

    private HomeFragment launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content);
        assertNotNull(home);
        return home;
    }

    @Test
    public void greetingShowsTheCapitalizedUserNameOrTheBlankHello() {
        TextView greeting = launch().requireView().findViewById(R.id.usernamemain);
        assertEquals("Hello there!", greeting.getText().toString());

        prefs.edit().putString(SessionManager.USER_NAME, "rAVI").commit();
        greeting = launch().requireView().findViewById(R.id.usernamemain);
        assertEquals("Hello Ravi!", greeting.getText().toString());
    }

    @Test
    public void eightTilesShowInTwoColumnsAndAreSaved() {
        HomeFragment home = launch();
        RecyclerView grid = home.requireView().findViewById(R.id.recyclegrid);
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String saved = prefs.getString("HOME_TILES", "");
        for (String title : new String[]{"Paid Courses", "Free Classes", "Test Series", "Current Affairs",
                "Daily Quiz", "Job Alerts", "Previous Year", "Study Material"}) {
            assertTrue(title, saved.contains(title));
        }
        TextView first = grid.getChildAt(0).findViewById(R.id.title);
        assertEquals("Paid Courses", first.getText().toString());

        home.openMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((MainActivity) home.requireActivity()).drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void sliderShowsTheItemsLoadedFromTheBackend() {
        HomeFragment home = launch();
        TestSupport.await(() -> prefs.getString("SLIDER_LIST", null) != null);
        home.setupSlider();
        SliderView slider = home.requireView().findViewById(R.id.slider);
        assertEquals(3, slider.getSliderAdapter().getCount());
        TextView title = slider.getCurrentPageView().findViewById(R.id.title);
        assertEquals("New batch for bank exams", title.getText().toString());
    }

    @Test
    public void feedWithItemsOpensFeedScreenAndEmptyListsToast() {
        HomeFragment home = launch();
        FeedViewModel feed = home.feedViewModel;
        feed.fetchFeed(home, true);
        TestSupport.await(() -> shadowOf(home.requireActivity()).peekNextStartedActivity() != null);
        assertEquals(FeedActivity.class.getName(),
                shadowOf(home.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        home.onFeedLoaded(Collections.emptyList());
        assertEquals("No feed", ShadowToast.getTextOfLatestToast());
        home.onCounsellingLoaded(null);
        assertEquals("No counselling", ShadowToast.getTextOfLatestToast());
        ArrayList<CounsellingDataModel> counselling = new ArrayList<>();
        counselling.add(new CounsellingDataModel());
        home.onCounsellingLoaded(counselling);
        assertEquals(CounsellingActivity.class.getName(),
                shadowOf(home.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
