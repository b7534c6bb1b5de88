/*
 * Holds the result of a product details query: whether it succeeded and the product details it
 * found.
 */
package com.welnebex.digitalpublishingguide.helpers.payments.google.model;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * The products a query found; an unsuccessful query carries none.
 */
public class GoogleQueriedItems {
    private final boolean successful;
    private List<ProductDetails> productDetailsList;

    /**
     * productDetailsList stays null, so getProductDetailsList returns null for a failed query.
     */
    public GoogleQueriedItems(boolean successful) {
        this.successful = successful;
    }

    /**
     * The flag comes first here, unlike GoogleAlreadyPurchasedItems, whose list comes first.
     */
    public GoogleQueriedItems(boolean successful, List<ProductDetails> productDetailsList) {
        this.successful = successful;
        this.productDetailsList = productDetailsList;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}
