/*
 * Plain holder for the player screen's views. The caller finds each view and passes it in, and the
 * fields keep those references. It does not implement ViewBinding but offers getRoot the same way.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.jaredrummler.materialspinner.MaterialSpinner;

import includes.ToolbarBinding;

/** The views of layout activity_simple_exo_player. */
public class ActivitySimpleExoPlayerBinding {
    public final LinearLayout rootView, linearLayout;
    public final MaterialSpinner spinner;
    public final TextView title;
    public final ToolbarBinding toolbar;
    public final PlayerView videoView;

    public ActivitySimpleExoPlayerBinding(LinearLayout rootView, LinearLayout linearLayout, MaterialSpinner spinner, TextView title,
                                          ToolbarBinding toolbar, PlayerView videoView) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.spinner = spinner;
        this.title = title;
        this.toolbar = toolbar;
        this.videoView = videoView;
    }

    /**
     * Returns the outer layout, the first one passed to the constructor.
     */
    public View getRoot() {
        return rootView;
    }
}
