package com.tornevo.core.model;

/** An extra item offered with a course at a discount price. */
public class CourseUpSellModel {
    private String id, title, price, discountPrice;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getPrice() { return price; }
    public String getDiscountPrice() { return discountPrice; }
}
