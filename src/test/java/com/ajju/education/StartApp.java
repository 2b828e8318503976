package com.ajju.education;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smarteist.autoimageslider.SliderView;
import com.tornevo.core.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
    @SuppressWarnings("unchecked")
    public void start() {
        System.out.println("backend: " + TestSupport.startBackend());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity first = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        TestSupport.await(() -> AppUtils.getPreferences(first).getString("SLIDER_LIST", null) != null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content);

        System.out.println("Home screen");
        System.out.println("  greeting: " + ((TextView) home.requireView().findViewById(R.id.usernamemain)).getText());
        RecyclerView tiles = home.requireView().findViewById(R.id.recyclegrid);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) tiles.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(tiles, 0);
            adapter.bindViewHolder(holder, i);
            System.out.println("  tile: " + ((TextView) holder.itemView.findViewById(R.id.title)).getText());
        }
        SliderView slider = home.requireView().findViewById(R.id.slider);
        for (int i = 0; i < slider.getSliderAdapter().getCount(); i++) {
            slider.setCurrentPagePosition(i);
            System.out.println("  slider: " + ((TextView) slider.getCurrentPageView().findViewById(R.id.title)).getText());
        }
        assertEquals(8, adapter.getItemCount());
    }
}
