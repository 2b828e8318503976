/*
 * An immutable holder whose five values are set once in the constructor and then only read.
 * Nothing is validated, so nulls pass straight through to the notification.
 */
package com.tornevo.core.model;

/** What is shown in the notification once a purchase succeeds. */
public class PurchaseNotificationModel {
    private final String title, id, image, testId;
    /**
     * Which kind of item was bought, as one of PurchaseType's None, Course or TestSeries.
     */
    private final PurchaseType type;

    public PurchaseNotificationModel(String title, String id, String image, String testId, PurchaseType type) {
        this.title = title;
        this.id = id;
        this.image = image;
        this.testId = testId;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTestId() {
        return testId;
    }

    public PurchaseType getType() {
        return type;
    }
}
