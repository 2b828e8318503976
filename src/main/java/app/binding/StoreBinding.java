/*
 * Holds the store screen's views, all passed in by the caller in constructor order. It does not
 * implement ViewBinding, so its getRoot is an ordinary method, not an override.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of layout fragment_store. */
public class StoreBinding {
    /**
     * The RelativeLayout returned by getRoot.
     */
    public final RelativeLayout rootView;
    public final ImageView noCorseImage;
    /**
     * noItem and noItemLayout sit beside storeRecycler in one layout, so callers can show either
     * the list or its empty state.
     */
    public final TextView noItem, storeHeading;
    public final LinearLayout noItemLayout;
    public final RecyclerView storeRecycler;

    /**
     * Six arguments stored as given, with no lookup or null check.
     */
    public StoreBinding(RelativeLayout rootView, ImageView noCorseImage, TextView noItem, LinearLayout noItemLayout,
                        TextView storeHeading, RecyclerView storeRecycler) {
        this.rootView = rootView;
        this.noCorseImage = noCorseImage;
        this.noItem = noItem;
        this.noItemLayout = noItemLayout;
        this.storeHeading = storeHeading;
        this.storeRecycler = storeRecycler;
    }

    public View getRoot() {
        return rootView;
    }
}
