/*
 * Feeds a chat push to a messaging service built by Robolectric and reads back what the shadow
 * NotificationManager recorded. setUp resets the app, points the API host at a local ApiServer,
 * and stores a store and a signed-in user, both with remote id 1, so the service's order lookup
 * runs as that user for that store. push builds and delivers the payload, then waits for a
 * notification. Each test checks the title formed from the order number and the store name.
 */
package com.mitalin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.mitalin.AppStateReset;
import com.mitalin.android.R;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.User;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A chat push (the chat service's payload) becomes a notification titled with the order and its
 * store, which the app looks up on the server; when the order can't be had, the store is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class ICartFirebaseMessagingServiceTest {
  private ApiServer server;

  @Before public void setUp() throws Exception {
    AppStateReset.asInstalled();
    server = new ApiServer();
    System.setProperty(ApiEndpoints.API_HOST_PROPERTY, server.start().replaceFirst("/api/$", ""));
    StockLocation store = new StockLocation();
    store.remoteId = 1L;
    SharedPreferencesManager.getInstance().saveStockLocation(store);
    User user = new User();
    user.remoteId = 1L;
    user.email = "aisyah@example.com";
    user.token = "seed-token-aisyah";
    user.save();
    SharedPreferencesManager.getInstance().saveUserAttributes(user);
    // The current user is asked for only after it is saved to both the database and the
    // preferences, so it resolves to this user before any push is handled.
    ICartApplication.getInstance().getCurrentUser();
  }

  @After public void stopServer() {
    AppStateReset.forgetProcessState();
    server.shutdown();
  }

  /**
   * The payload's channel is named after the order number, for example "R200000002", and its URL
   * is "chat-" plus that number. The message becomes the content text. The method polls up to 200
   * × 25 ms while no notification exists and then returns whatever list there is, which may be
   * empty, so the size assertions catch a push that was never shown.
   */
  private static List<Notification> push(String orderNumber) throws Exception {
    Bundle data = new Bundle();
    data.putString("sendbird", "{\"channel\":{\"channel_url\":\"chat-" + orderNumber + "\",\"name\":\""
        + orderNumber + "\"},\"recipient\":{\"id\":\"shopper-7\"}}");
    data.putString("message", "Your apples are in the basket");
    ICartFirebaseMessagingService service =
        Robolectric.buildService(ICartFirebaseMessagingService.class).create().get();

    service.onMessageReceived(new RemoteMessage(data));

    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    for (int i = 0; i < 200 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    return shadowOf(manager).getAllNotifications();
  }

  @Test public void chatPushIsShownWithTheOrdersStore() throws Exception {
    List<Notification> shown = push("R200000002");

    assertEquals(1, shown.size());
    Context context = RuntimeEnvironment.getApplication();
    // The expected title is formatted from the same string resource, so the check follows the
    // resource's wording and only the arguments are fixed here.
    assertEquals(context.getString(R.string.push_notif_chat_title, "R200000002", "Green Grocer Bangsar"),
        shadowOf(shown.get(0)).getContentTitle().toString());
    assertEquals("Your apples are in the basket", shadowOf(shown.get(0)).getContentText().toString());
  }

  @Test public void unknownOrderStillNotifiesWithoutAStore() throws Exception {
    List<Notification> shown = push("R999999999");

    assertEquals(1, shown.size());
    Context context = RuntimeEnvironment.getApplication();
    // For an order the server cannot supply, the store argument is the empty string rather than a
    // missing notification.
    assertTrue(shadowOf(shown.get(0)).getContentTitle().toString()
        .equals(context.getString(R.string.push_notif_chat_title, "R999999999", "")));
  }
}
