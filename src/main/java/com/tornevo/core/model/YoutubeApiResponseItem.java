package com.tornevo.core.model;

public class YoutubeApiResponseItem {
    private String id, title;
}
