package com.tornevo.core.model;

import java.io.Serializable;

/** What SimpleExoPlayerActivity plays: the video's title and URL, passed under "model". */
public class SimpleExoPlayerBundle implements Serializable {
    private final String title, url;

    public SimpleExoPlayerBundle(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
