package com.welnebex.digitalpublishingguide.helpers.payments.google.model;

import com.android.billingclient.api.Purchase;

/**
 * A purchase update: its response code and, when it is OK, the purchase.
 */
public class GooglePurchaseResponse {
    private final int responseCode;
    private Purchase purchase;

    public GooglePurchaseResponse(int responseCode) {
        this.responseCode = responseCode;
    }

    public GooglePurchaseResponse(int responseCode, Purchase purchase) {
        this.responseCode = responseCode;
        this.purchase = purchase;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Purchase getPurchase() {
        return purchase;
    }
}
