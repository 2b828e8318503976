/*
 * Inflates add_on_sheet once and caches its views, so the sheet's code reads fields instead of
 * searching the view tree each time. Only the static inflate method builds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ajju.education.R;

/** Binding of the sheet offering a course's study material or book (layout add_on_sheet). */
public class AddOnSheetBinding implements ViewBinding {
    private final View root;
    public final TextView title, price, discountPrice;
    public final ImageView image, discountIcon;
    public final Button addButton, skipButton;

    private AddOnSheetBinding(View root) {
        this.root = root;
        // Each lookup searches below root. An id missing from the layout leaves its field null
        // rather than failing here.
        title = root.findViewById(R.id.title);
        price = root.findViewById(R.id.price);
        discountPrice = root.findViewById(R.id.discount_price);
        image = root.findViewById(R.id.image);
        discountIcon = root.findViewById(R.id.discount_icon);
        addButton = root.findViewById(R.id.add_button);
        skipButton = root.findViewById(R.id.skip_button);
    }

    public static AddOnSheetBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied. Whatever shows the
        // sheet must supply them.
        return new AddOnSheetBinding(inflater.inflate(R.layout.add_on_sheet, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
