/*
 * Runs on IntentService's worker thread, fetches a GCM token for the sender id and returns it
 * through the ResultReceiver the intent carries.
 */
package com.welnebex.digitalpublishingguide.notifications.google;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.google.android.gms.iid.InstanceID;

/**
 * Gets this install's Google push token and sends it to the "receiver" extra under "token".
 */
public class RegistrationIntentService extends IntentService {

    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Precondition: the starting intent carries the receiver extra; without it, send below
        // throws NullPointerException.
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        Bundle resultData = new Bundle();
        // getToken blocks on the network, which is why it runs in onHandleIntent and not on the
        // main thread.
        resultData.putString("token", InstanceID.getInstance(this).getToken(SENDER_ID, "GCM"));
        receiver.send(0, resultData);
    }
}
