package app.adapter;

import androidx.fragment.app.FragmentActivity;

import com.tornevo.core.model.PDFNotesDynamicListDataModel;

import java.util.ArrayList;

/** The PDF notes loaded so far: title and file link; the screen appends each page to items. */
public class PdfNotesAdapter extends TwoLineAdapter<PDFNotesDynamicListDataModel> {
    public PdfNotesAdapter(FragmentActivity activity) {
        super(new ArrayList<>());
    }

    @Override
    protected String title(PDFNotesDynamicListDataModel item) {
        return item.getTitle();
    }

    @Override
    protected String detail(PDFNotesDynamicListDataModel item) {
        return item.getPdfLink();
    }
}
