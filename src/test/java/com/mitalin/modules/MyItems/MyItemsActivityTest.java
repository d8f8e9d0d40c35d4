/*
 * Checks the My items screen against one test server started for the whole class. The favourites
 * tab lists the signed-in user's favourite products with the add-all button shown, and tapping the
 * inspiration tab refills the same list with the store's recipes. Lists fill asynchronously, so
 * each check first polls rowWithText inside waitFor. The second test opens the screen twice: a
 * quantity added and taken back on the first screen must read "0" when a fresh screen loads it
 * again.
 */
package com.mitalin.modules.MyItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.fragments.MyItemsFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My items: the favourites tab lists the products of the user's favourite list
 * (v2/shopping_lists/favorite) at the current store, and the inspiration tab the store's recipes.
 */
@RunWith(RobolectricTestRunner.class)
public class MyItemsActivityTest {

  /**
   * The server is started once per class and stopped after the last test, so whatever one test
   * changes on it, such as a cart quantity, is still there for the tests after it.
   */
  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @Before public void signIn() {
    OrderTestSupport.signIn();
  }

  /**
   * Looks only at the rows the RecyclerView currently has as child views, not at every adapter
   * item, and returns null when none matches; that null is what the waitFor polls rely on.
   * contentEquals compares the shown CharSequence, whether it is a String or styled text.
   */
  private static View rowWithText(RecyclerView list, int textId, String text) {
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView view = list.getChildAt(i).findViewById(textId);
      if (view != null && text.contentEquals(view.getText())) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  @Test public void favouritesAndRecipesOfTheStoreAreListed() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyItemsActivity.class)
        .putExtra("ICartConstant.KEYS.MY_ITEMS_TAB", MyItemsFragment.MyItemsTab.FAVOURITES);
    MyItemsActivity activity = Robolectric.buildActivity(MyItemsActivity.class, intent).setup().get();
    RecyclerView list = activity.findViewById(R.id.list);

    // The seed user's favourites are the variants 1050 and 1070.
    OrderTestSupport.waitFor(() -> rowWithText(list, R.id.item_name, "Free-Range Eggs") != null);
    assertNotNull(rowWithText(list, R.id.item_name, "Fresh Milk"));
    // The adapter holds the two favourites and nothing more, so any third item would fail here.
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.add_all_to_cart).getVisibility());
    assertEquals(MyItemsFragment.MyItemsTab.FAVOURITES, activity.getListType());

    // The tab reuses the same RecyclerView, so the wait looks in list for a recipe title instead
    // of an item name.
    OrderTestSupport.click(activity.findViewById(R.id.tab_inspiration));
    OrderTestSupport.waitFor(() -> rowWithText(list, R.id.inspiration_title, "Fruit Salad") != null);
    assertNotNull(rowWithText(list, R.id.inspiration_title, "Fruit Salad"));
    assertEquals(MyItemsFragment.MyItemsTab.INSPIRATIONS, activity.getListType());
  }

  @Test public void aFavouriteAddedAndTakenBackBeforeItIsSentShowsNoneInTheCartLater() throws Exception {
    OrderTestSupport.signedInCart(0);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyItemsActivity.class)
        .putExtra("ICartConstant.KEYS.MY_ITEMS_TAB", MyItemsFragment.MyItemsTab.FAVOURITES);
    MyItemsActivity first = Robolectric.buildActivity(MyItemsActivity.class, intent).setup().get();
    RecyclerView firstList = first.findViewById(R.id.list);
    OrderTestSupport.waitFor(() -> rowWithText(firstList, R.id.item_name, "Fresh Milk") != null);
    View milk = rowWithText(firstList, R.id.item_name, "Fresh Milk");
    // Add and remove are tapped back to back, before the change has gone to the server.
    OrderTestSupport.click(milk.findViewById(R.id.item_add));
    OrderTestSupport.click(milk.findViewById(R.id.item_remove));
    first.finish();

    // A new screen built from the same intent loads the quantities again, so "0" shows that the
    // add taken back never stayed in the cart.
    MyItemsActivity second = Robolectric.buildActivity(MyItemsActivity.class, intent).setup().get();
    RecyclerView secondList = second.findViewById(R.id.list);
    OrderTestSupport.waitFor(() -> rowWithText(secondList, R.id.item_name, "Fresh Milk") != null);
    TextView quantity = rowWithText(secondList, R.id.item_name, "Fresh Milk").findViewById(R.id.item_quantity);
    assertEquals("0", quantity.getText().toString());
  }
}
