package app.course.detail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A pull on the PDF notes list: empties it and loads the first page again. */
public class PdfNotesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PdfNotesFragment fragment;

    public PdfNotesRefreshListener(PdfNotesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.notesAdapter.items.clear();
        fragment.notesAdapter.notifyDataSetChanged();
        fragment.pdfNotesViewModel.loadNotes(fragment, fragment.courseId, 0);
    }
}
