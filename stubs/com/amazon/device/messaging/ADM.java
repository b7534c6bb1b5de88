package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * Stand-in for Amazon Device Messaging, which is not served: an Amazon device keeps one
 * registration id for the app and hands a new one to the app's handler service.
 */
public class ADM {

    static final String ACTION_REGISTRATION = "com.amazon.device.messaging.intent.REGISTRATION";
    static final String EXTRA_REGISTRATION_ID = "registration_id";

    private final Context context;
    private final SharedPreferences preferences;

    public ADM(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("adm", Context.MODE_PRIVATE);
    }

    /**
     * Only Amazon's devices carry ADM.
     */
    public boolean isSupported() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public String getRegistrationId() {
        return preferences.getString(EXTRA_REGISTRATION_ID, null);
    }

    public void startRegister() {
        String registrationId = "amzn1.adm-registration." + UUID.randomUUID();
        preferences.edit().putString(EXTRA_REGISTRATION_ID, registrationId).apply();
        context.startService(new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }
}
