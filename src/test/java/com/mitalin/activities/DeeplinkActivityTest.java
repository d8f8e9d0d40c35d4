package com.mitalin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.productcampaign.ProductCampaignActivity;
import com.mitalin.util2.DeepLinkHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.RuntimeEnvironment;

/**
 * A link that starts the app goes home first, where it stays pending; home then goes on to the
 * screen it names (the deals link to the Deals tab, a campaign link to its product's campaign).
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkActivityTest {
  @Before public void setUp() throws Exception {
    OrderTestSupport.startServer();
    AppStateReset.asInstalled();
    SharedPreferencesManager.getInstance().saveShouldShowChooseLanguageDialog(false);
  }

  @After public void tearDown() {
    OrderTestSupport.stopServer();
    DeepLinkHandler.clearCurrent();
  }

  private static Intent open(String link) throws InterruptedException {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    Robolectric.buildActivity(DeeplinkActivity.class, intent).setup();
    return nextStarted();
  }

  private static Intent nextStarted() throws InterruptedException {
    ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Intent next = app.getNextStartedActivity();
      if (next != null) return next;
      Thread.sleep(25);
    }
    return null;
  }

  @Test public void cartLinkGoesHomeAndStaysPending() throws Exception {
    Intent next = open("mitalin://open?deeplink_type=cart");

    assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("cart", DeepLinkHandler.getCurrent() == null ? null : DeepLinkHandler.getLastType());
  }

  /** A link tapped by a user who has a delivery address (with its map point) and a store. */
  private static MainHomeActivity openAsUserWithAddress(String link) throws InterruptedException {
    OrderTestSupport.signIn();
    Address address = SharedPreferencesManager.getInstance().getMapAddress();
    address.lat = 3.1291;
    address.lon = 101.6710;
    address.isGps = false;
    SharedPreferencesManager.getInstance().setMapAddress(address);
    Intent next = open(link);
    // On a cold start home comes first and opens the link's screen in turn.
    return Robolectric.buildActivity(MainHomeActivity.class, next).setup().get();
  }

  @Test public void dealsLinkOpensTheDealsTab() throws Exception {
    MainHomeActivity home = openAsUserWithAddress("mitalin://open?deeplink_type=newsfeed");
    ViewPager tabs = home.findViewById(R.id.uiview_viewpager_fragment);
    OrderTestSupport.waitFor(() -> tabs.getCurrentItem() == 2);

    assertEquals(2, tabs.getCurrentItem());
    assertFalse(DeepLinkHandler.hasCurrent());
  }

  @Test public void campaignLinkOpensItsProductInItsCampaign() throws Exception {
    openAsUserWithAddress("mitalin://open?deeplink_type=campaign&product_id=11&promotion_id=7");

    // Home opens the store's home with the campaign on top.
    Intent campaign;
    do {
      campaign = nextStarted();
    } while (campaign.getComponent() == null
        || !ProductCampaignActivity.class.getName().equals(campaign.getComponent().getClassName()));
    assertEquals(11L, campaign.getLongExtra("product_id", 0));
    assertEquals(7L, campaign.getLongExtra("promotion_id", 0));
  }

  /** A checkout link tapped while the app is open on home opens that cart's checkout. */
  @Test public void checkoutLinkOpensTheCartsCheckout() throws Exception {
    Order cart = OrderTestSupport.signedInCart(1);
    Robolectric.buildActivity(MainHomeActivity.class).setup();
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

    Intent checkout = open("mitalin://open?deeplink_type=checkout_delivery&stock_location_id=1&order_number="
        + cart.number);
    // It opens over home and the cart.
    while (checkout.getComponent() == null
        || !CheckoutActivity.class.getName().equals(checkout.getComponent().getClassName())) {
      checkout = nextStarted();
    }
    assertEquals(cart.number, checkout.getStringExtra("ICartConstant.ORDER_NUMBER"));
  }
}
