package com.tornevo.core.model;

/** A live class: its title, teacher and start time. */
public class NavigationLiveClassDataModel {
    private String title, teacher, dateTime;

    public String getTitle() {
        return title;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getDateTime() {
        return dateTime;
    }
}
