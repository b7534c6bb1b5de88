/*
 * Checks SubscriptionPurchase in both ways it is made: parsed by Gson from the server's snake_case
 * JSON, and built locally from dates and a promocode flag.
 */
package com.welnebex.digitalpublishingguide.model.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class SubscriptionPurchaseTest {

    @Test
    public void parsesTheServerJson() {
        SubscriptionPurchase purchase = new Gson().fromJson("{\"purchase_id\":\"p1\",\"product_id\":\"monthly\","
                + "\"purchased_at\":\"2024-01-02\",\"created_at\":\"2024-01-01\",\"expires_at\":\"2024-02-01\"}",
                SubscriptionPurchase.class);
        assertEquals("p1", purchase.getPurchaseId());
        assertEquals("monthly", purchase.getProductId());
        assertEquals("2024-01-02", purchase.getPurchasedAt());
        // created_at, not purchased_at, backs getPurchaseDate, so the two date getters differ.
        assertEquals("2024-01-01", purchase.getPurchaseDate());
        assertEquals("2024-02-01", purchase.getExpirationDate());
        // A promocode flag missing from the JSON reads as false.
        assertFalse(purchase.isPromocode());
    }

    @Test
    public void localPurchaseHasNoProductId() {
        // A locally built purchase takes purchase date, expiration date and promocode flag in that
        // order, and leaves the product id null.
        SubscriptionPurchase purchase = new SubscriptionPurchase("2024-01-01", "2024-02-01", true);
        assertNull(purchase.getProductId());
        assertEquals("2024-02-01", purchase.getExpirationDate());
        assertTrue(purchase.isPromocode());
    }
}
