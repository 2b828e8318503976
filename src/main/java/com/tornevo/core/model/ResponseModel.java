package com.tornevo.core.model;

/** The backend's usual envelope: a status, a message and the data asked for. */
public class ResponseModel<T> {
    private int status;
    private String message;
    private T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
