package com.mitalin.ui.module.cart;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 46: the cart line's plus button adds one more of the item to the cart on the server
 * (UpdateOrderMultipleItemViewModel, POST v3/orders/{n}/line_items/update_multiple).
 */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @After public void forgetProcessState() {
    AppStateReset.forgetProcessState();
  }

  @Test
  public void thePlusButtonAddsOneToTheLine() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    OrderTestSupport.signIn();
    ServiceLocator.get(CommonStorage.class).setOAuthToken(OrderTestSupport.TOKEN);
    OrderService orders = ServiceLocator.getService(OrderService.class);
    Order cart = orders.getPendingOrders(1).blockingFirst().orders.get(0);
    Order filled = OrderTestSupport.putInCart(cart.number, 1, 1000, 2);
    app.setCurrentOrder(filled, 1L);

    ActivityController<CartActivity> screen = Robolectric.buildActivity(CartActivity.class,
        CartActivityRouter.newInstance(filled.number).create(app)).setup();
    View root = screen.get().getWindow().getDecorView();
    await(() -> find(laidOut(root), R.id.ui_view_cart_item_add_button) != null);

    OrderTestSupport.click(find(root, R.id.ui_view_cart_item_add_button));

    await(() -> orders.getOrder(filled.number, null).blockingFirst().lineItems.get(0).quantity == 3);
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

  /** The screen laid out at a phone's width and tall enough for every row of its list. */
  private static View laidOut(View root) {
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 8000);
    return root;
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    OrderTestSupport.waitFor(done);
    assertTrue("not done in time", done.getAsBoolean());
  }
}
