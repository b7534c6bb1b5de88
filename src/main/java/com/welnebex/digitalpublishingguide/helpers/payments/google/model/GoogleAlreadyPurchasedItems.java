/*
 * Holds the outcome of a query for owned purchases: a success flag and a list, which is set only
 * by the two-argument constructor.
 */
package com.welnebex.digitalpublishingguide.helpers.payments.google.model;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * The items already bought; an unsuccessful query carries none.
 */
public class GoogleAlreadyPurchasedItems {
    private final boolean successful;
    private List<Purchase> purchases;

    /**
     * Leaves purchases null, so getPurchases returns null for a failed query.
     */
    public GoogleAlreadyPurchasedItems(boolean successful) {
        this.successful = successful;
    }

    public GoogleAlreadyPurchasedItems(List<Purchase> purchases, boolean successful) {
        this.purchases = purchases;
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public List<Purchase> getPurchases() {
        return purchases;
    }
}
