/*
 * Holds a course as read from the backend, including its pricing, features, counts, dates,
 * add-ons, upsells and pricing plans. The values are private with getters only and no constructor
 * sets them, so a field-mapping parser fills them in and the rest of the app only reads them. No
 * getter converts or checks what it returns. The nested InstallmentModel holds each instalment's
 * number, and AddOnModel describes the study-material and book offers.
 */
package com.tornevo.core.model;

import java.util.List;

/** A course as the backend lists it. */
public class CourseModel {
    private String id, courseName;
    /**
     * Never initialised here, so it stays null unless the reply fills it; callers should check
     * before iterating.
     */
    private List<InstallmentModel> installationModels;

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<InstallmentModel> getInstallationModels() {
        return installationModels;
    }

    /** One instalment of a course's price. */
    public static class InstallmentModel {
        private String installmentNo;

        public String getInstallmentNo() {
            return installmentNo;
        }
    }

    /**
     * isFeatured is a string flag, not a boolean, so callers compare its text.
     */
    private String isFeatured;

    public String getIsFeatured() {
        return isFeatured;
    }

    /**
     * Prices, counts and dates are all strings, so any arithmetic, comparison or date handling
     * must parse them first. A key the reply lacks leaves its field null.
     */
    private String courseDemoVideo, courseThumbnail, courseDemoPdf, courseDescription, isPaid, price, mrp, installmentAmount,
            priceKicker, courseFeature1, courseFeature2, courseFeature3, courseFeature4, courseFeature5,
            studyMaterialCompulsory, bookCompulsory, test_series_id, startDate, endDate, videoCount, pdfCount, testCount;
    /**
     * showEmiPay is the only int here and reads 0 when the reply leaves it unset.
     */
    private int showEmiPay;
    /**
     * Both add-ons share the AddOnModel shape and pair by name with the studyMaterialCompulsory
     * and bookCompulsory strings.
     */
    private AddOnModel studyMaterial, bookModel;
    private List<CourseUpSellModel> upSellModelList;
    /**
     * Like the other lists, pricingPlans stays null when the reply does not supply it.
     */
    private List<CoursePricingPlansModel> pricingPlans;

    public String getCourseDemoVideo() { return courseDemoVideo; }
    public String getCourseThumbnail() { return courseThumbnail; }
    public String getCourseDemoPdf() { return courseDemoPdf; }
    public String getCourseDescription() { return courseDescription; }
    public String getIsPaid() { return isPaid; }
    public String getPrice() { return price; }
    public String getMrp() { return mrp; }
    public String getInstallmentAmount() { return installmentAmount; }
    public String getPriceKicker() { return priceKicker; }
    public String getCourseFeature1() { return courseFeature1; }
    public String getCourseFeature2() { return courseFeature2; }
    public String getCourseFeature3() { return courseFeature3; }
    public String getCourseFeature4() { return courseFeature4; }
    public String getCourseFeature5() { return courseFeature5; }
    public String getStudyMaterialCompulsory() { return studyMaterialCompulsory; }
    public String getBookCompulsory() { return bookCompulsory; }
    public String getTest_series_id() { return test_series_id; }
    public String getStartDate() { return startDate; }
    public String getEndDate() { return endDate; }
    public String getVideoCount() { return videoCount; }
    public String getPdfCount() { return pdfCount; }
    public String getTestCount() { return testCount; }
    public int getShowEmiPay() { return showEmiPay; }
    public AddOnModel getStudyMaterial() { return studyMaterial; }
    public AddOnModel getBookModel() { return bookModel; }
    public List<CourseUpSellModel> getUpSellModelList() { return upSellModelList; }
    public List<CoursePricingPlansModel> getPricingPlans() { return pricingPlans; }

    /** An add-on sold with the course: its study material or its book. */
    public static class AddOnModel {
        /**
         * price and discountPrice are both strings, so they are compared or subtracted only after
         * parsing.
         */
        private String title, price, discountPrice, image;

        public String getTitle() { return title; }
        public String getPrice() { return price; }
        public String getDiscountPrice() { return discountPrice; }
        public String getImage() { return image; }
    }
}
