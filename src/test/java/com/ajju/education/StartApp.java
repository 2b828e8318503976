package com.ajju.education;

import static com.ajju.education.TestSupport.text;
import static com.ajju.education.TestSupport.view;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.smarteist.autoimageslider.SliderView;
import com.tornevo.core.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.course.detail.HomeFragment;
import app.util.AppUtils;

/**
 * The app's start, as README runs it: the backend stand-in on a free loopback port, MainActivity
 * launched with the launcher intent, and what the Home screen shows printed. The slider shows what
 * the first launch loaded, so the app is launched a second time, as a user who comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        System.out.println("backend: " + TestSupport.startBackend());
        MainActivity first = TestSupport.launchMain();
        TestSupport.await(() -> AppUtils.getPreferences(first).getString("SLIDER_LIST", null) != null);
        HomeFragment home = (HomeFragment) TestSupport.launchMain().getSupportFragmentManager().findFragmentById(R.id.content);

        System.out.println("Home screen");
        System.out.println("  greeting: " + text(view(home, R.id.usernamemain)));
        RecyclerView tiles = (RecyclerView) view(home, R.id.recyclegrid);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            System.out.println("  tile: " + text(TestSupport.row(tiles, i).findViewById(R.id.title)));
        }
        SliderView slider = (SliderView) view(home, R.id.slider);
        for (int i = 0; i < slider.getSliderAdapter().getCount(); i++) {
            slider.setCurrentPagePosition(i);
            System.out.println("  slider: " + text(slider.getCurrentPageView().findViewById(R.id.title)));
        }
        assertEquals(8, tiles.getAdapter().getItemCount());
    }
}
