/*
 * Holds a bought course's name and five feature lines as read from the backend. Only
 * extendedValidityPrice has a setter, so it can be filled in after the reply is read.
 */
package com.tornevo.core.model;

/** A bought course as the purchases list shows it. */
public class PurchasedCourseModel {
    private String courseName, courseFeature1, courseFeature2, courseFeature3, courseFeature4, courseFeature5;
    /**
     * Unlike the other fields it has a setter but no getter here.
     */
    private String extendedValidityPrice;

    public String getCourseName() {
        return courseName;
    }

    public String getCourseFeature1() {
        return courseFeature1;
    }

    public String getCourseFeature2() {
        return courseFeature2;
    }

    public String getCourseFeature3() {
        return courseFeature3;
    }

    public String getCourseFeature4() {
        return courseFeature4;
    }

    public String getCourseFeature5() {
        return courseFeature5;
    }

    public void setExtendedValidityPrice(String extendedValidityPrice) {
        this.extendedValidityPrice = extendedValidityPrice;
    }
}
