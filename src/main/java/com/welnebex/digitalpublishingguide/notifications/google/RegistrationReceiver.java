/*
 * ResultReceiver that delivers results on the given Handler's thread and forwards them to a
 * Receiver that can be swapped.
 */
package com.welnebex.digitalpublishingguide.notifications.google;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Hands the push token result of RegistrationIntentService to its receiver.
 */
public class RegistrationReceiver extends ResultReceiver {

    /**
     * Can be set or cleared at any time; results that arrive while it is null are dropped.
     */
    private Receiver receiver;

    public RegistrationReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.onReceiveRegistrationResult(resultCode, resultData);
        }
    }

    public interface Receiver {
        void onReceiveRegistrationResult(int resultCode, Bundle resultData);
    }
}
