package com.tornevo.core.model;

public class FeedDataModel {
    private String id, title, description;
}
