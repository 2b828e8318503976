/*
 * Shows a notes list: onCreateView inflates the layout, finds the RecyclerView and gets a
 * NotesViewModel scoped to this fragment. It then enqueues a getNotes request whose NotesCallback
 * receives that view model and this fragment as its NoteCallback.
 */
package app.course.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;

import app.adapter.NotesAdapter;
import app.callback.NotesCallback;
import app.callback.NotesViewModel;
import app.listener.NoteCallback;

public class NoteFragment extends BaseFragment implements NoteCallback {

    public NotesViewModel viewModel;
    public NotesAdapter adapter;
    public RecyclerView notesList;
    public NoteCallback callback;

    public String searchQuery = "";

    public NoteFragment() {
        super();
    }

    public NoteFragment(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_note, container, false);

        callback = this;
        viewModel = new ViewModelProvider(this).get(NotesViewModel.class);
        notesList = v.findViewById(R.id.list);

        // The query comes from the one-argument constructor; enqueue runs the request in the
        // background, so the view is returned without waiting for any notes.
        viewModel.api.getNotes(-1, searchQuery).enqueue(new NotesCallback(viewModel, callback));

        return v;
    }
}
