/*
 * Requests one page of a course's PDF notes at the given offset and hands only that page to the
 * view. Nothing is kept here, so any joining of pages is up to the view.
 */
package app.callback;

import androidx.lifecycle.ViewModel;

import com.tornevo.core.model.PDFNotesDynamicListDataModel;

import java.util.ArrayList;
import java.util.List;

import app.listener.NotesView;
import logging.Logger;
import network.ApiClient;
import network.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Loads a course's PDF notes a page at a time, from the offset given. */
public class PdfNotesViewModel extends ViewModel {
    public final ApiService api = ApiClient.getInstance().getApi();

    public void loadNotes(NotesView view, String courseId, int start) {
        view.setLoading(true);
        api.getPdfNotes(courseId, start).enqueue(new Callback<List<PDFNotesDynamicListDataModel>>() {
            @Override
            public void onResponse(Call<List<PDFNotesDynamicListDataModel>> call, Response<List<PDFNotesDynamicListDataModel>> response) {
                view.setLoading(false);
                // A reply with no body becomes an empty list, so showNotes never gets null.
                view.showNotes(response.body() != null ? response.body() : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<List<PDFNotesDynamicListDataModel>> call, Throwable t) {
                Logger.log("getPdfNotes failed", t);
                view.setLoading(false);
                // A failure also shows an empty list, so the view cannot tell a failed load from a
                // course with no notes.
                view.showNotes(new ArrayList<>());
            }
        });
    }
}
