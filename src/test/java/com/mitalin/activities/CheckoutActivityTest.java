package com.mitalin.activities;

import static com.mitalin.OrderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.modules.Payment.CCPromotion.PaymentCCPromotionActivity;
import com.mitalin.snowflakes.hoverfly.models.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The checkout's delivery step (CheckoutActivity and its delivery fragment) with the
 * checkout config (GET config/checkout): the payment step opens only once the cart has a delivery
 * slot, against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest extends StartedAppTest {

  @Test
  public void thePaymentStepNeedsADeliverySlot() throws Exception {
    Order cart = OrderTestSupport.signedInCart(6);
    CheckoutActivity screen = OrderTestSupport.checkout(cart).get();
    // Donations are enabled in the checkout config.
    await(() -> screen.findViewById(R.id.component_donation).getVisibility() == View.VISIBLE);

    assertEquals("Next", ((TextView) screen.findViewById(R.id.next)).getText().toString());
    screen.findViewById(R.id.next).performClick();
    assertEquals(screen.getString(R.string.choose_delivery_slot), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(screen).getNextStartedActivity());

    OrderTestSupport.withNextSlot(cart);
    screen.findViewById(R.id.next).performClick();

    Intent next = shadowOf(screen).getNextStartedActivity();
    assertEquals(PaymentCCPromotionActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(cart.number, next.getStringExtra("ICartConstant.ORDER_NUMBER"));
  }
}
