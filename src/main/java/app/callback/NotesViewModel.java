package app.callback;

import androidx.lifecycle.ViewModel;

import com.tornevo.core.model.NoteModel;

import java.util.ArrayList;
import java.util.List;

import network.ApiClient;
import network.ApiService;

/** Notes found by a search; NoteFragment sends the request and NotesCallback keeps the answer here. */
public class NotesViewModel extends ViewModel {
    public final ApiService api = ApiClient.getInstance().getApi();
    public final List<NoteModel> notes = new ArrayList<>();
}
