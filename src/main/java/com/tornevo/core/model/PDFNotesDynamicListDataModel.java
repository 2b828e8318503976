package com.tornevo.core.model;

/** A PDF note of a course: its title and the link of its file. */
public class PDFNotesDynamicListDataModel {
    private String title, pdfLink;

    public String getTitle() {
        return title;
    }

    public String getPdfLink() {
        return pdfLink;
    }
}
