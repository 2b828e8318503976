/*
 * Base for lists whose rows show two strings. A subclass supplies the title and detail for an
 * item, and this class inflates two_line_item and writes both into the row. Rows map one to one to
 * list items.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;

import java.util.List;

/** One row per item: its title and a line of detail. */
public abstract class TwoLineAdapter<T> extends RecyclerView.Adapter<TwoLineAdapter.Holder> {
    /**
     * Public and held as given. The count and the binds read it directly, so whoever changes it
     * must notify the adapter.
     */
    public final List<T> items;

    protected TwoLineAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * Called on every bind, so it must handle every item the list can hold.
     */
    protected abstract String title(T item);

    protected abstract String detail(T item);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context and layout params but leaves attaching the row to the
        // RecyclerView.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.two_line_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.title.setText(title(items.get(position)));
        holder.detail.setText(detail(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title, detail;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            detail = itemView.findViewById(R.id.detail);
        }
    }
}
