/*
 * Holds the course categories read from a reply's data field, each with an id and an exam
 * category.
 */
package com.tornevo.core.model;

import java.util.List;

/** The backend's course categories. */
public class CourseCategoriesModel {
    private List<CourseCategoryItem> data;

    public List<CourseCategoryItem> getData() {
        return data;
    }
}
