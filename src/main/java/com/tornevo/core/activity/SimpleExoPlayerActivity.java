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

import androidx.appcompat.widget.Toolbar;

import com.ajju.education.R;
import com.tornevo.core.model.SimpleExoPlayerBundle;
import com.google.android.exoplayer2.r_2;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import common.ViewFinder;
import app.binding.StoreBinding;
import helper.AppUtils;
import listeners.SpinnerItemSelectedListener;
import logging.Logger;
import app.ui.BaseActivity;
import viewbinding.ToolbarBinding;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import l8.k_2;
import l8.m_2;
import l8.o_2;

import m8.z_2;

import t6.f_2;

import u6.s_2;

import z6.g_2;

/**
 * Plays the one URL carried in the SimpleExoPlayerBundle. Rotation resizes the player container
 * between full height and a fixed portrait height.
 */
public class SimpleExoPlayerActivity extends BaseActivity {
    public r_2 player;
    public SimpleExoPlayerBundle bundle;

    public StoreBinding binding;
    public boolean fullscreen = false;
    public ImageView fullscreenButton;
    public static final int NO_FLAGS2 = 0;

    /**
     * Nulls the field after releasing, so later calls do nothing. That lets onPause or onStop and
     * then onDestroy all call it.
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
        // Landscape stretches the container to MATCH_PARENT. Portrait restores the fixed
        // potrairtsize2 height. The requested orientation is then pinned to whichever one was
        // detected.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            try {
                D3().f();
            }catch(Exception ignored){}
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ((LinearLayout) binding.linearLayout).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            ((LinearLayout) binding.linearLayout).requestLayout();

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.log("setPortrait");
            ((LinearLayout) binding.linearLayout).getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize2);
            ((LinearLayout) binding.linearLayout).requestLayout();
            D3().w();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the video out of screenshots, screen recordings and the recents
        // thumbnail while the global switch is on.
        if (ViewFinder.secureWindow)
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        // Keeps the display awake during playback without needing a wake lock.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View view = getLayoutInflater().inflate(R.layout.activity_simple_exo_player, null, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.linearLayout;
        // Each level sets missingId before its lookup. The exception at the bottom then names the
        // first view that was absent.
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.linearLayout);
        if (linearLayout != null) {
            missingId = R.id.spinner;
            MaterialSpinner spinner = (MaterialSpinner) ViewFinder.findChildViewById(view, R.id.spinner);
            if (spinner != null) {
                // This ID comes from the com.razorpay R class, so the layout's title view must
                // carry that same resource ID.
                missingId = com.razorpay.R.id.title;
                TextView title = (TextView) ViewFinder.findChildViewById(view, com.razorpay.R.id.title);
                if (title != null) {
                    missingId = R.id.toolbar;
                    View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (toolbarView != null) {
                        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                        missingId = R.id.video_view;
                        PlayerView videoView = (PlayerView) ViewFinder.findChildViewById(view, R.id.video_view);
                        if (videoView != null) {
                            // The inflated root is cast to LinearLayout, so the layout's root
                            // element must be one.
                            setContentView((binding = new StoreBinding((LinearLayout) view, linearLayout, spinner, title, toolbar, videoView)).getRoot());
                            G3((Toolbar) ((ToolbarBinding) binding.toolbar).toolbar);
                            if (D3() != null) {
                                D3().u(("")); // disable the default title element here
                                D3().n(true);
                                D3().o(true);
                                D3().q(R.drawable.ic_icons8_go_back);
                            } else {
                                Log.e("TOOLBAR", "NULL");
                            }

                            // The launching intent must carry extras with a SimpleExoPlayerBundle
                            // under "model". Without extras, or with another type there, this line
                            // throws.
                            bundle = (SimpleExoPlayerBundle) getIntent().getExtras().getSerializable("model");
                            ((TextView) binding.title).setVisibility(AppUtils.isEmpty(bundle.getTitle()) ? View.GONE :View.VISIBLE);
                            ((TextView) binding.title).setText(bundle.getTitle());
                            // The same list goes to the spinner and to its listener, so positions
                            // reported by the spinner index into it directly.
                            List<String> items = AppUtils.getSpinnerItems();
                            ((MaterialSpinner) binding.spinner).setItems(items);
                            ((MaterialSpinner) binding.spinner).setOnItemSelectedListener(new SpinnerItemSelectedListener(this, items));

                            String vimeoURL = bundle.getUrl();
                            Logger.log("initializePlayer : %s", vimeoURL);
                            if (player != null) {
                                player.release();
                            }

                            m_2 bandwidthMeter = new m_2.a_2(this).a();

                            j8.d_2 trackSelector = new j8.d_2(this);
                            k_2 allocator = new k_2(true, 64 * 1024);

                            // buffer durations: 60 s min, 120 s max, 2.5 s to start, 5 s after a rebuffer
                            com.google.android.exoplayer2.util.a_2.d(true);
                            com.google.android.exoplayer2.util.a_2.d(true);
                            // These pairs stay ordered: 0 ≤ 2500 ≤ 60000, 0 ≤ 5000 ≤ 60000 ≤
                            // 120000. The constructor below takes the same numbers, so change both
                            // places together.
                            t6.e_2.i(2500, 0, "bufferForPlaybackMs", "0");
                            t6.e_2.i(5000, 0, "bufferForPlaybackAfterRebufferMs", "0");
                            t6.e_2.i(60000, 2500, "minBufferMs", "bufferForPlaybackMs");
                            t6.e_2.i(60000, 5000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
                            t6.e_2.i(120000, 60000, "maxBufferMs", "minBufferMs");
                            com.google.android.exoplayer2.util.a_2.d(true);
                            com.google.android.exoplayer2.util.a_2.d(true);
                            com.google.android.exoplayer2.util.a_2.d(true);
                            t6.e_2 loadControl = new t6.e_2(allocator, 60000, 120000, 2500, 5000, -1, false, 0, false);

                            player = new r_2.b_2(this, new f_2(this), trackSelector, new com.google.android.exoplayer2.source.d_2(this, new g_2()), loadControl, bandwidthMeter, new s_2(m8.a_2.a)).a();

                            ((PlayerView) binding.videoView).setPlayer(player);
                            // Uri.parse throws on a null URL, so the bundle's URL must be set.
                            Uri uri = Uri.parse(vimeoURL);
                            o_2 dataSourceFactory = new o_2(this, "demo_learning", null);
                            g_2 extractorsFactory = new g_2();
                            p6.k_2 extractorFactory = new p6.k_2(extractorsFactory);
                            com.google.android.exoplayer2.drm.a_2 drmSessionManagerProvider = new com.google.android.exoplayer2.drm.a_2();
                            com.google.android.exoplayer2.upstream.a_2 loadErrorHandlingPolicy = new com.google.android.exoplayer2.upstream.a_2();
                            com.google.android.exoplayer2.k_2 mediaItem = com.google.android.exoplayer2.k_2.b(uri);
                            Objects.requireNonNull(mediaItem.b);
                            Object tag = mediaItem.b.h;
                            com.google.android.exoplayer2.source.m_2 mediaSource = new com.google.android.exoplayer2.source.m_2(mediaItem,
                                    dataSourceFactory, extractorFactory, drmSessionManagerProvider.b(mediaItem), loadErrorHandlingPolicy, 1048576, null);

                            player.w(true);
                            r_2 currentPlayer = player;
                            currentPlayer.n0();
                            com.google.android.exoplayer2.g_2 internalPlayer = currentPlayer.d;
                            Objects.requireNonNull(internalPlayer);
                            internalPlayer.k0(Collections.singletonList(mediaSource), false);
                            player.f();
                            ((PlayerView) binding.videoView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

                            // The player view's controls must include exo_fullscreen_icon, or the
                            // next line throws.
                            fullscreenButton = (ImageView) ((PlayerView) binding.videoView).findViewById(R.id.exo_fullscreen_icon);

                            fullscreenButton.setOnClickListener(new com.amplifyframework.devmenu.a_2(this));
                            // Only a fully bound screen returns here. Every missing view falls
                            // through to the exception below.
                            return;
                        }
                    }
                }
            }
        }
        // getResourceName yields "package:type/entry", e.g. "com.ajju.education:id/spinner" when
        // the spinner is absent.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super. If onPause or onStop already released the player, this does nothing.
        releasePlayer();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ((item.getItemId())) {
            // The toolbar's back icon closes the screen. The call still reaches super afterwards.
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
        // Release happens here when z_2.a <= 23 and in onStop otherwise. The two tests are
        // complementary, so exactly one of them releases.
        if (z_2.a <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Complement of the onPause test. Change both together so the player is never released
        // twice or skipped.
        if (z_2.a > 23) {
            releasePlayer();
        }
    }

}
