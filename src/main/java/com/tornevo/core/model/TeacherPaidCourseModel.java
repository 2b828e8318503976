/*
 * Holds a paid course's details as the backend sends them. Reads happen only through getters,
 * since no field has a setter or constructor. ApiClient's Gson converter fills the private fields
 * by name from the reply to getTeacherCourseDetail.
 */
package com.tornevo.core.model;

/** A paid course as its detail screen shows it; the counts are decimal strings. */
public class TeacherPaidCourseModel {
    /**
     * Every value, the price and counts included, is a String. A caller must parse it and handle
     * null when the JSON leaves a key out.
     */
    private String id, courseName, courseDescription, courseDemoVideo, courseThumbnail, price, videoCount, pdfCount, testCount,
            courseFeature1, courseFeature2, courseFeature3, courseFeature4, courseFeature5, isPaid;

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public String getCourseDemoVideo() {
        return courseDemoVideo;
    }

    public String getCourseThumbnail() {
        return courseThumbnail;
    }

    public String getPrice() {
        return price;
    }

    /**
     * To do arithmetic, parse the string first: "12" becomes 12, and a missing key gives null.
     */
    public String getVideoCount() {
        return videoCount;
    }

    public String getPdfCount() {
        return pdfCount;
    }

    public String getTestCount() {
        return testCount;
    }

    /**
     * The five features are separate fields, not a list, so a sixth would need a new field and
     * getter.
     */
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

    public String getIsPaid() {
        return isPaid;
    }
}
