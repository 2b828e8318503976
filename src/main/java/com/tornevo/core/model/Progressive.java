package com.tornevo.core.model;

/** One progressive stream of a recording: its quality and URL. */
public class Progressive {
    private String quality, url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return quality + " " + url;
    }
}
