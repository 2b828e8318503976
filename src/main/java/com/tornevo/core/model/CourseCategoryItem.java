/*
 * One course category: an id, and an exam category readable through its getter.
 */
package com.tornevo.core.model;

public class CourseCategoryItem {
    private String id, examCategory;

    public String getExamCategory() {
        return examCategory;
    }
}
