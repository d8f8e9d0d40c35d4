package com.mitalin.ui.module.chat;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.common.ICartFirebaseMessagingService;
import com.mitalin.happychat.ChatLauncher;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.userinteractionevent.OnActionItem;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivity;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivityRouter;
import com.sendbird.android.ChatServer;
import com.sendbird.android.i1;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 72, from the order: the status page of an order that a shopper is shopping offers the chat
 * with the shopper; its button opens the order's chat for the buyer, and the shopper's messages
 * that come in meanwhile show as an unread count on it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderChatButtonTest {
  private static final String CHANNEL = "order_R200000002_chat";

  @Before public void signIn() throws Exception {
    OrderTestSupport.startServer();
    OrderTestSupport.signIn();
  }

  @After public void stopServer() {
    OrderTestSupport.stopServer();
  }

  /** The status page of the order, once the page has reported that it shows the status. */
  private static OrderWebContentActivity openOrderPage() throws InterruptedException {
    Intent intent = OrderWebContentActivityRouter.newInstance("R200000002")
        .create(RuntimeEnvironment.getApplication());
    OrderWebContentActivity activity =
        Robolectric.buildActivity(OrderWebContentActivity.class, intent).setup().get();
    activity.getEventObservable().emit(WebContentComponent.class, new OnActionItem<>(
        "{\"action\":\"fetch_order_status\",\"payload\":{\"status\":\"success\"}}"));
    waitFor(() -> activity.findViewById(R.id.ui_view_web_content_floating_primary_button).isEnabled());
    return activity;
  }

  @Test public void orderPageChatButtonOpensTheOrdersChat() throws Exception {
    OrderWebContentActivity activity = openOrderPage();
    // What the page opened on its own (if anything) is not the chat.
    while (shadowOf(activity).getNextStartedActivity() != null) { }

    click(activity.findViewById(R.id.ui_view_web_content_floating_primary_button));

    Intent chat = shadowOf(activity).getNextStartedActivity();
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals(CHANNEL, chat.getStringExtra(ChatLauncher.class.getName() + ".CHANNEL_URL"));
    assertEquals("1", chat.getStringExtra(ChatLauncher.class.getName() + ".USER_ID"));
    assertTrue(chat.getBooleanExtra(ChatLauncher.class.getName() + ".IS_ACTIVE", false));
  }

  @Test public void shopperMessagesShowAsUnreadCountOnTheChatButton() throws Exception {
    // The chat service: the order's channel, and the buyer's session that the app keeps open.
    ChatServer.reset();
    ChatServer.get().createUser("1", "Aisyah", null, false);
    ChatServer.get().createUser("shopper-1", "Sari", null, false);
    ChatServer.get().createChannel(CHANNEL, "Sari", Arrays.asList("1", "shopper-1"), new HashMap<>());
    AtomicReference<Object> session = new AtomicReference<>();
    i1.h("1", (user, e) -> session.set(user));
    waitFor(() -> session.get() != null);
    OrderWebContentActivity activity = openOrderPage();

    ChatServer.get().sendMessage(CHANNEL, "shopper-1", "Your eggs are in the basket");
    ChatServer.get().sendMessage(CHANNEL, "shopper-1", "Any replacement for the milk?");
    Bundle push = new Bundle();
    push.putString("message", "Sari: Any replacement for the milk?");
    push.putString("sendbird", "{\"channel\":{\"channel_url\":\"" + CHANNEL + "\",\"name\":\"R200000002\"},"
        + "\"recipient\":{\"id\":\"1\"}}");
    Robolectric.setupService(ICartFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));

    TextView badge = activity.findViewById(R.id.ui_view_web_content_floating_chat_badge);
    waitFor(() -> "2".contentEquals(badge.getText()));
    assertEquals("2", badge.getText().toString());
    assertEquals(View.VISIBLE, badge.getVisibility());
  }
}
