package com.welnebex.digitalpublishingguide.helpers.payments.google.model;

/**
 * The response code of launching the purchase screen.
 */
public class GoogleItemPurchaseResponse {
    private final int responseCode;

    public GoogleItemPurchaseResponse(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
