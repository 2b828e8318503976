/*
 * Holds one store item as strings, with getters only. It is Serializable, so the whole item can be
 * put into a Bundle or Intent extra and passed between screens.
 */
package com.tornevo.core.model;

import java.io.Serializable;

/** A store product or book; sizes and colors are comma-separated, prices whole rupees. */
public class ProductDataItem implements Serializable {
    /**
     * price sits beside priceWithoutShipping and shippingPrice, and all three are strings, so any
     * sum or check must parse them first. Values the reply lacks stay null.
     */
    private String id, title, description, image, price, priceWithoutShipping, shippingPrice, sizes, colors;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceWithoutShipping() {
        return priceWithoutShipping;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }

    public String getSizes() {
        return sizes;
    }

    public String getColors() {
        return colors;
    }
}
