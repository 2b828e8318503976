package com.tornevo.core.model;

/** What the payment sheet shows above the price: the price kicker and the item's image. */
public class PaymentDetailsModel {
    private final String priceKicker, image;

    public PaymentDetailsModel(String priceKicker, String image) {
        this.priceKicker = priceKicker;
        this.image = image;
    }

    public String getPriceKicker() { return priceKicker; }
    public String getImage() { return image; }
}
