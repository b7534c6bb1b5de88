/*
 * Turns an incoming push payload into a status-bar notification. Both public entry points pull the
 * "type" and "message" strings, one from a Bundle and one from Intent extras, and pass them to one
 * filter that only posts for type "1". sendNormalNotification then builds the notification, and
 * getSmallIcon picks its icon. Each method works with the Context passed to it.
 */
package com.welnebex.digitalpublishingguide.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.mainfeed.MainActivity;
import com.welnebex.digitalpublishingguide.utils.NotificationChannelUtils;

public class NotificationsHelper {

    private Context context;

    public NotificationsHelper(Context context) {
        this.context = context;
    }

    /**
     * The from argument is not read; only the type and message entries of data matter.
     */
    public void postprocessNotification(String from, Bundle data, Context context) {
        String type = data.getString("type");
        String message = data.getString("message");

        postprocessNotification(type, message, context);
    }

    public void postprocessNotification(Intent intentInfo, Context context) {
        String type = intentInfo.getStringExtra("type");
        String message = intentInfo.getStringExtra("message");

        postprocessNotification(type, message, context);
    }

    /**
     * Only type "1" produces a notification, and any other type, or none, is ignored.
     */
    private void postprocessNotification(String type, String message, Context context) {
        // "1" marks a normal notification
        if("1".equals(type)) {
            sendNormalNotification(message, context);
        }
    }

    private void sendNormalNotification(String message, Context context) {
        // Tapping the notification opens MainActivity; CLEAR_TOP finishes any activities above an
        // existing MainActivity instead of stacking a new copy on top.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_IMMUTABLE exists only from API 23, so older versions pass no mutability flag.
        int pendingIntentFlags = (Build.VERSION.SDK_INT >= 23) ? PendingIntent.FLAG_IMMUTABLE : 0;

        // Request code 3 is fixed, so with FLAG_UPDATE_CURRENT every notification reuses and
        // updates the same PendingIntent rather than adding another.
        PendingIntent pIntent = PendingIntent.getActivity(context, 3, intent,
                pendingIntentFlags | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created before notify because from Android 8 a notification posted to a
        // missing channel is not shown.
        NotificationChannelUtils.createNotificationChannel(context);

        // Id 3 is fixed, so a new message replaces the notification already shown instead of
        // adding a second one. The message fills the ticker, the collapsed text and the expanded
        // BigTextStyle body, with the app name as both titles.
        notificationManager.notify(3,
                new NotificationCompat.Builder(context, NotificationChannelUtils.NOTIFICATION_CHANNEL_ID)
                        .setTicker(message)
                        .setWhen(0)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message).setBigContentTitle(context.getResources().getString(R.string.app_name)))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pIntent)
                        .setSmallIcon(getSmallIcon(context))
                        .build());
    }

    private int getSmallIcon(Context context) {

        Resources resources = context.getResources();
        String packageName = context.getPackageName();

        // Looks up a drawable named notification in the app's own package at run time, so a build
        // that ships one gets it as the small icon.
        int iconId = resources.getIdentifier("notification", "drawable", packageName);

        // getIdentifier returns 0 when no such resource exists, so the bundled plain icon is used
        // instead.
        if (iconId == 0) {
            iconId = R.drawable.ic_icon_plain;
        }
        return iconId;
    }
}
