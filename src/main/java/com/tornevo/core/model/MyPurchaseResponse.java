/*
 * Holds the list of the signed-in user's purchases from a reply's data field.
 */
package com.tornevo.core.model;

import java.util.List;

/** The signed-in user's purchases. */
public class MyPurchaseResponse {
    private List<MyPurchaseModel> data;

    public List<MyPurchaseModel> getData() {
        return data;
    }
}
