/*
 * Checks that home shows the saved store's name only for a signed-in user. setUp starts a local
 * ApiServer and points the API host property at it. It also saves preferences that skip the
 * language dialog, leave the privacy policy agreed, pick a store and a Malaysian address, and then
 * records consent. homeTextsOnceShowing builds home, then repeatedly lays out its window and
 * collects the visible texts until the expected one appears or about 5 s pass. The guest test
 * therefore waits the full time before it asserts that the text is absent.
 */
package com.mitalin.ui.module.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitalin.AppStateReset;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.User;

import java.util.ArrayList;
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
 * Home for a signed-in user who has picked an address: the order still on its way shows as a live
 * order card (GET orders/recent) with its store; a guest gets no live orders.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHomeActivityTest {
  private ApiServer server;

  @Before public void startServer() throws Exception {
    AppStateReset.asInstalled();
    server = new ApiServer();
    // The property takes the server's base with a trailing "/api/" removed. Because of the $
    // anchor, a base that does not end in "/api/" is kept whole.
    System.setProperty(ApiEndpoints.API_HOST_PROPERTY, server.start().replaceFirst("/api/$", ""));
    SharedPreferencesManager preferences = SharedPreferencesManager.getInstance();
    preferences.saveShouldShowChooseLanguageDialog(false);
    preferences.setIsPrivacyPolicyDisagree(false);
    StockLocation store = new StockLocation();
    store.remoteId = 1L;
    store.name = "Green Grocer Bangsar";
    preferences.saveStockLocation(store);
    Address address = new Address();
    address.setCountryCode("MY");
    preferences.setMapAddress(address);
    AppStateReset.consented();
  }

  @After public void stopServer() {
    AppStateReset.forgetProcessState();
    server.shutdown();
  }

  /**
   * Saves a user row with an id, email and token and stores its attributes in preferences. It then
   * asks the application for the current user, all before any home is built.
   */
  private static void signIn() {
    User user = new User();
    user.remoteId = 1L;
    user.email = "aisyah@example.com";
    user.token = "seed-token-aisyah";
    user.save();
    SharedPreferencesManager.getInstance().saveUserAttributes(user);
    ICartApplication.getInstance().getCurrentUser();
  }

  /**
   * Depth-first walk that adds each visible TextView's text. A view that is not VISIBLE is skipped
   * along with all its children, so texts inside hidden sections never count.
   */
  private static void texts(View view, List<String> out) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView) out.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  private static List<String> homeTextsOnceShowing(String expected) throws InterruptedException {
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    List<String> shown = new ArrayList<>();
    // Up to 200 rounds with a 25 ms sleep each, about 5 s. The loop stops as soon as the expected
    // text is among those collected.
    for (int i = 0; i < 200 && !shown.contains(expected); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
      // Cleared each round so the list holds only what the latest layout shows, not texts that
      // have since been hidden.
      shown.clear();
      View root = home.getWindow().getDecorView();
      // The width is exactly 720 and the height at most 4000. Measuring and laying out each round
      // puts rows added since the last round, such as the live order card, into the hierarchy
      // before it is walked.
      root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
      root.layout(0, 0, 720, root.getMeasuredHeight());
      texts(root, shown);
    }
    return shown;
  }

  @Test public void signedInHomeShowsTheLiveOrder() throws Exception {
    signIn();

    List<String> shown = homeTextsOnceShowing("Green Grocer Bangsar");

    // Passing shown.toString() as the message prints every collected text if the check fails.
    assertTrue(shown.toString(), shown.contains("Green Grocer Bangsar"));
  }

  @Test public void guestHomeHasNoLiveOrder() throws Exception {
    List<String> shown = homeTextsOnceShowing("Green Grocer Bangsar");

    assertFalse(shown.toString(), shown.contains("Green Grocer Bangsar"));
  }
}
