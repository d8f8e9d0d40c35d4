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
import com.mitalin.freshcall.CallService;
import com.mitalin.freshcall.FulfillmentKind;
import com.mitalin.freshcall.VoiceCallActivity;
import com.mitalin.freshcall.model.CallEvent;
import com.mitalin.freshcall.sendbird.CallPreferences;
import com.mitalin.happychat.ChatLauncher;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.userinteractionevent.OnActionItem;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivity;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivityRouter;
import com.sendbird.android.ChatServer;
import com.sendbird.android.SendBird;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * From the order: the status page of an order that a shopper is shopping offers the chat
 * with the shopper; its button opens the order's chat for the buyer, and the shopper's messages
 * that come in meanwhile show as an unread count on it. For an order whose buyer prefers
 * calls, once its shopper has called, the same button calls the shopper back.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderChatButtonTest {
  private static final String CHANNEL = "order_R200000002_chat";

  @Before public void signIn() throws Exception {
    OrderTestSupport.startServer();
    OrderTestSupport.signIn();
    OrderTestSupport.startChatUsersApi();
  }

  @After public void stopServer() {
    OrderTestSupport.stopServer();
  }

  /**
   * The status page of the order, once the page has reported that it shows the status and the
   * loaded order has given its button its action (it takes no tap before).
   */
  private static OrderWebContentActivity openOrderPage() throws InterruptedException {
    Intent intent = OrderWebContentActivityRouter.newInstance("R200000002")
        .create(RuntimeEnvironment.getApplication());
    OrderWebContentActivity activity =
        Robolectric.buildActivity(OrderWebContentActivity.class, intent).setup().get();
    activity.getEventObservable().emit(WebContentComponent.class, new OnActionItem<>(
        "{\"action\":\"fetch_order_status\",\"payload\":{\"status\":\"success\"}}"));
    waitFor(() -> activity.findViewById(R.id.ui_view_web_content_floating_primary_button).hasOnClickListeners());
    return activity;
  }

  /** The next intent that the app starts; the tapped button's work goes through the app's events first. */
  private static Intent next(Supplier<Intent> started) throws InterruptedException {
    AtomicReference<Intent> intent = new AtomicReference<>();
    waitFor(() -> intent.updateAndGet(i -> i != null ? i : started.get()) != null);
    return intent.get();
  }

  @Test public void orderPageChatButtonOpensTheOrdersChat() throws Exception {
    OrderWebContentActivity activity = openOrderPage();
    // What the page opened on its own (if anything) is not the chat.
    while (shadowOf(activity).getNextStartedActivity() != null) { }

    click(activity.findViewById(R.id.ui_view_web_content_floating_primary_button));

    Intent chat = next(shadowOf(activity)::getNextStartedActivity);
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals(CHANNEL, chat.getStringExtra(ChatLauncher.class.getName() + ".CHANNEL_URL"));
    assertEquals("1", chat.getStringExtra(ChatLauncher.class.getName() + ".USER_ID"));
    assertTrue(chat.getBooleanExtra(ChatLauncher.class.getName() + ".IS_ACTIVE", false));
    // The chat opens with the order's shopper.
    TextView title = Robolectric.buildActivity(ChatActivity.class, chat).setup().get()
        .findViewById(ChatViewIds.titleText);
    waitFor(() -> "Shopper".contentEquals(title.getText()));
    assertEquals("Shopper", title.getText().toString());
  }

  @Test public void orderPageCallButtonCallsBackTheShopperWhoCalled() throws Exception {
    // The shopper (900001) called about the order, as the calls service's ringing records it.
    CallPreferences.INSTANCE.saveCallerIdForOrder("R200000002",
        FulfillmentKind.PrimaryAction.INSTANCE.toString(), "900001");
    OrderWebContentActivity activity = openOrderPage();
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    while (app.getNextStartedActivity() != null) { }

    click(activity.findViewById(R.id.ui_view_web_content_floating_primary_button));

    Intent call = next(app::getNextStartedActivity);
    assertEquals(VoiceCallActivity.class.getName(), call.getComponent().getClassName());
    assertEquals("900001", call.getStringExtra(VoiceCallActivity.EXTRA_CALLEE_ID_TO_DIAL));
    assertEquals("R200000002",
        ((CallEvent) call.getSerializableExtra(VoiceCallActivity.EXTRA_CALL_METADATA)).getOrderNumber());
    assertEquals(CallService.class.getName(), next(app::getNextStartedService).getComponent().getClassName());
  }

  @Test public void shopperMessagesShowAsUnreadCountOnTheChatButton() throws Exception {
    // The buyer's session with the chat service, which the app keeps open.
    AtomicReference<Object> session = new AtomicReference<>();
    SendBird.connect("1", (user, e) -> session.set(user));
    waitFor(() -> session.get() != null);
    OrderWebContentActivity activity = openOrderPage();

    // The order's shopper (900001) writes in the order's channel.
    ChatServer.get().sendMessage(CHANNEL, "900001", "Your eggs are in the basket");
    ChatServer.get().sendMessage(CHANNEL, "900001", "Any replacement for the milk?");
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
