/*
 * Once the YouTube player is ready, cues and starts a GoogleDriveCourseDetailFragment's demo video
 * and gives the fragment's play button a PlayerClickListener. It keeps the button's visibility in
 * step with playback: hidden while playing, shown when paused or stopped. Buffering, seeking and a
 * failed initialization change nothing.
 */
package app.course.detail;

import android.view.View;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import app.ui.PlayerClickListener;

/** Cues a Drive course's demo video; its play button plays it and hides while it plays. */
public class YouTubeInitListener implements YouTubePlayer.OnInitializedListener {
    private final GoogleDriveCourseDetailFragment fragment;
    private final String videoId;

    public YouTubeInitListener(GoogleDriveCourseDetailFragment fragment, String videoId) {
        this.fragment = fragment;
        this.videoId = videoId;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // cueVideo only loads the video without playing it; the play call that follows starts
        // playback.
        player.cueVideo(videoId);
        player.play();
        fragment.playVideoButton.setOnClickListener(new PlayerClickListener(player, 2));
        player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
            @Override
            public void onPlaying() {
                fragment.playVideoButton.setVisibility(View.GONE);
            }

            @Override
            public void onPaused() {
                fragment.playVideoButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopped() {
                fragment.playVideoButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBuffering(boolean isBuffering) {
            }

            @Override
            public void onSeekTo(int newPositionMillis) {
            }
        });
    }

    /**
     * After a failed initialization the play button gets no click listener.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    }
}
