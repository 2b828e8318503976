package com.tornevo.core.model;

import java.util.List;

/** A course as the backend lists it. */
public class CourseModel {
    private String id, courseName;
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
        private String installmentNo, amount;

        public String getInstallmentNo() {
            return installmentNo;
        }
    }

    private String isFeatured, isPaid;

    public String getIsFeatured() {
        return isFeatured;
    }

    public String getIsPaid() {
        return isPaid;
    }
}
