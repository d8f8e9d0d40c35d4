package com.mitalin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.modules.Payment.CCPromotion.PaymentCCPromotionActivity;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.SlotPostBody;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 52: the checkout's delivery step (CheckoutActivity and its delivery fragment) with the
 * checkout config (GET config/checkout): the payment step opens only once the cart has a delivery
 * slot, against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

  private ICartApplication app;
  private OrderService orders;
  private Order cart;

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @Before public void setUp() {
    app = (ICartApplication) RuntimeEnvironment.getApplication();
    OrderTestSupport.signIn();
    ServiceLocator.get(CommonStorage.class).setOAuthToken(OrderTestSupport.TOKEN);
    orders = ServiceLocator.getService(OrderService.class);
    cart = orders.getPendingOrders(1).blockingFirst().orders.get(0);
    cart = OrderTestSupport.putInCart(cart.number, 1, 1000, 6);
    app.updateOrderInList(cart);
  }

  @After public void forgetProcessState() {
    AppStateReset.forgetProcessState();
  }

  @Test
  public void thePaymentStepNeedsADeliverySlot() throws Exception {
    CheckoutActivity screen = Robolectric.buildActivity(CheckoutActivity.class,
        new Intent(app, CheckoutActivity.class).putExtra("ICartConstant.ORDER_NUMBER", cart.number))
        .setup().get();
    // Donations are enabled in the checkout config.
    await(() -> screen.findViewById(R.id.component_donation).getVisibility() == View.VISIBLE);

    screen.findViewById(R.id.next).performClick();
    assertEquals(screen.getString(R.string.choose_delivery_slot), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(screen).getNextStartedActivity());

    SlotPostBody slot = new SlotPostBody();
    slot.slotId = cart.lineItems.get(0).stockLocation.nextAvailableSlot.remoteId;
    app.updateOrderInList(orders.updateDeliverySlot(cart.number, slot).blockingFirst());
    screen.findViewById(R.id.next).performClick();

    Intent next = shadowOf(screen).getNextStartedActivity();
    assertEquals(PaymentCCPromotionActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(cart.number, next.getStringExtra("ICartConstant.ORDER_NUMBER"));
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    OrderTestSupport.waitFor(done);
    assertTrue("not done in time", done.getAsBoolean());
  }
}
