/*
 * Creates the app's single notification channel, named after the app, on devices that support
 * channels.
 */
package com.welnebex.digitalpublishingguide.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.welnebex.digitalpublishingguide.R;

public class NotificationChannelUtils {
    public static final String NOTIFICATION_CHANNEL_ID = "magazine_notifications";

    /**
     * Channels exist from API 26; creating an existing channel again changes nothing.
     */
    public static void createNotificationChannel(Context context) {
        // API 26 is Android O; below it the channel classes are absent, so they are touched only
        // inside this branch.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Default importance; once the channel exists, the system keeps the user's settings
            // for it.
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
