package com.tornevo.core.model;

import java.util.List;

/** The backend's reply with store products or books. */
public class ProductResponse {
    private List<ProductDataItem> data;

    public List<ProductDataItem> getData() {
        return data;
    }
}
