package app.ui;

import android.view.View;

import com.google.android.youtube.player.YouTubePlayer;

/** The play button over a YouTube demo: starts the cued video. */
public final class PlayerClickListener implements View.OnClickListener {
    public final YouTubePlayer player;

    /** kind, the demo screen the button is on, changes nothing. */
    public PlayerClickListener(YouTubePlayer player, int kind) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.play();
    }
}
