/*
 * Holds a course kept on Google Drive as read from the backend. Every value is a string and only
 * getters exist, so instances are filled by field mapping and then only read.
 */
package com.tornevo.core.model;

/** A course kept on Google Drive, with its teacher, price and validity. */
public class GoogleDriveCourseModel {
    /**
     * Three prices sit side by side (price, salePrice and oldPrice), and validity, startsAt and
     * expiredAt are kept as unparsed text. Nothing here converts or compares them, and a key the
     * reply lacks stays null.
     */
    private String id, title, description, price, salePrice, oldPrice, demoVideo, thumbnail, teacherName, teacherImage,
            validity, startsAt, expiredAt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getDemoVideo() {
        return demoVideo;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherImage() {
        return teacherImage;
    }

    public String getValidity() {
        return validity;
    }

    public String getStartsAt() {
        return startsAt;
    }

    public String getExpiredAt() {
        return expiredAt;
    }
}
