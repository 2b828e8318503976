package app.listener;

/** The screen that NotesCallback fills with the notes found (NoteFragment). */
public interface NoteCallback {
}
