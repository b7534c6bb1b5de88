/*
 * Delivers push messages through PushListenerService and AmazonMessageHandler and checks the
 * notification each posts: channel, title, text and the MainActivity it opens. assertShown expects
 * exactly one notification, so a second message must replace the first, and messages with another
 * or no type must post none.
 */
package com.welnebex.digitalpublishingguide.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.welnebex.digitalpublishingguide.R;
import com.welnebex.digitalpublishingguide.mainfeed.MainActivity;
import com.welnebex.digitalpublishingguide.notifications.google.PushListenerService;
import com.welnebex.digitalpublishingguide.utils.NotificationChannelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Both delivery paths get the same extras: sender, message type and text.
     */
    private static Intent message(String action, String type, String text) {
        return new Intent(action).putExtra("from", "sender-1").putExtra("type", type).putExtra("message", text);
    }

    private void fromGoogle(String type, String text) {
        // Robolectric does not start the service by itself; startCommand(0, 1) calls
        // onStartCommand with no flags and start id 1.
        Robolectric.buildService(PushListenerService.class, message("com.google.android.c2dm.intent.RECEIVE", type, text))
                .create().startCommand(0, 1);
    }

    private void fromAmazon(String type, String text) {
        Robolectric.buildIntentService(AmazonMessageHandler.class, message("com.amazon.device.messaging.intent.RECEIVE", type, text))
                .create().handleIntent();
    }

    private void assertShown(String text) {
        // Exactly one notification, under id 3; a second post with the same id replaces it, so the
        // count stays at one.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(3);
        assertEquals(NotificationChannelUtils.NOTIFICATION_CHANNEL_ID, notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(NotificationChannelUtils.NOTIFICATION_CHANNEL_ID));
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(context.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The content PendingIntent must lead to MainActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void googleMessageBecomesNotificationAndNextOneReplacesIt() {
        fromGoogle("1", "A new issue is out");
        assertShown("A new issue is out");
        fromGoogle("1", "Another issue is out");
        assertShown("Another issue is out");
    }

    @Test
    public void amazonMessageBecomesNotification() {
        fromAmazon("1", "A new issue is out");
        assertShown("A new issue is out");
    }

    @Test
    public void otherOrMissingTypePostsNothing() {
        // Type 2 and a missing type are both dropped, from either source.
        fromGoogle("2", "ignored");
        fromGoogle(null, "ignored");
        fromAmazon(null, "ignored");
        assertEquals(0, shadowOf(manager).size());
    }
}
