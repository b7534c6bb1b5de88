package com.welnebex.digitalpublishingguide.notifications;

import android.content.Intent;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.welnebex.digitalpublishingguide.helpers.registration.UserRegistrationHelper;

/**
 * Receives what Amazon Device Messaging hands the app: a new push token or a message.
 */
public class AmazonMessageHandler extends ADMMessageHandlerBase {

    public AmazonMessageHandler() {
        super("AmazonMessageHandler");
    }

    @Override
    protected void onRegistered(String registrationId) {
        new UserRegistrationHelper(this).checkNewPushToken(registrationId);
    }

    @Override
    protected void onMessage(Intent intent) {
        new NotificationsHelper(this).postprocessNotification(intent, this);
    }
}
