/*
 * Drives the cart screen with carts that OrderTestSupport prepares. One test taps a line's plus
 * button and waits until the order fetched back from OrderService reports quantity 3 on its first
 * line. The other checks the promo text against a pattern, then reads the texts of the
 * minimum-purchase dialog that checkout brings up. The opened helper registers the cart as the
 * application's current order before it builds CartActivity, so the screen and the test work on
 * the same order.
 */
package com.mitalin.ui.module.cart;

import static com.mitalin.OrderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.fragments.dialogs.MinimumPurchaseDialog;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cart line's plus button adds one more of the item to the cart on the server
 * (UpdateOrderMultipleItemViewModel, POST v3/orders/{n}/line_items/update_multiple).
 */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest extends StartedAppTest {

  /** The cart screen of the app's current order. */
  private static CartActivity opened(Order cart) {
    // The application is cast to ICartApplication to reach setCurrentOrder; the current order is
    // set before the activity is built, so it is in place when the screen starts.
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    app.setCurrentOrder(cart, 1L);
    // The router takes the same order number, so the intent and the current order point to one
    // cart.
    return Robolectric.buildActivity(CartActivity.class,
        CartActivityRouter.newInstance(cart.number).create(app)).setup().get();
  }

  @Test
  public void thePlusButtonAddsOneToTheLine() throws Exception {
    // The argument 2 matches the final check: one tap on plus should take the first line from 2 to
    // 3.
    Order filled = OrderTestSupport.signedInCart(2);
    OrderService orders = ServiceLocator.getService(OrderService.class);
    View root = opened(filled).getWindow().getDecorView();
    // The add button is looked up among the views shown under the window's decor view, and the tap
    // waits until one exists.
    await(() -> OrderTestSupport.shownView(root, R.id.ui_view_cart_item_add_button) != null);

    OrderTestSupport.click(OrderTestSupport.shownView(root, R.id.ui_view_cart_item_add_button));

    // The result is read from OrderService rather than from the screen, so the test passes only
    // once the change reached the order the service returns; blockingFirst takes the first
    // emission of that fetch.
    await(() -> orders.getOrder(filled.number, null).blockingFirst().lineItems.get(0).quantity == 3);
  }

  /**
   * Below the delivery-fee threshold the cart's promo line tells the discount and the
   * amount still to add; below the minimum, checkout's dialog tells the minimum and what is missing.
   */
  @Test
  public void thePromoLineAndTheMinimumDialogShowTheirAmounts() throws Exception {
    // A quantity of 1 keeps the subtotal under both the delivery-fee threshold and the minimum,
    // and each half of the test needs that.
    Order small = OrderTestSupport.signedInCart(1);
    CartActivity cart = opened(small);
    View root = cart.getWindow().getDecorView();
    TextView promo = root.findViewById(R.id.ui_view_bluebox_delivery_promo_textview);
    // The promo text is filled after loading, so the check waits until the text is not empty.
    await(() -> promo.length() > 0);
    // The pattern fixes the discount and the wording but leaves the remaining amount loose: any
    // non-digit prefix, then a number with dots or commas, so "...by adding RM12.50 more" matches.
    assertTrue(promo.getText().toString(), promo.getText().toString()
        .matches("RM5\\.00 off delivery without code by adding \\D*\\d[\\d.,]* more"));

    OrderTestSupport.click(root.findViewById(R.id.ui_view_cart_footer_action_checkout));
    // The checkout tap is expected to show the dialog at once; the cast fails on another fragment
    // type, and a null result fails at requireView.
    MinimumPurchaseDialog dialog = (MinimumPurchaseDialog)
        cart.getSupportFragmentManager().findFragmentByTag("");
    TextView minimum = dialog.requireView().findViewById(R.id.description);
    TextView missing = dialog.requireView().findViewById(R.id.text1);
    // The expected texts are built from the order's own display fields, so the test does not
    // depend on how the amounts are formatted.
    assertEquals("The minimum purchase is " + small.displayMinimumToSpend, minimum.getText().toString());
    assertEquals("Add " + small.displayRemainingTotalToSpend + " more to reach it",
        missing.getText().toString());
    assertEquals("Continue shopping",
        ((TextView) dialog.requireView().findViewById(R.id.continue_shop)).getText().toString());
  }
}
