/*
 * Holds one subscription purchase. It is either filled by Gson from a JSON object whose snake_case
 * keys map onto the annotated fields, or built locally with only the two dates and the promocode
 * flag. Getters and setters only read and write fields, and nothing is parsed or checked, so the
 * dates stay exactly as the strings received.
 */
package com.welnebex.digitalpublishingguide.model.purchases;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionPurchase {
    @SerializedName("purchase_id")
    @Expose
    private String purchaseId;

    @SerializedName("product_id")
    @Expose
    private String productId;

    @SerializedName("purchased_at")
    @Expose
    private String purchasedAt;

    /**
     * Filled from the created_at key, separate from purchased_at; the two keys land in different
     * fields and neither is derived from the other.
     */
    @SerializedName("created_at")
    @Expose
    private String purchaseDate;

    @SerializedName("expires_at")
    @Expose
    private String expirationDate;

    private boolean isPromocode = false;

    /**
     * Used by Gson, which then fills the annotated fields; isPromocode starts false here.
     */
    public SubscriptionPurchase() {
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchasedAt() {
        return purchasedAt;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setPurchasedAt(String purchasedAt) {
        this.purchasedAt = purchasedAt;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setPromocode(boolean promocode) {
        isPromocode = promocode;
    }

    /**
     * Builds a purchase locally. productId, purchaseId and purchasedAt stay null.
     */
    public SubscriptionPurchase(String purchaseDate, String expirationDate, boolean isPromocode) {
        this.purchaseDate = purchaseDate;
        this.expirationDate = expirationDate;
        this.isPromocode = isPromocode;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public boolean isPromocode() {
        return isPromocode;
    }
}
