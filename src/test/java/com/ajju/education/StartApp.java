package com.ajju.education;

import static com.ajju.education.TestSupport.text;
import static com.ajju.education.TestSupport.view;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.course.detail.HomeFragment;

/**
 * The app's start, as README runs it: the backend stand-in on a free loopback port, MainActivity
 * launched with the launcher intent, and what the Home screen shows printed once the slider has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        System.out.println("backend: " + TestSupport.startBackend());
        HomeFragment home = (HomeFragment) TestSupport.launchMain().getSupportFragmentManager().findFragmentById(R.id.content);
        TestSupport.await(() -> ((SliderView) view(home, R.id.slider)).getSliderAdapter() != null);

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
