/*
 * Receives GCM messages and passes the sender and data bundle to a new NotificationsHelper.
 */
package com.welnebex.digitalpublishingguide.notifications.google;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.welnebex.digitalpublishingguide.notifications.NotificationsHelper;

/**
 * Receives Google push messages.
 */
public class PushListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // A fresh helper per message, so no state carries over between messages here.
        new NotificationsHelper(this).postprocessNotification(from, data, this);
    }
}
