/*
 * Gives TwoLineAdapter each note's title and description as its two lines; the list goes straight
 * to the superclass.
 */
package app.adapter;

import com.tornevo.core.model.NoteModel;

import java.util.List;

/** The notes found: title and text. */
public class NotesAdapter extends TwoLineAdapter<NoteModel> {
    public NotesAdapter(List<NoteModel> items) {
        super(items);
    }

    @Override
    protected String title(NoteModel item) {
        return item.getTitle();
    }

    @Override
    protected String detail(NoteModel item) {
        return item.getDescription();
    }
}
