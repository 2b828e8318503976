/*
 * Binds each AllRecordModel to a record_item row that shows its title, and sends a tap on the row
 * to Callback.openRecord. The constructor stores each of its arguments as a public final field, so
 * code holding the adapter can reach the same dialog, purchase flag, callback and streaming view.
 * Holder keeps no view references, so each bind looks up the title view again.
 */
package adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.Progressive;

import java.util.List;

import view.StackCallback;
import view.StreamingView;

/** A course's recordings, one row each; a tap opens the recording. */
public class RecordsAdapter extends RecyclerView.Adapter<RecordsAdapter.Holder> {
    /** What the list asks of its screen. */
    public interface Callback {
        void startStreaming(AllRecordModel record, List<Progressive> streams);

        void updateRecord(AllRecordModel record);

        /**
         * The result comes back through the given StackCallback rather than as a return value.
         */
        void loadStack(String recordId, StackCallback callback);

        void openRecord(AllRecordModel record);

        boolean canTakeScreenshot();
    }

    public final Activity activity;
    public final List<AllRecordModel> records;
    public final Dialog loadingDialog;
    public final String isPurchased;
    public final Callback callback;
    public final StreamingView streamingView;

    public RecordsAdapter(Activity activity, List<AllRecordModel> records, Dialog loadingDialog, String isPurchased,
                          Callback callback, StreamingView streamingView) {
        this.activity = activity;
        this.records = records;
        this.loadingDialog = loadingDialog;
        this.isPurchased = isPurchased;
        this.callback = callback;
        this.streamingView = streamingView;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AllRecordModel record = records.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(record.getTitle());
        // Captures this position's record; a recycled row is given a new listener on each bind.
        holder.itemView.setOnClickListener(v -> callback.openRecord(record));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
