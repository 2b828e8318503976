package com.tornevo.core.model;

/** The backend's reply to a new order: the order's id, created unpaid. */
public class PaymentResponse {
    private String message, orderId;

    public String getOrderId() {
        return orderId;
    }

    public String getMessage() {
        return message;
    }
}
