/*
 * Checks the recipe list against a server that runs once for the whole class. Its host is put in a
 * system property before any activity is built. The local waitFor pumps the main looper while
 * polling, and rowNamed finds a list row by its title. The test waits for the "Fruit Salad" row
 * and taps it. It then takes the intent Robolectric recorded instead of launching it, and builds
 * the detail screen from that same intent to check what it shows.
 */
package com.mitalin.ui.module.recipelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.apiserver.ApiServer;
import com.mitalin.ui.module.recipedetail.RecipeDetailActivity;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Recipes: the recipe list shows the recipes that the server stand-in answers, and a
 * tapped recipe opens its detail with its time, portion, difficulty and ingredients.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeListActivityTest {

  private static ApiServer server;

  @BeforeClass public static void startServer() throws Exception {
    server = new ApiServer();
    // The address start() returns ends in "/api/"; replaceFirst removes that suffix so the
    // property keeps only the part before it. An address without that ending is kept whole.
    System.setProperty("mitalin.api.host", server.start().replaceFirst("/api/$", ""));
  }

  @AfterClass public static void stopServer() {
    server.shutdown();
  }

  /**
   * Polls at most 200 times, 25 ms apart, about five seconds in all. Each round idles the main
   * looper so posted callbacks and deliveries run. The last idle runs even after a timeout.
   * Nothing fails here; the assertions that follow do.
   */
  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Only attached children are scanned, so a row off screen is not found. contentEquals compares
   * the title's text whatever CharSequence type it is. Returns null when no row matches.
   */
  private static View rowNamed(RecyclerView list, String name) {
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView title = list.getChildAt(i).findViewById(R.id.inspiration_title);
      if (title != null && name.contentEquals(title.getText())) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  @Test public void tappedRecipeOpensItsDetail() throws Exception {
    Intent intent = new RecipeListActivityRouter("home screen").create(RuntimeEnvironment.getApplication());
    RecipeListActivity activity = Robolectric.buildActivity(RecipeListActivity.class, intent).setup().get();
    RecyclerView list = activity.findViewById(R.id.recipe_list);

    waitFor(() -> rowNamed(list, "Fruit Salad") != null);
    View row = rowNamed(list, "Fruit Salad");
    assertNotNull(row);
    // The progress view is hidden once the recipes have arrived.
    assertEquals(View.GONE, activity.findViewById(R.id.recipe_list_progress).getVisibility());

    row.performClick();
    // Robolectric records the intent instead of starting the activity, so the detail is built by
    // hand below.
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(RecipeDetailActivity.class.getName(), opened.getComponent().getClassName());
    // The default -1 makes a missing extra fail this check.
    assertEquals(900L, opened.getLongExtra("recipe_id", -1));

    RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, opened).setup().get();
    TextView time = detail.findViewById(R.id.ui_view_detail_recipe_information_time);
    // The detail loads its recipe asynchronously; the time text stays empty until then.
    waitFor(() -> time.getText().length() > 0);
    assertEquals("10 min", time.getText().toString());
    assertEquals("Easy", ((TextView) detail.findViewById(R.id.ui_view_detail_recipe_information_difficulty)).getText().toString());
    assertEquals(View.VISIBLE, detail.findViewById(R.id.ui_view_detail_recipe_content).getVisibility());
    RecyclerView ingredients = detail.findViewById(R.id.ui_view_detail_recipe_product_list);
    assertEquals(3, ingredients.getAdapter().getItemCount());
  }
}
