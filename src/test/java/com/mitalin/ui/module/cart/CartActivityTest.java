package com.mitalin.ui.module.cart;

import static com.mitalin.OrderTestSupport.await;

import android.view.View;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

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
public class CartActivityTest extends StartedAppTest {

  @Test
  public void thePlusButtonAddsOneToTheLine() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    Order filled = OrderTestSupport.signedInCart(2);
    OrderService orders = ServiceLocator.getService(OrderService.class);
    app.setCurrentOrder(filled, 1L);

    ActivityController<CartActivity> screen = Robolectric.buildActivity(CartActivity.class,
        CartActivityRouter.newInstance(filled.number).create(app)).setup();
    View root = screen.get().getWindow().getDecorView();
    await(() -> OrderTestSupport.shownView(root, R.id.ui_view_cart_item_add_button) != null);

    OrderTestSupport.click(OrderTestSupport.shownView(root, R.id.ui_view_cart_item_add_button));

    await(() -> orders.getOrder(filled.number, null).blockingFirst().lineItems.get(0).quantity == 3);
  }
}
