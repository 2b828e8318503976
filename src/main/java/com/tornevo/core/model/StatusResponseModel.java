package com.tornevo.core.model;

/** The backend's plain reply: a status code and a message. */
public class StatusResponseModel {
    private int status;
    private String message;

    public String getMessage() {
        return message;
    }
}
