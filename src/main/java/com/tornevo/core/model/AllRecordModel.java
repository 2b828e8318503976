package com.tornevo.core.model;

import java.util.List;

/** A recorded class: its title, its progressive streams and the URL chosen to play. */
public class AllRecordModel {
    private String id, title, currentUrl;
    private List<Progressive> progressive;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Progressive> getProgressive() {
        return progressive;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }
}
