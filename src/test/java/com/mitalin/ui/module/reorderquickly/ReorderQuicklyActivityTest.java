package com.mitalin.ui.module.reorderquickly;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.ui.module.pastorder.detail.PastOrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 63, reordering: the past orders tab lists the orders placed (orders/past_order) and opens
 * one; the past items tab lists what was bought in the store (orders/past_items).
 */
@RunWith(RobolectricTestRunner.class)
public class ReorderQuicklyActivityTest {

  @Before public void signIn() throws Exception {
    // A server of its own for each test: what a test changes (a cancelled order, a refreshed
    // token) stays in it.
    OrderTestSupport.startServer();
    OrderTestSupport.signIn();
  }

  @After public void stopServer() {
    OrderTestSupport.stopServer();
  }

  static View rowWithText(RecyclerView list, int textId, String text) {
    list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 720, 4000);
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView view = list.getChildAt(i).findViewById(textId);
      if (view != null && view.getText().toString().contains(text)) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  static View rowWithName(RecyclerView list, String name) {
    return rowWithText(list, R.id.ui_view_product_list_product_name_text_view, name);
  }

  @Test public void thePastOrdersTabOpensAnOrder() throws Exception {
    Intent intent = new ReorderQuicklyActivityRouter(1L).create(RuntimeEnvironment.getApplication());
    ReorderQuicklyActivity activity =
        Robolectric.buildActivity(ReorderQuicklyActivity.class, intent).setup().get();

    waitFor(() -> {
      RecyclerView list = activity.findViewById(R.id.ui_view_past_orders_list);
      return list != null && rowWithText(list, R.id.ui_view_item_past_order_stocklocation, "Green Grocer Bangsar") != null;
    });
    click(rowWithText(activity.findViewById(R.id.ui_view_past_orders_list),
        R.id.ui_view_item_past_order_stocklocation, "Green Grocer Bangsar")
        .findViewById(R.id.ui_view_item_past_order_list_container));

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(PastOrderDetailActivity.class.getName(), next.getComponent().getClassName());
    assertNotNull(next.getStringExtra("order_number"));
  }
  @Test public void thePastItemsTabListsWhatWasBoughtInTheStore() throws Exception {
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
