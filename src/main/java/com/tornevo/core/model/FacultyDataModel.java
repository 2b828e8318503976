/*
 * A course teacher's name, subject and image, read only through getters.
 */
package com.tornevo.core.model;

/** A teacher of a course. */
public class FacultyDataModel {
    private String name, subject, image;

    public String getName() { return name; }
    public String getSubject() { return subject; }
    public String getImage() { return image; }
}
