/*
 * Opens the reorder screen for store 1 with a saved signed-in user. The first test uses the
 * default tab, finds the past order from Green Grocer Bangsar, and clicks its container. It then
 * checks that the detail screen is started with an order number. The second test keeps the
 * activity controller so it can recreate the screen and check the list again. The third test opens
 * tab position 1 and waits for "Fresh Milk" among the past items.
 */
package com.mitalin.ui.module.reorderquickly;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.rowWithName;
import static com.mitalin.OrderTestSupport.rowWithText;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.ui.module.pastorder.detail.PastOrderDetailActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Reordering: the past orders tab lists the orders placed (orders/past_order) and opens
 * one; the past items tab lists what was bought in the store (orders/past_items).
 */
@RunWith(RobolectricTestRunner.class)
public class ReorderQuicklyActivityTest extends StartedAppTest {

  /**
   * Runs before every test, so each screen is built with the user already saved.
   */
  @Before public void signIn() {
    OrderTestSupport.saveSignedInUser();
  }

  @Test public void thePastOrdersTabOpensAnOrder() throws Exception {
    Intent intent = new ReorderQuicklyActivityRouter(1L).create(RuntimeEnvironment.getApplication());
    ReorderQuicklyActivity activity =
        Robolectric.buildActivity(ReorderQuicklyActivity.class, intent).setup().get();

    // The list is looked up inside the condition because a tab's view may not exist yet; a null
    // list just means "not yet".
    waitFor(() -> {
      RecyclerView list = activity.findViewById(R.id.ui_view_past_orders_list);
      return list != null && rowWithText(list, R.id.ui_view_item_past_order_stocklocation, "Green Grocer Bangsar") != null;
    });
    // The click goes to the row's container view, which carries the click handling, not the row
    // itself.
    click(rowWithText(activity.findViewById(R.id.ui_view_past_orders_list),
        R.id.ui_view_item_past_order_stocklocation, "Green Grocer Bangsar")
        .findViewById(R.id.ui_view_item_past_order_list_container));

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(PastOrderDetailActivity.class.getName(), next.getComponent().getClassName());
    // Only the presence of the order number is checked, not its value.
    assertNotNull(next.getStringExtra("order_number"));
  }
  /** Turning the screen keeps the first page of past orders listed. */
  @Test public void thePastOrdersStayListedWhenTheScreenTurns() throws Exception {
    // The controller is kept because recreate() needs it. screen.get() inside the condition reads
    // whichever activity instance is current.
    ActivityController<ReorderQuicklyActivity> screen = Robolectric.buildActivity(ReorderQuicklyActivity.class,
        new ReorderQuicklyActivityRouter(1L).create(RuntimeEnvironment.getApplication())).setup();
    BooleanSupplier listed = () -> {
      RecyclerView list = screen.get().findViewById(R.id.ui_view_past_orders_list);
      return list != null && rowWithText(list, R.id.ui_view_item_past_order_stocklocation, "Green Grocer Bangsar") != null;
    };
    waitFor(listed);
    // recreate() destroys the activity and builds a new one from its saved state, as a
    // configuration change does.
    screen.recreate();
    // The same condition must hold again, now against the recreated instance.
    OrderTestSupport.await(listed);
  }
  @Test public void thePastItemsTabListsWhatWasBoughtInTheStore() throws Exception {
    // Tab position 1 opens the past items tab instead of the default past orders tab.
    Intent intent = new ReorderQuicklyActivityRouter(1L).putTabPosition(1)
        .create(RuntimeEnvironment.getApplication());
    ReorderQuicklyActivity activity =
        Robolectric.buildActivity(ReorderQuicklyActivity.class, intent).setup().get();

    waitFor(() -> {
      RecyclerView list = activity.findViewById(R.id.component_past_item);
      return list != null && rowWithName(list, "Fresh Milk") != null;
    });
    assertNotNull(rowWithName(activity.findViewById(R.id.component_past_item), "Fresh Milk"));
  }}
