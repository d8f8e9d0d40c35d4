/*
 * Drives the rating screen for order R200000001 end to end and then checks the server's stored
 * copy of that order. Each test gets its own server and a signed-in user, and the server is
 * stopped afterwards. The helper ratingBar forces a layout pass so the list builds its rows and
 * the first rating bar can be found. The test sets five stars, submits, waits for the screen to
 * finish, and reads the order back to check the one rating it now holds.
 */
package com.mitalin.ui.module.rating;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.ui.module.rating.general.GeneralRatingActivity;
import com.mitalin.ui.module.rating.general.GeneralRatingActivityRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rating an order: the stars given to a delivered order are sent (orders/{n}/rate) and the
 * screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralRatingActivityTest {

  @Before public void signIn() throws Exception {
    // A server of its own for each test: what a test changes (a cancelled order, a refreshed
    // token) stays in it.
    OrderTestSupport.startServer();
    OrderTestSupport.signIn();
  }

  @After public void stopServer() {
    OrderTestSupport.stopServer();
  }

  /**
   * Robolectric lays nothing out unless asked, so the list is measured at exactly 720 by 4000
   * pixels and laid out to create and bind its visible rows. Only then can findViewById reach a
   * rating bar. This is null while the items have not loaded, which is why the test polls it.
   */
  private static RatingBar ratingBar(RecyclerView list) {
    list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 720, 4000);
    return list.findViewById(R.id.ui_view_rating_bar);
  }

  /**
   * Fetches the order from the server. An order without a "ratings" member gives an empty array,
   * so the size check fails on its value rather than on a null.
   */
  private static JsonArray ratingsOf(String orderNumber) throws Exception {
    JsonObject order = OrderTestSupport.get("orders/" + orderNumber);
    return order.has("ratings") ? order.getAsJsonArray("ratings") : new JsonArray();
  }

  @Test public void theStarsOfTheDeliveredOrderAreSent() throws Exception {
    Intent intent = new GeneralRatingActivityRouter("Rate your order").putOrderNumber("R200000001")
        .create(RuntimeEnvironment.getApplication());
    GeneralRatingActivity activity =
        Robolectric.buildActivity(GeneralRatingActivity.class, intent).setup().get();
    RecyclerView list = activity.findViewById(R.id.ui_view_rating_item_recycler_view);

    // The rating items arrive asynchronously, so the bar exists only once they have loaded and
    // been laid out.
    waitFor(() -> ratingBar(list) != null);
    ratingBar(list).setRating(5f);
    click(activity.findViewById(R.id.ui_view_submit_button_rating));

    // Submitting runs in the background; the screen finishes only after it, so the server is read
    // only after that.
    waitFor(activity::isFinishing);
    assertTrue(activity.isFinishing());
    JsonArray ratings = ratingsOf("R200000001");
    // One bar set and one submission give exactly one stored rating.
    assertEquals(1, ratings.size());
    assertEquals(5, ratings.get(0).getAsJsonObject().get("stars").getAsInt());
    assertEquals("order_delivered", ratings.get(0).getAsJsonObject().get("category_name").getAsString());
  }
}
