package com.mitalin.ui.module.chat;

import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.sendbird.android.ChatServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unread badges: the home's card of an order that a shopper is shopping shows how many of
 * the shopper's chat messages the buyer has not read (the app signs in to the chat service with
 * the token that the service's user API gives, then counts the order's channel).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeChatBadgeTest {
  private static final String CHANNEL = "order_R200000002_chat";

  @Before public void setUp() throws Exception {
    OrderTestSupport.startServer();
    OrderTestSupport.signIn();
    SharedPreferencesManager.getInstance().saveShouldShowChooseLanguageDialog(false);
    OrderTestSupport.startChatUsersApi();
  }

  @After public void tearDown() throws Exception {
    OrderTestSupport.stopServer();
  }

  @Test public void liveOrderCardShowsTheShoppersUnreadMessages() throws Exception {
    // The order's shopper (900001) writes in the order's channel.
    ChatServer.get().sendMessage(CHANNEL, "900001", "Your eggs are in the basket");
    ChatServer.get().sendMessage(CHANNEL, "900001", "Any replacement for the milk?");

    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();

    View root = home.getWindow().getDecorView();
    waitFor(() -> {
      // The cards are laid out as the screen draws them.
      root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, 1080, 1920);
      TextView badge = home.findViewById(R.id.ui_view_item_live_order_status_chat_badge_textview);
      return badge != null && badge.getVisibility() == View.VISIBLE;
    });
    TextView badge = home.findViewById(R.id.ui_view_item_live_order_status_chat_badge_textview);
    assertEquals("2", badge.getText().toString());
  }
}
