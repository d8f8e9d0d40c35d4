package com.mitalin.fragments;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.mitalin.activities.CheckoutActivity;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.core.app.state.ApiEndpoints;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Donation;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.OrderUpdateMultipleItemPayload;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.component.donation.DonationComponent;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.event.userinteractionevent.OnUnSelectItem;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 56: giving a donation in the checkout (PATCH/DELETE v3/checkouts/{n}/donation) changes the
 * order's total on the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutDonationTest {
  private static ApiServer server;

  private ICartApplication app;
  private OrderService orders;
  private Order cart;

  @BeforeClass public static void startServer() throws Exception {
    server = new ApiServer();
    System.setProperty(ApiEndpoints.API_HOST_PROPERTY, server.start().replaceFirst("/api/$", ""));
  }

  @AfterClass public static void stopServer() {
    server.shutdown();
    System.clearProperty(ApiEndpoints.API_HOST_PROPERTY);
  }

  @Before public void setUp() {
    app = (ICartApplication) RuntimeEnvironment.getApplication();
    ServiceLocator.get(CommonStorage.class).setOAuthToken("seed-token-aisyah");
    // As installed: the app holds the INTERNET permission, and the user has picked a delivery
    // location near the seed stores.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    Address location = new Address();
    location.lat = 3.1319;
    location.lon = 101.6711;
    SharedPreferencesManager.getInstance().setMapAddress(location);
    orders = ServiceLocator.getService(OrderService.class);
    cart = orders.getPendingOrders(1).blockingFirst().orders.get(0);
    OrderUpdateMultipleItemPayload payload = new OrderUpdateMultipleItemPayload();
    payload.stockLocationId = 1L;
    payload.lineItems = new ArrayList<>();
    OrderUpdateMultipleItemPayload.Item item = new OrderUpdateMultipleItemPayload.Item();
    item.variantId = 1000L;
    item.quantity = 6;
    payload.lineItems.add(item);
    cart = orders.updateMultipleItem(cart.number, null, payload).blockingFirst().order;
    app.updateOrderInList(cart);
  }

  @Test
  public void aDonationIsAddedAndTakenBack() throws Exception {
    double before = cart.total;
    CheckoutActivity screen = Robolectric.buildActivity(CheckoutActivity.class,
        new Intent(app, CheckoutActivity.class).putExtra("ICartConstant.ORDER_NUMBER", cart.number))
        .setup().get();
    ShadowLooper.idleMainLooper();
    CheckoutDeliveryFragment delivery = null;
    for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof CheckoutDeliveryFragment) delivery = (CheckoutDeliveryFragment) fragment;
    }
    Donation donation = new Donation();
    donation.title = "Food bank";
    donation.amount = 2;

    // What the donation checkbox sends when it is ticked and unticked.
    delivery.getEventObservable().emit(DonationComponent.class, new OnSelectItem<>(donation));
    awaitServer(() -> Math.abs(total() - (before + 2)) < 0.001);

    delivery.getEventObservable().emit(DonationComponent.class, new OnUnSelectItem<Donation>());
    awaitServer(() -> Math.abs(total() - before) < 0.001);
  }

  private double total() {
    return orders.getOrder(cart.number, null).blockingFirst().total;
  }

  private static void awaitServer(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 15 && !done.getAsBoolean(); i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper();
    }
    assertTrue("not done in time", done.getAsBoolean());
  }
}
