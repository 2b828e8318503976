/*
 * Inflates fragment_purchase and caches its list and empty-state view. The caller decides whether
 * the layout is attached to the parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ajju.education.R;

/** Binding of the purchases screen (layout fragment_purchase). */
public class PurchaseBinding implements ViewBinding {
    private final View root;
    public final View emptyLayout;
    public final RecyclerView recyclerView;

    private PurchaseBinding(View root) {
        this.root = root;
        emptyLayout = root.findViewById(R.id.empty_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static PurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // When attach is true, LayoutInflater returns parent rather than the new layout, so root
        // becomes parent. Lookups still find the children inside it.
        return new PurchaseBinding(inflater.inflate(R.layout.fragment_purchase, parent, attach));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
