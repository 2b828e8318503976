package com.tornevo.core.model;

/** A teacher of a course, to whom a doubt can be put. */
public class TeacherModel {
    private String id, name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
