/*
 * Binds each CoursePricingPlansModel to a pricing_plan_item row with its name, validity and price.
 * Every row shares the one CourseModel given to the constructor, and a tap passes that course and
 * the tapped plan to Listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CoursePricingPlansModel;

import java.util.List;

/** A course's pricing plans; tapping one hands it to the listener. */
public class PricingPlansAdapter extends RecyclerView.Adapter<PricingPlansAdapter.Holder> {
    public interface Listener {
        /**
         * Receives the adapter's single course along with the plan that was tapped.
         */
        void onPricingPlanSelected(CourseModel course, CoursePricingPlansModel plan);
    }

    private final CourseModel course;
    private final List<CoursePricingPlansModel> plans;
    private final Listener listener;

    public PricingPlansAdapter(CourseModel course, List<CoursePricingPlansModel> plans, Listener listener) {
        this.course = course;
        this.plans = plans;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pricing_plan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CoursePricingPlansModel plan = plans.get(position);
        holder.name.setText(plan.getName());
        holder.validity.setText(plan.getValidity());
        // Prefixes the price with the rupee sign and a space; for example, a price of 499 shows "₹
        // 499".
        holder.price.setText("₹ " + plan.getPrice());
        // Captures this row's plan; the course is the same for every row.
        holder.itemView.setOnClickListener(v -> listener.onPricingPlanSelected(course, plan));
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, validity, price;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            validity = view.findViewById(R.id.validity);
            price = view.findViewById(R.id.price);
        }
    }
}
