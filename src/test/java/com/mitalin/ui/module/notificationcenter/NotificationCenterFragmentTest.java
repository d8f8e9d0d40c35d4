/*
 * Checks home's notifications tab against rows saved to the local database and pushes handed to
 * the messaging service. Each test starts from an installed state with taps re-enabled, a local
 * ApiServer as the API host, the language dialog skipped and consent given. stored saves a promo
 * notification with a given message id and title. notificationsTab selects the tab, waits for rows
 * and lays the list out so rows can be read by position. The tests then tap rows or deliver
 * pushes, idle about 1 s, and check the row badge, the navigation badge, the saved row or the
 * started activity.
 */
package com.mitalin.ui.module.notificationcenter;

import com.mitalin.common.ICartFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import android.os.Bundle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mitalin.AppStateReset;
import com.mitalin.android.R;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;
import com.mitalin.snowflakes.hoverfly.models.NotificationCenter_Table;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;

/**
 * The notifications tab lists the stored notifications; opening an unread one marks it read (its
 * badge goes) and follows its link.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterFragmentTest {
  private ApiServer server;

  @Before public void setUp() throws Exception {
    AppStateReset.asInstalled();
    // A debounced tap re-enables taps on the main looper; a test that ended before it ran
    // must not swallow this test's taps.
    ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    server = new ApiServer();
    System.setProperty(ApiEndpoints.API_HOST_PROPERTY, server.start().replaceFirst("/api/$", ""));
    SharedPreferencesManager.getInstance().saveShouldShowChooseLanguageDialog(false);
    AppStateReset.consented();
  }

  @After public void stopServer() {
    AppStateReset.forgetProcessState();
    server.shutdown();
  }

  /**
   * Every stored notification gets the same content, link and type and is stamped with the current
   * time. Callers change fields afterwards and call update() to mark it read or move it in time.
   */
  private static NotificationCenter stored(String id, String title) {
    NotificationCenter notification = new NotificationCenter();
    notification.messageId = id;
    notification.title = title;
    notification.content = "Use code FRESH10 today";
    notification.fallbackUrl = "https://www.grocer.example/promo";
    notification.type = "promo";
    notification.tabType = "promo";
    // Newer rows list first. In the read-notification test, m-1 is moved 1000 ms earlier and so
    // sits at position 1, below m-2.
    notification.timeStamp = System.currentTimeMillis();
    notification.save();
    return notification;
  }

  private static RecyclerView notificationsTab(MainHomeActivity home) throws InterruptedException {
    BottomNavigationView navigation = home.findViewById(R.id.uiview_bottom_navigation);
    navigation.setSelectedItemId(R.id.notification_bottom_navigation);
    RecyclerView list = null;
    // Waits up to 200 rounds of 25 ms, about 5 s, until the view exists, has an adapter and holds
    // at least one row. If it times out before the view is found, list is still null and the
    // measure call below throws.
    for (int i = 0; i < 200 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
      list = home.findViewById(R.id.ui_view_notification_center_recyclerview);
    }
    // Laying the list out at exactly 720 by 1280 binds its visible view holders. Without that,
    // findViewHolderForAdapterPosition returns null.
    list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 720, 1280);
    return list;
  }

  @Test public void openingAnUnreadNotificationMarksItReadAndFollowsItsLink() throws Exception {
    stored("m-1", "Weekend deals");
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();

    RecyclerView list = notificationsTab(home);
    // Only one notification is stored, so it is the row at position 0.
    View row = list.findViewHolderForAdapterPosition(0).itemView;
    assertEquals("Weekend deals", ((TextView) row.findViewById(R.id.ui_view_title_textview)).getText().toString());
    // A visible badge shows the row as unread before the tap.
    assertEquals(View.VISIBLE, row.findViewById(R.id.ui_view_notificationcenter_badge_textview).getVisibility());

    row.findViewById(R.id.container_notificationcenter_item).performClick();
    // A hundred rounds of 10 ms, about 1 s, let the tap's work run: marking the row read, hiding
    // its badge and starting the link's activity.
    for (int i = 0; i < 100; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    assertEquals(View.GONE, row.findViewById(R.id.ui_view_notificationcenter_badge_textview).getVisibility());
    // Reads the row back from the database by message id, so the read flag is checked as saved and
    // not only as shown.
    NotificationCenter saved = SQLite.select().from(NotificationCenter.class)
        .where(NotificationCenter_Table.messageId.eq("m-1")).querySingle();
    assertTrue(saved.isRead);
    // The tap must start an ACTION_VIEW intent carrying the notification's fallback URL.
    Intent link = shadowOf(home).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, link.getAction());
    assertEquals("https://www.grocer.example/promo", link.getDataString());
  }

  /** Opening a notification read before leaves the badge of the unread ones as it is. */
  @Test public void openingAReadNotificationKeepsTheUnreadBadge() throws Exception {
    NotificationCenter read = stored("m-1", "Weekend deals");
    read.isRead = true;
    // m-2 is saved after this with the current time and stays unread. So m-2 lists first and the
    // navigation badge counts 1.
    read.timeStamp -= 1000;
    read.update();
    stored("m-2", "Fresh fruit week");
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    RecyclerView list = notificationsTab(home);
    TextView badge = home.findViewById(R.id.uiview_bottom_navigation).findViewById(R.id.ui_view_badge_textview);
    assertEquals("1", badge.getText().toString());

    View row = list.findViewHolderForAdapterPosition(1).itemView;
    assertEquals("Weekend deals", ((TextView) row.findViewById(R.id.ui_view_title_textview)).getText().toString());
    row.findViewById(R.id.container_notificationcenter_item).performClick();
    for (int i = 0; i < 100; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }

    // Looked up again after the tap so the check reads the badge as it is now shown. The count
    // stays 1 because m-2 is still unread.
    badge = home.findViewById(R.id.uiview_bottom_navigation).findViewById(R.id.ui_view_badge_textview);
    assertEquals("1", badge.getText().toString());
  }

  /** A marketing push that comes in while home is open lands in the notifications tab, with its badge. */
  @Test public void marketingPushShowsInTheNotificationsTabWithItsBadge() throws Exception {
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    Bundle push = new Bundle();
    // The push carries "_ab" set to "true" along with a title and message. The service must turn
    // it into a stored notification that lists as row 0 and raises the unread count to 1.
    push.putString("_ab", "true");
    push.putString("title", "Fresh fruit week");
    push.putString("message", "Apples at half price");
    // A new service is set up and called directly on the test thread while home is already open.
    Robolectric.setupService(ICartFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));

    RecyclerView list = notificationsTab(home);
    View row = list.findViewHolderForAdapterPosition(0).itemView;
    assertEquals("Fresh fruit week", ((TextView) row.findViewById(R.id.ui_view_title_textview)).getText().toString());
    TextView badge = home.findViewById(R.id.uiview_bottom_navigation).findViewById(R.id.ui_view_badge_textview);
    assertEquals("1", badge.getText().toString());
  }

  /** A push that is delivered again while the notifications tab is open stays one row. */
  @Test public void aPushDeliveredTwiceIsListedOnce() throws Exception {
    stored("m-1", "Weekend deals");
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    // The tab is opened with m-1 listed before any push arrives, so the push must be added to a
    // list that is already shown.
    RecyclerView list = notificationsTab(home);
    Bundle push = new Bundle();
    push.putString("_ab", "true");
    push.putString("title", "Fresh fruit week");
    push.putString("message", "Apples at half price");

    // The same bundle is delivered twice, with about 1 s of idling after each delivery. The list
    // must end with m-1 plus one push row, 2 rows and not 3.
    for (int delivery = 0; delivery < 2; delivery++) {
      Robolectric.setupService(ICartFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
      for (int i = 0; i < 100; i++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
      }
    }

    assertEquals(2, list.getAdapter().getItemCount());
  }
}
