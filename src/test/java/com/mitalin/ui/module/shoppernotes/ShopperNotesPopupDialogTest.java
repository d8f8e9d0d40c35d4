/*
 * Robolectric test that writes a line's shopper notes from the cart and checks that they reach the
 * order. The cart order is set as current before the cart screen is built. The test then taps a
 * shown notes button and finds the popup among the screen's fragments. It types the note, taps the
 * primary button, and polls OrderService until the first line item carries the note.
 */
package com.mitalin.ui.module.shoppernotes;

import static com.mitalin.OrderTestSupport.await;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.module.cart.CartActivity;
import com.mitalin.ui.module.cart.CartActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the cart, a line's shopper notes are written in the notes popup and saved on the
 * order (PUT orders/{n}/line_items/{id}/shopper_notes), against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopperNotesPopupDialogTest extends StartedAppTest {

  @Test
  public void notesWrittenFromTheCartAreSavedOnTheLine() throws Exception {
    // The application is cast to ICartApplication to reach setCurrentOrder.
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    Order cart = OrderTestSupport.signedInCart(2);
    // Set before the screen is built, so the cart screen opens on this order.
    app.setCurrentOrder(cart, 1L);
    CartActivity screen = Robolectric.buildActivity(CartActivity.class,
        CartActivityRouter.newInstance(cart.number).create(app)).setup().get();
    View root = screen.getWindow().getDecorView();
    // Cart lines render after loading, so the notes button is awaited before it is tapped.
    await(() -> OrderTestSupport.shownView(root, R.id.ui_view_cart_item_shopper_notes) != null);

    OrderTestSupport.click(OrderTestSupport.shownView(root, R.id.ui_view_cart_item_shopper_notes));
    // Idling the main looper lets the popup's fragment commit before the fragment list is
    // searched.
    ShadowLooper.idleMainLooper();
    ShopperNotesPopupDialog dialog = null;
    // If more than one popup is present, the last one in the list is kept.
    for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof ShopperNotesPopupDialog) dialog = (ShopperNotesPopupDialog) fragment;
    }
    // The message lists the fragments present, so a failure shows what opened instead.
    assertTrue("dialogs: " + screen.getSupportFragmentManager().getFragments(), dialog != null);
    View notes = dialog.requireView();
    ((EditText) notes.findViewById(R.id.ui_view_shopper_notes_edit_text)).setText("Ripe ones please");
    OrderTestSupport.click(notes.findViewById(R.id.ui_view_shopper_notes_primary_button));

    OrderService orders = ServiceLocator.getService(OrderService.class);
    // The save is asynchronous, so the test reads the order back until the first line item's notes
    // equal the typed text.
    await(() -> "Ripe ones please".equals(
        orders.getOrder(cart.number, null).blockingFirst().lineItems.get(0).shopperNotes));
  }
}
