/*
 * Lists a course's PDF notes with paged loading. onCreateView asks the view model for the first
 * page at offset 0. Scrolling so the last row is visible asks for the next page, using the
 * adapter's current count as the offset. The view model answers through showNotes, which appends
 * each batch, or through showNoData and setLoading. Pull-to-refresh is handled by
 * PdfNotesRefreshListener.
 */
package app.course.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.tornevo.core.model.PDFNotesDynamicListDataModel;

import java.util.List;
import java.util.Objects;

import app.adapter.PdfNotesAdapter;
import app.callback.PdfNotesViewModel;
import app.binding.PdfNotesBinding;
import app.listener.NotesView;
import app.util.AppUtils;
import androidx.lifecycle.ViewModelProvider;

public class PdfNotesFragment extends BaseFragment implements NotesView {

    public PdfNotesViewModel pdfNotesViewModel;
    public PdfNotesAdapter notesAdapter;
    public PdfNotesBinding binding;
    /**
     * Set only by the one-argument constructor; a fragment built with the empty constructor sends
     * "" as the course id to loadNotes.
     */
    public String courseId = "";

    public PdfNotesFragment() {
    }

    public PdfNotesFragment(String courseId) {
        this.courseId = courseId;
    }

    /**
     * The message is ignored; only the visibility of the no-data layout and the list changes.
     */
    @Override
    public void showNoData(String message) {
        binding.noDataLayout.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setLoading(boolean isLoading) {
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_pdf_notes_dynamic, container, false);
        binding = PdfNotesBinding.bind(view);
        pdfNotesViewModel = new ViewModelProvider(this).get(PdfNotesViewModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        notesAdapter = new PdfNotesAdapter(getActivity());
        binding.recyclerView.setAdapter(notesAdapter);
        // The first page starts at offset 0; later pages pass the adapter's item count.
        pdfNotesViewModel.loadNotes(this, courseId, 0);
        binding.swipeRefresh.setOnRefreshListener(new PdfNotesRefreshListener(this));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires on every scroll step and after layout changes, so while the
                // last row stays visible it asks again with the same offset each time.
                boolean visible = false;
                boolean isEmptyList = recyclerView.getAdapter().getItemCount() == 0;

                if (!isEmptyList) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    Objects.requireNonNull(layoutManager);
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // findLastVisibleItemPosition counts partly visible rows; with 20 items,
                    // position 19 on screen asks for offset 20.
                    if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                        visible = true;
                    }
                }


                if (visible) {
                    pdfNotesViewModel.loadNotes(PdfNotesFragment.this, courseId, notesAdapter.getItemCount());
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void showNotes(List<PDFNotesDynamicListDataModel> items) {
        // The refresh spinner stops on every response, with or without data.
        if (binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(false);
        }

        // The no-data view appears only when nothing is loaded yet; an empty later page leaves the
        // rows already shown.
        if (notesAdapter.getItemCount() == 0 && AppUtils.isNullOrEmpty(items)) {
            showNoData(getString(R.string.no_data_available));
            return;
        }

        if (!AppUtils.isNullOrEmpty(items)) {
            binding.noDataLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);

            // New rows are appended and only their range is announced: with 20 rows and 10 new
            // ones, the call is notifyItemRangeInserted(20, 10).
            final int positionStart = notesAdapter.getItemCount();
            notesAdapter.items.addAll(items);
            final int itemCount = items.size();
            notesAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }
}
