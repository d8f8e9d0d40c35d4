package com.mitalin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.activities.PaymentCreditCardActivity;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Redeeming the user's loyalty points on the card payment screen
 * (PUT checkouts/{n}) and giving a donation in the checkout (PATCH/DELETE
 * v3/checkouts/{n}/donation) change the order's total on the API server stand-in, and the
 * checkout's total payment and donation row with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsAndDonationTest extends StartedAppTest {

  private ICartApplication app;
  private OrderService orders;
  private Order cart;

  @Before public void setUp() {
    app = (ICartApplication) RuntimeEnvironment.getApplication();
    cart = OrderTestSupport.signedInCart(6);
    orders = ServiceLocator.getService(OrderService.class);
  }

  /** The seed user's 500 points are worth 5.00 off. */
  @Test
  public void thePointsSwitchRedeemsThePoints() throws Exception {
    double before = cart.total;
    PaymentCreditCardActivity screen = Robolectric.buildActivity(PaymentCreditCardActivity.class,
        new Intent(app, PaymentCreditCardActivity.class)
            .putExtra("ICartConstant.ORDER_NUMBER", cart.number)).setup().get();
    ShadowLooper.idleMainLooper();

    screen.findViewById(R.id.ui_view_toogle_redemtion_point).performClick();

    awaitServer(() -> Math.abs(total() - (before - 5.00)) < 0.001);
  }

  @Test
  public void aDonationIsAddedAndTakenBack() throws Exception {
    double before = cart.total;
    CheckoutActivity screen = OrderTestSupport.checkout(cart).get();
    ShadowLooper.idleMainLooper();
    // The donation that the server's checkout config offers.
    CheckBox give = screen.findViewById(R.id.ui_view_donation_checkbox);
    OrderTestSupport.waitFor(() -> "Give RM2.00 to the food bank".equals(give.getText().toString()));
    assertEquals("Give RM2.00 to the food bank", give.getText().toString());

    // The total payment and the donation row follow, in the store's currency.
    TextView totalPayment = screen.findViewById(R.id.total_fee);
    View donationRow = screen.findViewById(R.id.donation_fee);
    OrderTestSupport.click(give);
    awaitServer(() -> Math.abs(total() - (before + 2)) < 0.001);
    OrderTestSupport.await(() -> String.format("RM%.2f", before + 2).equals(totalPayment.getText().toString()));
    assertTrue(donationRow.isShown());

    OrderTestSupport.click(give);
    awaitServer(() -> Math.abs(total() - before) < 0.001);
    OrderTestSupport.await(() -> !donationRow.isShown());
    assertEquals(String.format("RM%.2f", before), totalPayment.getText().toString());
  }

  private double total() {
    return orders.getOrder(cart.number, null).blockingFirst().total;
  }

  /** For checks that ask the server, which answers each call after a second. */
  private static void awaitServer(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 15 && !done.getAsBoolean(); i++) {
      OrderTestSupport.waitFor(() -> false);
    }
    assertTrue("not done in time", done.getAsBoolean());
  }
}
