/*
 * Holds the views of one demo_fragment_layout as final fields, with the RelativeLayout as the root
 * view to attach.
 */
package binding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/** The views of demo_fragment_layout. */
public final class DemoFragmentLayoutBinding implements ViewBinding {
    public final RelativeLayout root;
    public final Button floatingBuy;
    public final TextView noDataText, noInternetText, title;
    public final RecyclerView recycler;
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * The parameter order differs from the field order: recycler and swipeRefresh come before
     * title, so callers must pass them in that order.
     */
    public DemoFragmentLayoutBinding(RelativeLayout root, Button floatingBuy, TextView noDataText, TextView noInternetText,
                                     RecyclerView recycler, SwipeRefreshLayout swipeRefresh, TextView title) {
        this.root = root;
        this.floatingBuy = floatingBuy;
        this.noDataText = noDataText;
        this.noInternetText = noInternetText;
        this.recycler = recycler;
        this.swipeRefresh = swipeRefresh;
        this.title = title;
    }

    /**
     * Overrides ViewBinding.getRoot with the covariant RelativeLayout type, so callers need no
     * cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
