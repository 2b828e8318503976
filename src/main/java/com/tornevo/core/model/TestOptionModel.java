package com.tornevo.core.model;

import java.io.Serializable;

/** One option of a test question: text and image. */
public class TestOptionModel implements Serializable {
    private String text, image;

    public TestOptionModel(String text, String image) {
        this.text = text;
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
