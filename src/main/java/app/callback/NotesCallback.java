/*
 * Receives the notes reply, keeps the notes in the view model's shared list and puts a new adapter
 * over that list on the notes screen. The notes screen makes the request, and this callback
 * finishes it.
 */
package app.callback;

import com.tornevo.core.model.NoteModel;

import java.util.List;

import app.adapter.NotesAdapter;
import app.course.detail.NoteFragment;
import app.listener.NoteCallback;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The answer to getNotes: keeps the notes found and lists them on the notes screen. */
public class NotesCallback implements Callback<List<NoteModel>> {
    public final NotesViewModel viewModel;
    public final NoteCallback view;

    public NotesCallback(NotesViewModel viewModel, NoteCallback view) {
        this.viewModel = viewModel;
        this.view = view;
    }

    @Override
    public void onResponse(Call<List<NoteModel>> call, Response<List<NoteModel>> response) {
        // The list is cleared before the success check, so an error reply leaves it empty.
        viewModel.notes.clear();
        if (response.isSuccessful() && response.body() != null) viewModel.notes.addAll(response.body());
        // The cast needs the NoteCallback given at construction to be a NoteFragment; any other
        // type throws ClassCastException here.
        NoteFragment fragment = (NoteFragment) view;
        // Each reply builds a new adapter over the same list the view model holds.
        fragment.adapter = new NotesAdapter(viewModel.notes);
        fragment.notesList.setAdapter(fragment.adapter);
    }

    @Override
    public void onFailure(Call<List<NoteModel>> call, Throwable t) {
        // On a network failure the kept notes and the screen are left unchanged.
        Logger.log("getNotes failed", t);
    }
}
