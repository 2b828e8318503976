/*
 * A slider item's id, title and image; only the title and image have getters.
 */
package com.tornevo.core.model;

public class SliderModel {
    private String id, title, image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
