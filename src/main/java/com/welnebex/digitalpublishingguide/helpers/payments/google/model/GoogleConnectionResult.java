/*
 * Immutable flag reporting whether the billing client connected.
 */
package com.welnebex.digitalpublishingguide.helpers.payments.google.model;

public class GoogleConnectionResult {
    private final boolean connected;

    public GoogleConnectionResult(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
