package com.tornevo.core.model;

/** A coupon's result: its message and its flat or percent discount. */
public class DiscountModel {
    private String couponCode, couponMessage, flatPrice, percentOff;

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponMessage() {
        return couponMessage;
    }

    public String getFlatPrice() {
        return flatPrice;
    }

    public String getPercentOff() {
        return percentOff;
    }
}
