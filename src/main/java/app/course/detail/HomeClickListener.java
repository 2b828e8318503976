package app.course.detail;

import com.tornevo.core.model.GridModel;

/** A tap on a Home tile (kind 1) or a call from elsewhere (kind 0): opens the screen its type names. */
public class HomeClickListener implements HomeFragment.Callback {
    public final HomeFragment fragment;
    public final int kind;

    public HomeClickListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public void onTileClicked(GridModel tile) {
        switch (tile.getType()) {
            default:
                fragment.showNoDataToast(tile.getTitle());
        }
    }
}
