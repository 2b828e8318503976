package com.tornevo.core.model;

/** A pop-up offer from the backend: title, image and the page it links to. */
public class PopUpModel {
    private String title, imageLink, link;

    public String getTitle() {
        return title;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getLink() {
        return link;
    }
}
