package com.mitalin.ui.module.shoppernotes;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.module.cart.CartActivity;
import com.mitalin.ui.module.cart.CartActivityRouter;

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
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 49: from the cart, a line's shopper notes are written in the notes popup and saved on the
 * order (PUT orders/{n}/line_items/{id}/shopper_notes), against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopperNotesPopupDialogTest {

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
    cart = OrderTestSupport.putInCart(cart.number, 1, 1000, 2);
    app.setCurrentOrder(cart, 1L);
  }

  @After public void forgetProcessState() {
    AppStateReset.forgetProcessState();
  }

  @Test
  public void notesWrittenFromTheCartAreSavedOnTheLine() throws Exception {
    CartActivity screen = Robolectric.buildActivity(CartActivity.class,
        CartActivityRouter.newInstance(cart.number).create(app)).setup().get();
    await(() -> find(laidOut(screen.getWindow().getDecorView()), R.id.ui_view_cart_item_shopper_notes) != null);

    OrderTestSupport.click(find(laidOut(screen.getWindow().getDecorView()), R.id.ui_view_cart_item_shopper_notes));
    ShadowLooper.idleMainLooper();
    ShopperNotesPopupDialog dialog = null;
    for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof ShopperNotesPopupDialog) dialog = (ShopperNotesPopupDialog) fragment;
    }
    assertTrue("dialogs: " + screen.getSupportFragmentManager().getFragments(), dialog != null);
    View notes = dialog.requireView();
    ((EditText) notes.findViewById(R.id.ui_view_shopper_notes_edit_text)).setText("Ripe ones please");
    OrderTestSupport.click(notes.findViewById(R.id.ui_view_shopper_notes_primary_button));

    await(() -> "Ripe ones please".equals(
        orders.getOrder(cart.number, null).blockingFirst().lineItems.get(0).shopperNotes));
  }

  /** The screen laid out at a phone's width and tall enough for every row of its lists. */
  private static View laidOut(View root) {
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 8000);
    return root;
  }

  private static View find(View view, int id) {
    if (view.getId() == id && view.isShown()) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), id);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    OrderTestSupport.waitFor(done);
    assertTrue("not done in time", done.getAsBoolean());
  }
}
