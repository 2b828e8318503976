/*
 * Plays one video, whose address comes from a serialized bundle in the launch intent, in an
 * ExoPlayer view with a spinner, a title and a toolbar. onCreate inflates the layout and checks
 * each required child view. It then builds a player with a custom buffer setup and starts playback
 * at once. The player is released at pause or at stop depending on the API level, and onResume
 * builds a plainer player for the same URL when none is present. A fullscreen icon and
 * configuration changes switch between a screen-filling landscape layout and a fixed-height
 * portrait one.
 */
package com.tornevo.core.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.ajju.education.R;
import com.tornevo.core.model.SimpleExoPlayerBundle;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import config.ViewFinder;
import app.binding.ActivitySimpleExoPlayerBinding;
import app.util.AppUtils;
import listeners.SpinnerItemSelectedListener;
import logging.Logger;
import app.ui.BaseActivity;
import includes.ToolbarBinding;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.DefaultRenderersFactory;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Clock;
import androidx.viewbinding.ViewBindings;

public class SimpleExoPlayerActivity extends BaseActivity {
    /**
     * Null whenever no player is live; releasePlayer and onResume both rely on this.
     */
    public SimpleExoPlayer player;
    public SimpleExoPlayerBundle bundle;

    public ActivitySimpleExoPlayerBinding binding;
    public boolean fullscreen = false;
    public ImageView fullscreenButton;

    /**
     * The field is nulled after release, so repeated calls do nothing and onResume can tell that a
     * new player is needed.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                getSupportActionBar().hide();
            }catch(Exception ignored){}
            // Requesting landscape pins the activity to it, so device rotation no longer switches
            // it back on its own until another orientation is requested.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // MATCH_PARENT lets the player container fill the screen; requestLayout is needed
            // because changing the params object in place does not start a new layout pass.
            binding.linearLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.linearLayout.requestLayout();

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.log("setPortrait");
            // In portrait the container gets a fixed height from a dimension resource instead of
            // filling the screen.
            binding.linearLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize2);
            binding.linearLayout.requestLayout();
            getSupportActionBar().show();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ViewFinder.secureWindow)
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this activity is visible, for
        // example during long playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View view = getLayoutInflater().inflate(R.layout.activity_simple_exo_player, null, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.linearLayout;
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.linearLayout);
        // Each nested check updates missingId before the next lookup, so the exception at the end
        // names the first absent view; if the spinner is missing, for instance, the message
        // carries the spinner ID's resource name.
        if (linearLayout != null) {
            missingId = R.id.spinner;
            MaterialSpinner spinner = ViewBindings.findChildViewById(view, R.id.spinner);
            if (spinner != null) {
                missingId = com.razorpay.R.id.title;
                TextView title = ViewBindings.findChildViewById(view, com.razorpay.R.id.title);
                if (title != null) {
                    missingId = R.id.toolbar;
                    View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbarView != null) {
                        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                        missingId = R.id.video_view;
                        PlayerView videoView = ViewBindings.findChildViewById(view, R.id.video_view);
                        if (videoView != null) {
                            // The root is cast to LinearLayout, so the layout's top element must
                            // be one.
                            setContentView((binding = new ActivitySimpleExoPlayerBinding((LinearLayout) view, linearLayout, spinner, title, toolbar, videoView)).getRoot());
                            setSupportActionBar(binding.toolbar.toolbar);
                            if (getSupportActionBar() != null) {
                                getSupportActionBar().setTitle(""); // disable the default title element here
                                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                getSupportActionBar().setDisplayShowHomeEnabled(true);
                                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_icons8_go_back);
                            } else {
                                Log.e("TOOLBAR", "NULL");
                            }

                            // The launching intent must carry a SimpleExoPlayerBundle under the
                            // key model, and its title and URL drive the rest of the setup.
                            bundle = (SimpleExoPlayerBundle) getIntent().getExtras().getSerializable("model");
                            // A null or empty title hides the title view rather than leaving a
                            // blank line.
                            binding.title.setVisibility(AppUtils.isNullOrEmpty(bundle.getTitle()) ? View.GONE :View.VISIBLE);
                            binding.title.setText(bundle.getTitle());
                            List<String> items = AppUtils.getSpinnerItems();
                            binding.spinner.setItems(items);
                            // The listener receives both this activity and the same item list the
                            // spinner shows.
                            binding.spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, items));

                            String vimeoURL = bundle.getUrl();
                            Logger.log("initializePlayer : %s", vimeoURL);
                            if (player != null) {
                                player.release();
                            }

                            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();

                            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
                            // true trims the allocator's memory when the player resets; each
                            // buffer segment is 64 * 1024 = 65536 bytes.
                            DefaultAllocator allocator = new DefaultAllocator(true, 64 * 1024);

                            // buffer durations: 60 s min, 120 s max, 2.5 s to start, 5 s after a rebuffer
                            DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(60000, 120000, 2500, 5000).build();

                            // The player is built from explicitly chosen components so that the
                            // load control and bandwidth meter above take effect.
                            player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this), trackSelector, new DefaultMediaSourceFactory(this, new DefaultExtractorsFactory()), loadControl, bandwidthMeter, new AnalyticsCollector(Clock.DEFAULT)).build();

                            binding.videoView.setPlayer(player);
                            Uri uri = Uri.parse(vimeoURL);
                            // The second argument is the user agent sent with HTTP requests; null
                            // means no transfer listener is attached.
                            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "demo_learning", null);
                            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                            // ProgressiveMediaSource treats the URL as a single media file, not as
                            // an adaptive streaming manifest.
                            ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory);
                            MediaItem mediaItem = MediaItem.fromUri(uri);
                            MediaSource mediaSource = mediaSourceFactory.createMediaSource(mediaItem);

                            player.setPlayWhenReady(true);
                            // false keeps the player's current position instead of resetting it;
                            // on this freshly built player that position is the start.
                            player.setMediaSources(Collections.singletonList(mediaSource), false);
                            player.prepare();
                            binding.videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

                            // The icon is looked up inside the player view's controller layout, so
                            // that layout must contain exo_fullscreen_icon.
                            fullscreenButton = binding.videoView.findViewById(R.id.exo_fullscreen_icon);

                            // In landscape a tap requests portrait, and in any other orientation
                            // it requests landscape.
                            fullscreenButton.setOnClickListener(v -> setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
                            // Returning here skips the missing-view exception below, which runs
                            // only when a lookup returned null.
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing again here does nothing when onPause or onStop already did it, because
        // releasePlayer checks for null.
        releasePlayer();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the player screen, and the event still passes to the
            // superclass.
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Release happens here when Util.SDK_INT <= 23 and in onStop otherwise. The two tests are
        // complementary, so exactly one of them releases.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A player released at pause or stop is built again for the same video.
        if (player == null && bundle != null) {
            // The rebuilt player uses the builder defaults, so it lacks the buffer settings, track
            // selector and progressive source from onCreate, and the earlier playback position is
            // not restored.
            player = new SimpleExoPlayer.Builder(this).build();
            binding.videoView.setPlayer(player);
            player.setMediaItem(MediaItem.fromUri(bundle.getUrl()));
            player.setPlayWhenReady(true);
            player.prepare();
        }
    }

}
