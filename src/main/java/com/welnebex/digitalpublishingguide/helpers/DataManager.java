package com.welnebex.digitalpublishingguide.helpers;

/**
 * Process-wide values the API client reads for every request.
 */
public class DataManager {
    /**
     * The hashed device id that identifies this device to the API; null while none is known.
     */
    public static String deviceId;
}
