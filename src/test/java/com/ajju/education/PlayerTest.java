/*
 * Drives the video player screen through its lifecycle with Robolectric. It launches the activity
 * with a bundle in the "model" extra and checks the title, media item and spinner it shows. It
 * then rotates to landscape and back, and finally stops and restarts it. The same activity
 * instance is used throughout, so fields such as player and fullscreenButton are read after each
 * lifecycle step to see how the screen changed.
 */
package com.ajju.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.tornevo.core.activity.SimpleExoPlayerActivity;
import com.tornevo.core.model.SimpleExoPlayerBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Test
    public void playsTheBundleGoesFullscreenOnRotationAndReleasesOnStopTillItsReturn() {
        String url = "http://127.0.0.1:1/video.mp4";
        // setup() runs create, start and resume, so the player already exists with the bundle's
        // URL loaded when the assertions begin.
        ActivityController<SimpleExoPlayerActivity> controller = Robolectric.buildActivity(SimpleExoPlayerActivity.class,
                new Intent().putExtra("model", new SimpleExoPlayerBundle("Lesson 1", url))).setup();
        SimpleExoPlayerActivity a = controller.get();
        assertEquals("Lesson 1", ((TextView) a.findViewById(R.id.title)).getText().toString());
        Player player = ((PlayerView) a.findViewById(R.id.video_view)).getPlayer();
        assertEquals(url, player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        assertEquals(AppUtils.getSpinnerItems(), ((MaterialSpinner) a.findViewById(R.id.spinner)).getItems());

        // Requesting landscape does not by itself change the configuration under Robolectric. So
        // the qualifiers are switched by hand, and configurationChange() delivers the new
        // configuration to the same activity, which hides the action bar and stretches the video
        // container to MATCH_PARENT.
        a.fullscreenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertFalse(a.getSupportActionBar().isShowing());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, a.findViewById(R.id.linearLayout).getLayoutParams().height);
        // Back in portrait, the action bar returns and the container height goes back to the pixel
        // size of the portrait dimension.
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertTrue(a.getSupportActionBar().isShowing());
        assertEquals(a.getResources().getDimensionPixelSize(R.dimen.potrairtsize2), a.findViewById(R.id.linearLayout).getLayoutParams().height);

        // After stop the player field is null. Start plus resume attach a fresh player to the
        // PlayerView with the same media URL, so the bundle outlives the release.
        controller.pause().stop();
        assertNull(a.player);
        controller.start().resume();
        assertSame(a.player, ((PlayerView) a.findViewById(R.id.video_view)).getPlayer());
        assertEquals(url, a.player.getCurrentMediaItem().playbackProperties.uri.toString());
    }
}
