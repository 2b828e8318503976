/*
 * Binds each MyPurchaseModel to a generated PurchasedCourseDataBinding, passing only the first
 * PurchasedCourseModel of that purchase to the layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.model.MyPurchaseModel;
import com.tornevo.core.model.PurchasedCourseModel;

import java.util.ArrayList;
import java.util.List;

import app.binding.PurchasedCourseDataBinding;

/** The user's purchases, each row bound to its purchase's course. */
public class PurchaseAdapter extends RecyclerView.Adapter<PurchaseAdapter.PurchaseHolder> {
    /**
     * Public and replaceable; after assigning it or changing it, the owner must notify the
     * adapter.
     */
    public List<MyPurchaseModel> items = new ArrayList<>();

    @NonNull
    @Override
    public PurchaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PurchaseHolder(PurchasedCourseDataBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PurchaseHolder holder, int position) {
        List<PurchasedCourseModel> course = items.get(position).getCourse();
        // A purchase whose course list is empty binds null, so the layout's expressions get a null
        // course. getCourse() itself must not return null.
        holder.binding.setCourseModel(course.isEmpty() ? null : course.get(0));
        // Applies the binding at once instead of on the next frame, so a recycled row never shows
        // the previous purchase while it is measured.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PurchaseHolder extends RecyclerView.ViewHolder {
        final PurchasedCourseDataBinding binding;

        PurchaseHolder(PurchasedCourseDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
