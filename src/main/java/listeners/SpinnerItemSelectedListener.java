/*
 * Turns a speed label picked in the spinner into the player's playback speed. It takes the label
 * at the chosen position, drops its x, parses the rest as a float and sets it on the activity's
 * player.
 */
package listeners;

import com.google.android.exoplayer2.PlaybackParameters;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.tornevo.core.activity.SimpleExoPlayerActivity;

import java.util.List;

/** The player's speed spinner: the chosen item ("1.5x") becomes the playback speed. */
public final class SpinnerItemSelectedListener implements MaterialSpinner.OnItemSelectedListener<String> {
    private final SimpleExoPlayerActivity activity;
    private final List<String> items;

    public SpinnerItemSelectedListener(SimpleExoPlayerActivity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
        // The label comes from items by position, so items must follow the spinner's order. For
        // example, "1.5x" becomes 1.5f, and the one-argument PlaybackParameters keeps pitch at its
        // default. A label that does not parse throws NumberFormatException.
        activity.player.setPlaybackParameters(new PlaybackParameters(Float.parseFloat(items.get(position).replace("x", ""))));
    }
}
