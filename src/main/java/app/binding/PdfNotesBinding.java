/*
 * Wraps an inflated notes view and finds its list, progress bar, empty-state layout and
 * pull-to-refresh container once. bind does no inflation, and the class does not implement
 * ViewBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ajju.education.R;

/** Binding of fragment_pdf_notes_dynamic. */
public final class PdfNotesBinding {
    private final View root;
    public final View noDataLayout;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final SwipeRefreshLayout swipeRefresh;

    private PdfNotesBinding(View root) {
        this.root = root;
        // Lookups search only within root, so the layout's root view must be passed. A missing id
        // leaves its field null.
        noDataLayout = root.findViewById(R.id.no_data_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        progressBar = root.findViewById(R.id.progress_bar);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
    }

    public static PdfNotesBinding bind(View view) {
        return new PdfNotesBinding(view);
    }

    public View getRoot() {
        return root;
    }
}
