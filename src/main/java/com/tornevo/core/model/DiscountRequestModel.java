package com.tornevo.core.model;

/** A coupon to apply: its code, the user ("" for the signed-in one), the item's type and id. */
public class DiscountRequestModel {
    public final String couponCode, userId, itemType, itemId;

    public DiscountRequestModel(String couponCode, String userId, String itemType, String itemId) {
        this.couponCode = couponCode;
        this.userId = userId;
        this.itemType = itemType;
        this.itemId = itemId;
    }
}
