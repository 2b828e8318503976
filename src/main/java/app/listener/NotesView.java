package app.listener;

import com.tornevo.core.model.PDFNotesDynamicListDataModel;

import java.util.List;

/** The PDF notes screen as its view model drives it. */
public interface NotesView {
    void showNoData(String message);

    void setLoading(boolean isLoading);

    void showNotes(List<PDFNotesDynamicListDataModel> items);
}
