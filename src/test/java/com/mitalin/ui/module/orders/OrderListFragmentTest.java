package com.mitalin.ui.module.orders;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The orders tab: the signed-in user's live order and finished order (v2/orders/mine) are
 * listed, and a tap opens the order's page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {

  @Before public void signIn() throws Exception {
    // A server of its own for each test: what a test changes (a cancelled order, a refreshed
    // token) stays in it.
    OrderTestSupport.startServer();
    OrderTestSupport.signIn();
  }

  @After public void stopServer() {
    OrderTestSupport.stopServer();
  }

  private static View rowWithNumber(RecyclerView list, String number) {
    list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 720, 4000);
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView view = list.getChildAt(i).findViewById(R.id.ui_view_item_order_list_number);
      if (view != null && number.contentEquals(view.getText())) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  @Test public void listsTheActiveAndFinishedOrdersAndOpensOne() throws Exception {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    activity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, new OrderListFragment()).commitNow();
    RecyclerView list = activity.findViewById(R.id.ui_view_order_list_recycler_view);

    waitFor(() -> rowWithNumber(list, "R200000001") != null);
    // R200000002 is placed and not delivered yet; R200000001 was delivered.
    assertNotNull(rowWithNumber(list, "R200000002"));

    click(rowWithNumber(list, "R200000001"));
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(OrderWebContentActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("R200000001", next.getStringExtra("order_number"));
  }
}
