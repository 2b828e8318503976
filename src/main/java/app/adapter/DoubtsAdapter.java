/*
 * Binds each DoubtListDataModel to a doubt_item row. The exam name is found by matching the
 * doubt's exam id against the exams list. The delete control is shown only when the user id from
 * SessionManager equals the doubt's user id. Both delete and row taps go to DoubtsAdapterListener,
 * with the doubt id or the whole doubt.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.tornevo.core.model.DoubtExamDataModel;
import com.tornevo.core.model.DoubtListDataModel;

import java.util.List;

import app.util.SessionManager;

/** The doubts: each shows its question and exam; a tap opens it, and the asker may delete it. */
public class DoubtsAdapter extends RecyclerView.Adapter<DoubtsAdapter.DoubtHolder> {
    public interface DoubtsAdapterListener {
        void openDoubtDetail(DoubtListDataModel doubt);

        void deleteDoubt(String doubtId);
    }

    private final List<DoubtListDataModel> doubts;
    private final DoubtsAdapterListener listener;
    private final List<DoubtExamDataModel> exams;

    public DoubtsAdapter(List<DoubtListDataModel> doubts, DoubtsAdapterListener listener, List<DoubtExamDataModel> exams) {
        this.doubts = doubts;
        this.listener = listener;
        this.exams = exams;
    }

    @NonNull
    @Override
    public DoubtHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DoubtHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.doubt_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DoubtHolder holder, int position) {
        DoubtListDataModel doubt = doubts.get(position);
        holder.doubt.setText(doubt.getDoubt());
        // Cleared first so that a recycled row does not keep the previous doubt's exam name when
        // no exam matches.
        holder.exam.setText("");
        // Scans every exam on each bind without stopping early, so if several exams share the id,
        // the last match wins. exam.getId() must not be null, or equals throws.
        for (DoubtExamDataModel exam : exams) {
            if (exam.getId().equals(doubt.getExamId())) holder.exam.setText(exam.getExamName());
        }
        // Builds a new SessionManager on each bind. A null id from it throws on equals, while a
        // null user id on the doubt only hides the button.
        String userId = new SessionManager(holder.itemView.getContext()).getUserId();
        // Set in both directions because rows are recycled across doubts by different users.
        holder.delete.setVisibility(userId.equals(doubt.getUserId()) ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(v -> listener.deleteDoubt(doubt.getId()));
        holder.itemView.setOnClickListener(v -> listener.openDoubtDetail(doubt));
    }

    @Override
    public int getItemCount() {
        return doubts.size();
    }

    static class DoubtHolder extends RecyclerView.ViewHolder {
        final TextView doubt, exam;
        final View delete;

        DoubtHolder(View itemView) {
            super(itemView);
            doubt = itemView.findViewById(R.id.doubt_text);
            exam = itemView.findViewById(R.id.exam_name);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
