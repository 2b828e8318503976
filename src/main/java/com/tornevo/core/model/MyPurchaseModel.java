package com.tornevo.core.model;

import java.util.List;

/** One purchase: the item bought (id and type; type "1" is a course) and its course. */
public class MyPurchaseModel {
    private String itemid, itemtypeid;
    private List<PurchasedCourseModel> course;

    public String getItemid() {
        return itemid;
    }

    public String getItemtypeid() {
        return itemtypeid;
    }

    public List<PurchasedCourseModel> getCourse() {
        return course;
    }
}
