/*
 * Builds the 3-D Secure issuer page and the payment status screen straight from intents under
 * Robolectric, using the order number of a signed-in cart made in setUp. The issuer test finds the
 * IssuerPaymentFragment inside its activity and feeds it URLs; the status tests read view
 * visibility and check where back leads. Extras are keyed by literal strings, which must match the
 * keys the screens read.
 */
package com.mitalin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.activities.IssuerPaymentActivity;
import com.mitalin.activities.OrderPaymentStatusActivity;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.models.PaymentStatus;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.module.main.MainHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The card issuer's 3-D Secure answer goes back to the payment screen, and the
 * payment result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest extends StartedAppTest {

  /**
   * The running Robolectric application, used as the context for every intent built here.
   */
  private ICartApplication app;
  private Order cart;

  @Before public void setUp() {
    app = (ICartApplication) RuntimeEnvironment.getApplication();
    cart = OrderTestSupport.signedInCart(6);
  }

  /** The issuer's answer (the app's own scheme) is the issuer page's result. */
  @Test
  public void theIssuerAnswerIsHandedBack() {
    // The order number and the issuer URL the flow starts from go in as extras.
    Intent intent = new Intent(app, IssuerPaymentActivity.class)
        .putExtra("ICartConstant.ORDER_NUMBER", cart.number)
        .putExtra("ICartConstant.EXTRAS.ISSUER_URL", "http://127.0.0.1/3ds");
    IssuerPaymentActivity screen =
        Robolectric.buildActivity(IssuerPaymentActivity.class, intent).setup().get();
    IssuerPaymentFragment page = null;
    // Scans all fragments in the manager instead of looking one up by id or tag; if several match,
    // the last one found is kept.
    for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
      if (f instanceof IssuerPaymentFragment) page = (IssuerPaymentFragment) f;
    }
    assertNotNull(page);

    // A further URL under the issuer's page is left alone: handleUrl returns false.
    assertTrue(!page.handleUrl("http://127.0.0.1/3ds/next"));
    // The app's own scheme ends the flow: status and message come from the query, with %20 decoded
    // to a space, and become the activity's result.
    assertTrue(page.handleUrl("mitalin://payment_complete?status=fail&message=Card%20declined"));

    // A failed payment still comes back as RESULT_OK; the outcome is carried in the ORDER_STATUS
    // extra.
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    Intent result = shadowOf(screen).getResultIntent();
    assertEquals("fail", result.getStringExtra("ICartConstant.ORDER_STATUS"));
    assertEquals("Card declined", result.getStringExtra("ICartConstant.EXTRAS.ERROR_MESSAGE"));
    assertTrue(screen.isFinishing());
  }

  /** A failed payment shows the failure; back from a successful one goes home, not to checkout. */
  @Test
  public void thePaymentResultScreen() {
    // FAIL shows the failure text and hides the success icon.
    OrderPaymentStatusActivity failed = Robolectric.buildActivity(OrderPaymentStatusActivity.class,
        statusIntent(PaymentStatus.FAIL)).setup().get();
    assertEquals(View.VISIBLE, failed.findViewById(R.id.order_failed).getVisibility());
    assertEquals(failed.getString(R.string.payment_failed),
        ((TextView) failed.findViewById(R.id.order_failed)).getText().toString());
    assertEquals(View.GONE, failed.findViewById(R.id.icon_success).getVisibility());

    OrderPaymentStatusActivity paid = Robolectric.buildActivity(OrderPaymentStatusActivity.class,
        statusIntent(PaymentStatus.SUCCESS)).setup().get();
    assertEquals(View.VISIBLE, paid.findViewById(R.id.icon_success).getVisibility());
    // Back from a paid order starts the home screen and finishes this one, so the user is not
    // returned to checkout.
    paid.onBackPressed();
    Intent next = shadowOf(paid).getNextStartedActivity();
    assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(paid.isFinishing());
  }

  /** The same back after the screen is recreated (e.g. the system's language changes). */
  @Test
  public void backAfterRecreationStillGoesHome() {
    // recreate() destroys the activity and rebuilds it from saved state, so back must work from
    // the rebuilt instance.
    OrderPaymentStatusActivity paid = Robolectric.buildActivity(OrderPaymentStatusActivity.class,
        statusIntent(PaymentStatus.SUCCESS)).setup().recreate().get();
    paid.onBackPressed();
    Intent next = shadowOf(paid).getNextStartedActivity();
    assertNotNull(next);
    assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(paid.isFinishing());
  }

  /**
   * status.toString() is what goes into the extra, so both status tests depend on how
   * PaymentStatus prints.
   */
  private Intent statusIntent(PaymentStatus status) {
    return new Intent(app, OrderPaymentStatusActivity.class)
        .putExtra("ICartConstant.ORDER_STATUS", status.toString())
        .putExtra("ICartConstant.ORDER_NUMBER", cart.number)
        .putExtra("ICartConstant.EXTRAS.PAYMENT_METHOD", "credit_card");
  }

}
