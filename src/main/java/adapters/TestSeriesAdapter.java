/*
 * Binds each TestSeriesModel to a test_series_item row with its title, a formatted count and three
 * actions. Row taps go to the TestSeriesListener, while share and download call the
 * LiveTestSeriesFragment directly. The list is stored as given, so changes to it need the
 * adapter's notify methods.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.tornevo.core.fragment.LiveTestSeriesFragment;
import com.tornevo.core.model.TestSeriesModel;

import java.util.List;

import app.util.AppUtils;
import listeners.TestSeriesHost;
import listeners.TestSeriesListener;

/** The test series: title and counts; a tap selects one, share shares it, download fetches its PDF. */
public class TestSeriesAdapter extends RecyclerView.Adapter<TestSeriesAdapter.Holder> {
    private final FragmentActivity activity;
    private final TestSeriesListener listener;
    private final LiveTestSeriesFragment fragment;
    private final List<TestSeriesModel> testSeries;

    public TestSeriesAdapter(FragmentActivity activity, TestSeriesHost host, TestSeriesListener listener,
                             LiveTestSeriesFragment fragment, List<TestSeriesModel> testSeries) {
        this.activity = activity;
        this.listener = listener;
        this.fragment = fragment;
        this.testSeries = testSeries;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.test_series_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TestSeriesModel model = testSeries.get(position);
        holder.title.setText(model.getTitle());
        // R.string.test_series_count is formatted with two arguments, the total-tests value first
        // and the total-PDFs value second.
        holder.count.setText(activity.getString(R.string.test_series_count, model.getTotalTestTitle(), model.getTotaltestpdf()));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(model));
        // Share passes only the series title, to downloadCourse.
        holder.share.setOnClickListener(v -> fragment.downloadCourse(model.getTitle()));
        // Hides the download icon when AppUtils.isNullOrEmpty reports no PDF link. Visibility is
        // set in both directions on every bind because a recycled row may carry the previous row's
        // state.
        holder.download.setVisibility(AppUtils.isNullOrEmpty(model.getPdf()) ? View.GONE : View.VISIBLE);
        // Passes the PDF link, the title and the ".pdf" extension to prepareDownload, with null as
        // the last argument.
        holder.download.setOnClickListener(v -> fragment.prepareDownload(model.getPdf(), model.getTitle(), ".pdf", null));
    }

    @Override
    public int getItemCount() {
        return testSeries.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, count;
        final ImageView share, download;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            count = itemView.findViewById(R.id.count);
            share = itemView.findViewById(R.id.share);
            download = itemView.findViewById(R.id.download);
        }
    }
}
