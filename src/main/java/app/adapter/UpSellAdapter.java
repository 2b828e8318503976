/*
 * Shows a course's upsell extras as check boxes and keeps the caller's selected map in step with
 * them. The caller submits lists through getItems, and the differ works out the changes and
 * updates this adapter. On each toggle, the row writes or removes its entry in selected, then
 * calls the listener with the extra, its new state and the course. Because the map is shared, the
 * caller always sees the current choices.
 */
package app.adapter;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CourseUpSellModel;

/** The extras offered with a course, each with a check box; toggling one tells the listener. */
public class UpSellAdapter extends RecyclerView.Adapter<UpSellAdapter.Holder> {
    public interface Listener {
        void onUpSellToggled(CourseUpSellModel upSell, boolean isSelected, CourseModel course);
    }

    private final Listener listener;
    private final CourseModel course;
    /**
     * Maps the id of each checked extra to its discount price. The caller owns this map, and this
     * adapter changes it.
     */
    private final ArrayMap<String, String> selected;
    /**
     * Two entries count as the same extra when their ids match, and a row rebinds only when the id
     * or discount price changes, so a new title alone keeps the old text on screen. equals is
     * called on both values, so ids and prices must be non-null.
     */
    private final AsyncListDiffer<CourseUpSellModel> items = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<CourseUpSellModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull CourseUpSellModel a, @NonNull CourseUpSellModel b) {
            return a.getId().equals(b.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull CourseUpSellModel a, @NonNull CourseUpSellModel b) {
            return a.getId().equals(b.getId()) && a.getDiscountPrice().equals(b.getDiscountPrice());
        }
    });

    public UpSellAdapter(Listener listener, CourseModel course, ArrayMap<String, String> selected) {
        this.listener = listener;
        this.course = course;
        this.selected = selected;
    }

    /**
     * Callers pass new lists to submitList on this differ. Its getCurrentList then backs the count
     * and the binds.
     */
    public AsyncListDiffer<CourseUpSellModel> getItems() {
        return items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((CheckBox) LayoutInflater.from(parent.getContext()).inflate(R.layout.upsell_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CourseUpSellModel upSell = items.getCurrentList().get(position);
        CheckBox box = (CheckBox) holder.itemView;
        // The old listener is removed first. Otherwise setChecked would fire it and change
        // selected for whichever extra the recycled row showed before.
        box.setOnCheckedChangeListener(null);
        box.setText(upSell.getTitle() + "  ₹ " + upSell.getDiscountPrice());
        // The checked state comes from the shared map, so it survives scrolling and rebinding.
        box.setChecked(selected.containsKey(upSell.getId()));
        box.setOnCheckedChangeListener((v, isChecked) -> {
            // The map is updated before the listener runs, so the listener already sees the new
            // selection.
            if (isChecked) selected.put(upSell.getId(), upSell.getDiscountPrice());
            else selected.remove(upSell.getId());
            listener.onUpSellToggled(upSell, isChecked, course);
        });
    }

    @Override
    public int getItemCount() {
        return items.getCurrentList().size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(CheckBox view) {
            super(view);
        }
    }
}
