/*
 * Inflates upsell_sheet and caches its recycler, total-price text and buy button for the sheet's
 * code. Each view is found once, in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ajju.education.R;

/** Binding of a course's upsell sheet (layout upsell_sheet): the extras, the running total and proceed. */
public class PopupBinding implements ViewBinding {
    private final View root;
    public final RecyclerView upSellRecycler;
    public final TextView totalPrice;
    public final Button upSellBuyButton;

    private PopupBinding(View root) {
        this.root = root;
        upSellRecycler = root.findViewById(R.id.up_sell_recycler);
        totalPrice = root.findViewById(R.id.total_price);
        upSellBuyButton = root.findViewById(R.id.up_sell_buy_button);
    }

    public static PopupBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes are not applied until the
        // sheet is shown in a container.
        return new PopupBinding(inflater.inflate(R.layout.upsell_sheet, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
