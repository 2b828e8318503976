/*
 * Binds each FAQDataModel to a faq_item row with its question and answer. Whether a row is
 * expanded is held only in the answer view's visibility, not in the data, so it does not survive a
 * rebind.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.tornevo.core.model.FAQDataModel;

import java.util.ArrayList;
import java.util.List;

/** A course's questions; tapping one shows or hides its answer. */
public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.Holder> {
    public final List<FAQDataModel> items = new ArrayList<>();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FAQDataModel faq = items.get(position);
        holder.question.setText(faq.getQuestion());
        holder.answer.setText(faq.getAnswer());
        // Every bind collapses the answer, so a row that is reused or scrolled back into view
        // starts hidden.
        holder.answer.setVisibility(View.GONE);
        // Reads the current visibility on each tap: VISIBLE becomes GONE, and GONE or INVISIBLE
        // becomes VISIBLE.
        holder.itemView.setOnClickListener(v -> holder.answer.setVisibility(holder.answer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView question, answer;

        Holder(View view) {
            super(view);
            question = view.findViewById(R.id.question);
            answer = view.findViewById(R.id.answer);
        }
    }
}
