/*
 * Robolectric tests of the store home screen. They share one server, started once for the class,
 * and each test signs in first. Each test opens StoreHomeActivity through the router with source
 * section "home" and polls until the content it needs is shown. It then finds a view by its text
 * or id, taps it, and checks the intent recorded for the next started activity. Some tests also
 * build that activity from the intent to follow the flow one screen further. categoryTile searches
 * the view tree for a category tile, and layOut gives the home list the room it needs to bind all
 * of its sections.
 */
package com.mitalin.ui.module.storehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.modules.MyItems.MyItemsActivity;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.module.category.CategoryActivity;
import com.mitalin.ui.module.productdetail.ProductDetailActivity;
import com.mitalin.ui.module.promotion.EWalletPromotionDetailActivity;


import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Store home: the chosen store's categories are shown on its home, and a tapped one opens
 * its products, where a tapped product opens its detail; a tapped e-wallet promotion opens its
 * detail (job 60).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeActivityTest {

  /**
   * One server serves every test in the class and is started before any of them.
   */
  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  /**
   * Shuts down the shared server after the last test.
   */
  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  /**
   * Each test starts signed in.
   */
  @Before public void signIn() {
    OrderTestSupport.signIn();
  }

  /** The store home's sections, laid out at a phone's width and tall enough for every section. */
  private static View layOut(View home) {
    // Both sizes are EXACTLY, so the list gets a fixed phone width and a height of 8000. A
    // RecyclerView binds only the rows that fit its height, so a shorter layout would leave lower
    // sections, such as the category tiles, unbound and impossible to find.
    home.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
    // Measuring alone places nothing, so the views are laid out at the measured size before they
    // are searched.
    home.layout(0, 0, 1080, 8000);
    return home;
  }

  /** The category tile (its clickable item_category_menu view) that shows the name. */
  private static View categoryTile(View view, String name) {
    // The match uses contains, so a text that includes the name, not only one equal to it, counts
    // as that category.
    if (view instanceof TextView && view.getId() == R.id.ui_view_item_category_menu_text
        && ((TextView) view).getText().toString().contains(name)) {
      // Walks up from the matching text to its item_category_menu ancestor, which is the view that
      // takes the tap. If there is no such ancestor, the TextView has no children to search, so
      // this branch ends in null.
      for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
        if (((View) p).getId() == R.id.item_category_menu) {
          return (View) p;
        }
      }
    }
    // Depth-first search in child order, so the first tile found in that order wins.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        // Recursion on each child, stopping at the first non-null result.
        View found = categoryTile(((ViewGroup) view).getChildAt(i), name);
        if (found != null) {
          return found;
        }
      }
    }
    // Null means no tile with that name is bound yet, which is what the polling callers wait on.
    return null;
  }

  /** A row whose own binding takes the tap (StaticViewHolder): "My list" opens the user's lists. */
  @Test public void myListRowOpensTheLists() throws Exception {
    // Every test opens the store home from the same routed intent.
    Intent intent = StoreHomeActivityRouter.newInstance().putSourceSection("home")
        .create(RuntimeEnvironment.getApplication());
    StoreHomeActivity activity = Robolectric.buildActivity(StoreHomeActivity.class, intent).setup().get();
    View home = activity.findViewById(R.id.ui_view_store_home_recycler_view);

    // The rows come from a load, so the text is awaited before the test asserts on it or taps it.
    OrderTestSupport.waitFor(() -> OrderTestSupport.shownText(home, "My list") != null);
    assertNotNull(OrderTestSupport.shownText(home, "Search this store"));
    // The tap goes to the text's parent, the row itself, because the row's binding holds the click
    // handler.
    OrderTestSupport.click((View) OrderTestSupport.shownText(home, "My list").getParent());

    // getNextStartedActivity returns the intent that the tap started.
    assertEquals(MyItemsActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void eWalletPromotionCardOpensItsDetail() throws Exception {
    Intent intent = StoreHomeActivityRouter.newInstance().putSourceSection("home")
        .create(RuntimeEnvironment.getApplication());
    StoreHomeActivity activity = Robolectric.buildActivity(StoreHomeActivity.class, intent).setup().get();
    View home = activity.findViewById(R.id.ui_view_store_home_recycler_view);
    // The payment promotions row is found through its first card's text.
    OrderTestSupport.waitFor(() -> OrderTestSupport.shownText(home, "RM10 off with Bank Card") != null);
    // The payment promotions' row, swiped on to its second card, the e-wallet's.
    View cards = OrderTestSupport.shownText(home, "RM10 off with Bank Card");
    while (!(cards instanceof RecyclerView)) cards = (View) cards.getParent();
    ((RecyclerView) cards).scrollToPosition(1);
    // After scrolling, the second card binds asynchronously, so its text is awaited.
    OrderTestSupport.waitFor(() -> OrderTestSupport.shownText(home, "RM5 cashback with your e-wallet") != null);
    View card = OrderTestSupport.shownText(home, "RM5 cashback with your e-wallet");
    while (card.getId() != R.id.item_newsfeed_preview_ccewallet) card = (View) card.getParent();
    // The click goes to the card's item_newsfeed_preview_ccewallet view, found by walking up from
    // the text.
    OrderTestSupport.click(card);

    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(EWalletPromotionDetailActivity.class.getName(), opened.getComponent().getClassName());
    // The detail screen is built from the recorded intent to check what it shows.
    EWalletPromotionDetailActivity detail =
        Robolectric.buildActivity(EWalletPromotionDetailActivity.class, opened).setup().get();
    assertNotNull(OrderTestSupport.shownText(detail.getWindow().getDecorView(), "Pay with a linked e-wallet"));
  }

  @Test public void categoryOfTheStoreOpensItsProducts() throws Exception {
    Intent intent = StoreHomeActivityRouter.newInstance().putSourceSection("home")
        .create(RuntimeEnvironment.getApplication());
    StoreHomeActivity activity = Robolectric.buildActivity(StoreHomeActivity.class, intent).setup().get();
    View home = activity.findViewById(R.id.ui_view_store_home_recycler_view);

    // layOut is run on every poll, so sections that have just loaded are laid out and bound before
    // the tile search.
    OrderTestSupport.waitFor(() -> categoryTile(layOut(home), "Dairy & Eggs") != null);
    View dairy = categoryTile(layOut(home), "Dairy & Eggs");
    assertNotNull(dairy);
    OrderTestSupport.click(dairy);

    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
    // The category id travels as a Long under "taxonId"; this is the id of the tapped category.
    assertEquals(Long.valueOf(20), opened.getSerializableExtra("taxonId"));

    // The category's screen lists its products; a tap on one (its card) opens its detail.
    CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, opened).setup().get();
    RecyclerView products = category.findViewById(R.id.ui_view_product_list_recycler_view);
    // Waits until the first row exists and its ripple has a height, so the tap lands on a laid-out
    // card.
    OrderTestSupport.waitFor(() -> products.getChildCount() > 0
        && products.getChildAt(0).findViewById(R.id.ui_view_product_list_ripple).getHeight() > 0);
    View row = products.getChildAt(0);
    OrderTestSupport.click(row.findViewById(R.id.ui_view_product_list_ripple));
    Intent detail = shadowOf(category).getNextStartedActivity();
    assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
    // The product comes back through BaseParcel. Its name equal to the tapped row's name shows
    // that the tapped product was the one sent.
    Product product = BaseParcel.fromParcel(detail.getParcelableExtra("product"));
    assertEquals(((TextView) row.findViewById(R.id.ui_view_product_list_product_name_text_view)).getText().toString(),
        product.name);
  }
}
