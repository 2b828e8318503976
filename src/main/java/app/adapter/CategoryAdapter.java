/*
 * Binds each CourseCategoryItem to an item_category cell whose root view is the TextView that
 * holds the name. Only the exam category text is bound; the adapter sets no click handlers on
 * cells.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.tornevo.core.model.CourseCategoryItem;

import java.util.List;

/** The course categories, one cell each with its exam category's name. */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    public final Context context;
    public final List<CourseCategoryItem> categories;
    public final CategoryClickListener listener;

    public CategoryAdapter(Context context, List<CourseCategoryItem> categories, CategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the root element of item_category to be a TextView; any other root
        // throws ClassCastException here.
        return new CategoryHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        // Shows getExamCategory and nothing else from the item.
        holder.name.setText(categories.get(position).getExamCategory());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /** The screen that shows the categories. */
    public interface CategoryClickListener {
    }

    public static class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CategoryHolder(TextView itemView) {
            super(itemView);
            // The cell and its name view are the same object, so no findViewById is needed.
            name = itemView;
        }
    }
}
