package com.tornevo.core.model;

/** The item a payment is for, with the study-material and book choices made for it ("1" chosen, "0" not). */
public class OrderModel {
    private final int itemId, itemType;
    private final String studyMaterialSelected, bookSelected;

    public OrderModel(int itemId, int itemType, int studyMaterialSelected, int bookSelected) {
        this.itemId = itemId;
        this.itemType = itemType;
        this.studyMaterialSelected = String.valueOf(studyMaterialSelected);
        this.bookSelected = String.valueOf(bookSelected);
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public String isStudyMaterialSelected() {
        return studyMaterialSelected;
    }

    public String isBookSelected() {
        return bookSelected;
    }
}
