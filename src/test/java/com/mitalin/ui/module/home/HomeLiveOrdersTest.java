/*
 * Tests build MainHomeActivity through an ActivityController and, through home(), wait until the
 * stores header is shown and the home fragment holds an answer to the live-orders request before
 * acting. New users come from a sign-up at a fixed location, each test with its own e-mail, since
 * the server lives for the whole class; tests of the seed user sign in at the same location. Views
 * are found by id or by shown text through OrderTestSupport, and any activity that home starts is
 * read from its Robolectric shadow and built by the test.
 */
package com.mitalin.ui.module.home;

import static com.mitalin.OrderTestSupport.await;
import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.rowWithText;
import static com.mitalin.OrderTestSupport.shownText;
import static com.mitalin.OrderTestSupport.shownView;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.modules.SignUp.SignUpActivityTest;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Home's live orders (orders/recent) and the Orders tab beside it: a new user with no order gets
 * the home and an Orders tab that resumes on its empty state; the seed user's home, with its live
 * order and the received-order tile, lives on while the finished order's status page opens, and
 * comes back with its orders when a language change rebuilds it. The toolbar's menu button opens
 * the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLiveOrdersTest extends StartedAppTest {

  /** The home once its stores show and the live orders' answer (orders/recent) has reached it. */
  private static MainHomeActivity home(ActivityController<MainHomeActivity> controller) throws Exception {
    // setup drives the activity through create, start and resume.
    MainHomeActivity home = controller.setup().get();
    View root = home.getWindow().getDecorView();
    // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; position 0 is
    // the home page.
    HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.uiview_viewpager_fragment + ":0");
    // A non-null payload field marks that the live-orders answer has arrived, even for a user with
    // no live order.
    await(() -> shownText(root, "Stores near you") != null && fragment.liveOrderStatusPayloads != null);
    return home;
  }

  /** A user who has just signed up (the server lives for the class: one e-mail a test). */
  private static ActivityController<MainHomeActivity> newUserHome(String email) throws Exception {
    // The location is set before sign-up, so the new user's home is built for that place.
    OrderTestSupport.at("8 Jalan Maarof", 3.1325, 101.6705);
    SignUpActivityTest.signUp(email);
    // The home is only built once the sign-up has completed, so it opens as a signed-in home.
    await(() -> ICartApplication.getInstance().isUserLoggedIn());
    ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class);
    // Its result is not needed here; the controller is returned so tests can fetch the activity or
    // pause and resume it.
    home(controller);
    return controller;
  }

  /**
   * Selecting the item on the bottom navigation switches tabs as a tap on it would.
   */
  private static void ordersTab(MainHomeActivity home) {
    ((BottomNavigationView) home.findViewById(R.id.uiview_bottom_navigation))
        .setSelectedItemId(R.id.orders_bottom_navigation);
  }

  @Test public void newUserWithoutOrdersGetsTheHome() throws Exception {
    // A new e-mail, because an address already signed up on the class's server could not sign up
    // again.
    View root = newUserHome("nur@example.com").get().getWindow().getDecorView();
    assertNotNull(shownText(root, "Stores near you"));
  }

  @Test public void newUsersOrdersTabResumesOnItsEmptyState() throws Exception {
    ActivityController<MainHomeActivity> controller = newUserHome("farid@example.com");
    ordersTab(controller.get());
    View root = controller.get().getWindow().getDecorView();
    waitFor(() -> shownView(root, R.id.container_empty_order_list) != null);

    // The empty state must survive a pause and resume, not only the first display.
    controller.pause().resume();
    assertNotNull(shownView(root, R.id.container_empty_order_list));
  }

  @Test public void aLanguageChangeRebuildsHomeWithItsOrdersTab() throws Exception {
    OrderTestSupport.signInAt("8 Jalan Maarof", 3.1325, 101.6705);
    ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class);
    MainHomeActivity home = home(controller);
    ordersTab(home);
    RecyclerView list = home.findViewById(R.id.ui_view_order_list_recycler_view);
    waitFor(() -> rowWithText(list, R.id.ui_view_item_order_list_number, "R200000001") != null);

    // Opens the language chooser, found below by its fragment tag.
    click(home.findViewById(R.id.ui_view_drawer_sub_menu_language_switch));
    RecyclerView languages = home.getSupportFragmentManager().findFragmentByTag("CHOOSE_LANGUAGE_TAG")
        .requireView().findViewById(R.id.ui_view_language_recylerview);
    click(rowWithText(languages, R.id.ui_view_language_textview, "ไทย"));
    // Changing the language recreates the activity, so the controller then holds a new instance;
    // the wait ends when it differs from the old one.
    await(() -> controller.get() != home);

    RecyclerView rebuilt = controller.get().findViewById(R.id.ui_view_order_list_recycler_view);
    // The rebuilt home must load the order again in its own list.
    await(() -> rowWithText(rebuilt, R.id.ui_view_item_order_list_number, "R200000001") != null);
  }

  @Test public void theToolbarsMenuButtonOpensTheDrawer() throws Exception {
    OrderTestSupport.signInAt("8 Jalan Maarof", 3.1325, 101.6705);
    MainHomeActivity home = home(Robolectric.buildActivity(MainHomeActivity.class));
    View root = home.getWindow().getDecorView();
    View menu = shownView(root, R.id.ui_view_hamburger_imageview);
    // A height above zero shows the button was laid out, so the click lands on a visible view.
    assertTrue(menu.getHeight() > 0);

    click(menu);
    // The drawer slides in as frames are drawn.
    DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
    // Drawing frames on an off-screen canvas while idling 20 ms each drives the drawer's slide; at
    // most 50 frames, about one second, are tried.
    Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 50 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
      root.draw(canvas);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    assertTrue(drawer.isDrawerOpen(GravityCompat.START));
  }

  @Test public void finishedOrdersStatusPageOpensWhileHomeLives() throws Exception {
    OrderTestSupport.signInAt("8 Jalan Maarof", 3.1325, 101.6705);
    MainHomeActivity home = home(Robolectric.buildActivity(MainHomeActivity.class));
    ordersTab(home);
    RecyclerView list = home.findViewById(R.id.ui_view_order_list_recycler_view);
    waitFor(() -> rowWithText(list, R.id.ui_view_item_order_list_number, "R200000001") != null);

    click(rowWithText(list, R.id.ui_view_item_order_list_number, "R200000001"));
    // The activity that the row click asked to start, built next by hand.
    Intent next = shadowOf(home).getNextStartedActivity();
    OrderWebContentActivity page = Robolectric.buildActivity(OrderWebContentActivity.class, next).setup().get();
    WebView webView = page.findViewById(R.id.ui_view_web_content_webview);
    waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
    // The status page is loaded with the order number in its query string.
    assertTrue(shadowOf(webView).getLastLoadedUrl().contains("orderNumber=R200000001"));
  }
}
