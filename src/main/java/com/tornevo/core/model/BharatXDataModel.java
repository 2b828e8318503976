/*
 * Holds a transaction id and the redirect URL to open; only the URL has a getter.
 */
package com.tornevo.core.model;

public class BharatXDataModel {
    private String transactionId, redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
