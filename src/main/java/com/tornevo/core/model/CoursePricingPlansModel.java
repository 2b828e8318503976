package com.tornevo.core.model;

/** One pricing plan of a course: its name, validity and price. */
public class CoursePricingPlansModel {
    private String id, name, validity, price;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getValidity() { return validity; }
    public String getPrice() { return price; }
}
