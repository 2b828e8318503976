package com.tornevo.core.model;

/** One option of a test question: text and image. */
public class TestOptionModel {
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
