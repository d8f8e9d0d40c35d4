package com.mitalin.ui.module.editorder;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.activities.MyAccountActivity;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.userinteractionevent.OnActionItem;
import com.mitalin.ui.module.cart.CartActivity;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivity;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivityRouter;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing a placed order: the order page's "edit order" opens the edit page while the
 * order's edit time limit has not passed; "edit items" changes the placed order in the cart page;
 * of the other actions, cancellation cancels the order (PUT orders/{n}/cancel) and takes the user
 * home.
 */
@RunWith(RobolectricTestRunner.class)
public class EditOrderAddRemoveActivityTest {

  @Before public void signIn() throws Exception {
    // A server of its own for each test: what a test changes (a cancelled order, a refreshed
    // token) stays in it.
    OrderTestSupport.startServer();
    OrderTestSupport.signIn();
  }

  @After public void stopServer() {
    OrderTestSupport.stopServer();
  }

  private static View rowWithText(RecyclerView list, String text) {
    list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 720, 4000);
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView view = list.getChildAt(i).findViewById(R.id.item_other_help_action);
      if (view != null && text.contentEquals(view.getText())) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  /** The order page's "edit order", which opens the edit page until the order's edit time limit. */
  private static OrderWebContentActivity editFromOrderPage(String orderNumber) throws Exception {
    OrderWebContentActivity page = Robolectric.buildActivity(OrderWebContentActivity.class,
        OrderWebContentActivityRouter.newInstance(orderNumber).create(RuntimeEnvironment.getApplication()))
        .setup().get();
    page.getEventObservable().emit(WebContentComponent.class, new OnActionItem<>(
        "{\"action\":\"fetch_order_status\",\"payload\":{\"status\":\"success\"}}"));
    waitFor(() -> page.order != null);
    while (shadowOf(page).getNextStartedActivity() != null) {
      // the page's own start-up screens
    }
    page.getEventObservable().emit(WebContentComponent.class, new OnActionItem<>("{\"action\":\"edit_order\"}"));
    return page;
  }

  private static EditOrderAddRemoveActivity cancel(Intent intent) throws Exception {
    assertEquals(EditOrderAddRemoveActivity.class.getName(), intent.getComponent().getClassName());
    EditOrderAddRemoveActivity activity =
        Robolectric.buildActivity(EditOrderAddRemoveActivity.class, intent).setup().get();
    RecyclerView actions = activity.findViewById(R.id.ui_view_edit_order_help_other_text_container);
    String cancellation = activity.getString(R.string.i_have_an_emergency_and_need_to_cancel_order);

    waitFor(() -> rowWithText(actions, cancellation) != null);
    click(rowWithText(actions, cancellation).findViewById(R.id.item_other_help_container));
    View submit = activity.findViewById(R.id.ui_view_edit_order_help_other_button);
    assertEquals(View.VISIBLE, submit.getVisibility());
    click(submit);
    return activity;
  }

  @Test public void cancellingThePlacedOrder() throws Exception {
    EditOrderAddRemoveActivity activity = cancel(shadowOf(editFromOrderPage("R200000002")).getNextStartedActivity());

    waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals("canceled", OrderTestSupport.get("orders/R200000002").get("state").getAsString());
    Intent home = shadowOf(activity).getNextStartedActivity();
    assertNotNull(home);
    assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
  }

  private static View shown(View view, int id) {
    if (view.getId() == id && view.isShown()) return view;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = shown(((ViewGroup) view).getChildAt(i), id);
      if (found != null) return found;
    }
    return null;
  }

  @Test public void editingTheItemsOfThePlacedOrder() throws Exception {
    EditOrderAddRemoveActivity activity = Robolectric.buildActivity(EditOrderAddRemoveActivity.class,
        shadowOf(editFromOrderPage("R200000002")).getNextStartedActivity()).setup().get();
    waitFor(() -> activity.order != null);
    click(activity.findViewById(R.id.ui_view_edit_items_button));

    // The cart page edits the placed order: one more of an item is added to it on the server.
    CartActivity cart = Robolectric.buildActivity(CartActivity.class,
        shadowOf(activity).getNextStartedActivity()).setup().get();
    View root = cart.getWindow().getDecorView();
    waitFor(() -> {
      root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, 1080, 8000);
      return shown(root, R.id.ui_view_cart_item_add_button) != null;
    });
    click(shown(root, R.id.ui_view_cart_item_add_button));
    waitFor(() -> {
      try {
        return OrderTestSupport.get("orders/R200000002").get("total_quantity").getAsInt() == 4;
      } catch (Exception e) {
        return false;
      }
    });
    assertEquals(4, OrderTestSupport.get("orders/R200000002").get("total_quantity").getAsInt());
  }

  /** A log-out while the cart edits the placed order leaves that order behind. */
  @Test public void aLogOutWhileEditingLeavesThePlacedOrderBehind() throws Exception {
    EditOrderAddRemoveActivity activity = Robolectric.buildActivity(EditOrderAddRemoveActivity.class,
        shadowOf(editFromOrderPage("R200000002")).getNextStartedActivity()).setup().get();
    waitFor(() -> activity.order != null);
    click(activity.findViewById(R.id.ui_view_edit_items_button));
    ICartApplication app = ICartApplication.getInstance();
    assertEquals("R200000002", app.getActiveOrder().number);

    click(Robolectric.buildActivity(MyAccountActivity.class).setup().get().findViewById(R.id.logout));
    waitFor(() -> !app.isUserLoggedIn());

    Order cart = app.getActiveOrder();
    assertTrue(cart == null || !"R200000002".equals(cart.number));
  }

  @Test public void aDeliveredOrderIsPastItsEditTimeLimit() throws Exception {
    OrderWebContentActivity page = editFromOrderPage("R200000001");

    // The page says the items can no longer be changed, instead of opening the edit page.
    assertNull(shadowOf(page).getNextStartedActivity());
    waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("OrderWebContentActivity") != null);
    assertNotNull(page.getSupportFragmentManager().findFragmentByTag("OrderWebContentActivity"));
  }

  @Test public void aDeliveredOrderIsNotCancelled() throws Exception {
    // The edit page was open when the order was delivered.
    EditOrderAddRemoveActivity activity = cancel(EditOrderAddRemoveActivityRouter
        .newInstance("R200000001", new Date()).create(RuntimeEnvironment.getApplication()));

    // The server refuses; its message is shown and the user stays on the screen.
    waitFor(() -> ShadowToast.getLatestToast() != null);
    assertEquals("The order can no longer be cancelled", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertEquals("complete", OrderTestSupport.get("orders/R200000001").get("state").getAsString());
  }
}
