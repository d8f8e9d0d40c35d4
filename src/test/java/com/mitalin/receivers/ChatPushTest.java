/*
 * Sends chat pushes through the app's messaging service, waits for the notification each one
 * posts, then plays the notification's tap and checks which activities start and with which chat
 * extras. Before each test the local server is started and a user is signed in; afterwards the
 * server is stopped. Notifications and started activities are read through Robolectric shadows and
 * polled with OrderTestSupport.waitFor, because they may appear only some time after the call that
 * causes them. A tap is expected to start the home screen first and the chat second.
 */
package com.mitalin.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.mitalin.OrderTestSupport;
import com.mitalin.common.ICartFirebaseMessagingService;
import com.mitalin.happychat.ChatLauncher;
import com.mitalin.ui.module.chat.ChatActivity;
import com.mitalin.ui.module.main.MainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A shopper's chat message that arrives as a push while the chat is not on screen: the tap on its
 * notification fetches the order and opens the order's chat over the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest {
    /**
     * The one application that the service, the receiver and the shadows in both tests share.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server answers the order lookup that follows the tap.
        OrderTestSupport.startServer();
        // The tests expect the push's recipient id "1" to match this signed-in user.
        OrderTestSupport.signIn();
    }

    @After
    public void tearDown() {
        OrderTestSupport.stopServer();
    }

    @Test
    public void tapOnAShopperMessagePushOpensTheOrdersChat() throws Exception {
        // The push data as a Bundle: a display line under "message" and, under "sendbird", JSON
        // naming the channel URL, the order name and the recipient id.
        Bundle push = new Bundle();
        push.putString("message", "Sari: your eggs are in the basket");
        push.putString("sendbird", "{\"channel\":{\"channel_url\":\"order_R200000002_chat\",\"name\":\"R200000002\"},"
                + "\"recipient\":{\"id\":\"1\"}}");
        Robolectric.setupService(ICartFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test expects the notification under id 200000002, the digits of the order name
        // R200000002 that the push carried.
        OrderTestSupport.waitFor(() -> shadowOf(notifications).getNotification(200000002) != null);
        Notification notification = shadowOf(notifications).getNotification(200000002);

        // Replays the tap by handing the receiver the Intent saved in the notification's
        // PendingIntent, rather than sending that PendingIntent.
        new SendBirdReceiver().onReceive(app, shadowOf(notification.contentIntent).getSavedIntent());
        OrderTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        // getNextStartedActivity removes the Intent it returns, so the next wait stands for the
        // second start, the chat.
        assertEquals(MainHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        OrderTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The order's channel, opened for the signed-in buyer whom the push was for.
        assertEquals("order_R200000002_chat", chat.getStringExtra(ChatLauncher.class.getName() + ".CHANNEL_URL"));
        assertEquals("1", chat.getStringExtra(ChatLauncher.class.getName() + ".USER_ID"));
    }

    @Test
    public void tapOnTheEarlierOfTwoOrdersPushesOpensThatOrdersChat() throws Exception {
        // One service instance takes both pushes, in the way a second message reaches a running
        // service.
        ICartFirebaseMessagingService service = Robolectric.setupService(ICartFirebaseMessagingService.class);
        for (String order : new String[] {"R200000001", "R200000002"}) {
            Bundle push = new Bundle();
            push.putString("message", "Sari: a question about your order");
            push.putString("sendbird", "{\"channel\":{\"channel_url\":\"order_" + order + "_chat\",\"name\":\"" + order + "\"},"
                    + "\"recipient\":{\"id\":\"1\"}}");
            service.onMessageReceived(new RemoteMessage(push));
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both notifications have to exist, under separate ids, before the earlier one is tapped;
        // this shows the second push did not replace the first.
        OrderTestSupport.waitFor(() -> shadowOf(notifications).getNotification(200000001) != null
                && shadowOf(notifications).getNotification(200000002) != null);

        // Here the PendingIntent itself is sent, so whatever it targets gets the tap.
        shadowOf(notifications).getNotification(200000001).contentIntent.send();
        OrderTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Two starts are taken, and the chat is picked out by class name below, so this test does
        // not rely on which one starts first.
        Intent first = shadowOf(app).getNextStartedActivity();
        OrderTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent second = shadowOf(app).getNextStartedActivity();

        // The chat opens over home, for the order whose notification was tapped.
        Intent chat = ChatActivity.class.getName().equals(first.getComponent().getClassName()) ? first : second;
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("order_R200000001_chat", chat.getStringExtra(ChatLauncher.class.getName() + ".CHANNEL_URL"));
    }
}
