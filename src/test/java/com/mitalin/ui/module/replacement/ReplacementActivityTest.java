package com.mitalin.ui.module.replacement;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.ui.component.replacement.ReplacementComponent;
import com.mitalin.ui.event.userinteractionevent.OnScrolled;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 68, deciding replacements: an order without a "contact me" default is submitted as "let the
 * shopper pick" for each of its items (line_items/update_replacements).
 */
@RunWith(RobolectricTestRunner.class)
public class ReplacementActivityTest {

  @Before public void signIn() throws Exception {
    // A server of its own for each test: what a test changes (a cancelled order, a refreshed
    // token) stays in it.
    OrderTestSupport.startServer();
    OrderTestSupport.signIn();
  }

  @After public void stopServer() {
    OrderTestSupport.stopServer();
  }

  private static boolean allReplacedBy(String type) throws Exception {
    for (JsonElement e : OrderTestSupport.get("orders/R200000002").getAsJsonArray("line_items")) {
      JsonObject line = e.getAsJsonObject();
      if (!line.has("replacement_preference")
          || !type.equals(line.getAsJsonObject("replacement_preference").get("replacement_preference_type").getAsString())) {
        return false;
      }
    }
    return true;
  }

  @Test public void theItemsAreLeftToTheShopper() throws Exception {
    Intent intent = ReplacementActivityRouter.newInstance("R200000002").create(RuntimeEnvironment.getApplication());
    ReplacementActivity activity = Robolectric.buildActivity(ReplacementActivity.class, intent).setup().get();
    waitFor(() -> activity.order != null);
    assertEquals(2, activity.order.lineItems.size());

    // Submitting is possible once the list has been scrolled through.
    activity.getEventObservable().emit(ReplacementComponent.class, new OnScrolled());
    waitFor(() -> activity.findViewById(R.id.ui_view_submit_button_replacement).isEnabled());
    click(activity.findViewById(R.id.ui_view_submit_button_replacement));

    waitFor(() -> {
      try {
        return allReplacedBy("by_shopper");
      } catch (Exception e) {
        return false;
      }
    });
    assertTrue(allReplacedBy("by_shopper"));
  }
}
