package com.tornevo.core.model;

/** A note of a course: its title and text. */
public class NoteModel {
    private String title, description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
