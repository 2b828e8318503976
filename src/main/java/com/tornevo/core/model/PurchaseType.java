package com.tornevo.core.model;

/** What a purchase is for; key is the item type the backend knows it by. */
public enum PurchaseType {
    None(0), Course(1), TestSeries(2);

    public final int key;

    PurchaseType(int key) {
        this.key = key;
    }
}
