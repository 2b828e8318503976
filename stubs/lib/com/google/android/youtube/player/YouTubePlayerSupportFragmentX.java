/*
 * Stand-in for the AndroidX YouTube player fragment (the YouTube service is not to be had here):
 * initialising always succeeds with a player that holds the cued id and records play and pause.
 * Like the service, it answers afterwards on the main thread.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {
    public final Player player = new Player();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, player, false));
    }

    /** The player: the cued video and whether it is playing. */
    public static class Player implements YouTubePlayer {
        public String videoId;
        public boolean playing;
        private PlaybackEventListener listener;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            playing = false;
        }

        @Override
        public void play() {
            playing = true;
            tell(true);
        }

        @Override
        public void pause() {
            playing = false;
            tell(false);
        }

        private void tell(boolean nowPlaying) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) return;
                if (nowPlaying) listener.onPlaying();
                else listener.onPaused();
            });
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            this.listener = listener;
        }
    }
}
