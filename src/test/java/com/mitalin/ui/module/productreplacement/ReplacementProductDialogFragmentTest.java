/*
 * Tests the replacement dialog shown over the cart screen, checking the result on the server's
 * order through OrderService. Before each test a signed-in cart with two items is made the app's
 * current order for store 1 and CartActivity is opened to host the dialog. Tests build the dialog
 * through its router with a line item or a product, tap through other options, and then read the
 * saved replacement preference or the views. otherOptions, find, row and shows do the shared work:
 * showing the dialog, tapping other options, and finding views in the dialog's window by id or by
 * the text they show.
 */
package com.mitalin.ui.module.productreplacement;

import static com.mitalin.OrderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.ReplacementPreference;
import com.mitalin.snowflakes.hoverfly.models.UpdateReplacementLineItem;
import com.mitalin.snowflakes.hoverfly.models.UpdateReplacements;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.snowflakes.hoverfly.services.Recommendation.RecommendationService;
import com.mitalin.ui.module.cart.CartActivity;
import com.mitalin.ui.module.cart.CartActivityRouter;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A cart line's replacement is one of the store's similar products (w2v-substitute),
 * chosen from the full list, confirmed, and saved on the line
 * (POST orders/{n}/line_items/{id}/replacement_preferences); a low-stock product added to the
 * cart (job 46's AddToCartTask) carries the replacement chosen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplacementProductDialogFragmentTest extends StartedAppTest {

  /**
   * Set in openTheCart: the app, the order service, the cart order and the cart screen that each
   * test uses.
   */
  private ICartApplication app;
  private OrderService orders;
  private Order filled;
  private CartActivity screen;

  @Before public void openTheCart() {
    app = (ICartApplication) RuntimeEnvironment.getApplication();
    filled = OrderTestSupport.signedInCart(2);
    orders = ServiceLocator.getService(OrderService.class);
    // The cart becomes the app's current order for store 1 before CartActivity opens for its
    // number.
    app.setCurrentOrder(filled, 1L);
    screen = Robolectric.buildActivity(CartActivity.class,
        CartActivityRouter.newInstance(filled.number).create(app)).setup().get();
  }

  @Test
  public void aSimilarProductChosenIsTheLinesReplacement() throws Exception {
    LineItem line = filled.lineItems.get(0);
    // As the shopper notes popup of the line opens it.
    ReplacementProductDialogFragment dialog = new ReplacementProductDialogFragmentRouter(
        "shopper notes", filled.number, 0, "cart").putLineItem(line.toParcel()).create();
    dialog.show(screen.getSupportFragmentManager(), ReplacementProductDialogFragment.class.getSimpleName());
    // Waits until the dialog's view exists and a product row is shown, so the taps below find
    // their targets.
    await(() -> dialog.getView() != null && find(dialog, R.id.ui_view_product_list_ripple) != null);

    // Other options, choose a product: the full list of similar products.
    OrderTestSupport.click(find(dialog, R.id.ui_view_other_options_button));
    OrderTestSupport.click(find(dialog, R.id.ui_view_select_product_replacement));
    // The row's tap area is returned, not the row itself; a row that is not laid out gives null.
    View grapes = row((ViewGroup) find(dialog, R.id.ui_view_choose_product_replacement_recycler), "Red Grapes");
    OrderTestSupport.click(grapes);
    OrderTestSupport.click(find(dialog, R.id.ui_view_confirm_button));

    await(() -> orders.getOrder(filled.number, null).blockingFirst().lineItems.get(0).replacementPreference != null);
    ReplacementPreference saved = orders.getOrder(filled.number, null).blockingFirst()
        .lineItems.get(0).replacementPreference;
    // Choosing a specific product saves a by_sku preference with that product's variant, 1020.
    assertEquals("by_sku", saved.replacementPreferenceType);
    assertEquals(Long.valueOf(1020L), saved.replacementVariantId);
  }

  /** A search sent twice from the product list keeps the list's footer. */
  @Test
  public void aSearchSentTwiceKeepsTheFooter() throws Exception {
    LineItem line = filled.lineItems.get(0);
    ReplacementProductDialogFragment dialog = otherOptions(new ReplacementProductDialogFragmentRouter(
        "shopper notes", filled.number, 0, "cart").putLineItem(line.toParcel()).putStockLocationId(1L));
    OrderTestSupport.click(find(dialog, R.id.ui_view_select_product_replacement));
    // The full list must have loaded before searching, so the search replaces a loaded list.
    await(() -> row((ViewGroup) find(dialog, R.id.ui_view_choose_product_replacement_recycler), "Red Grapes") != null);

    EditText input = (EditText) find(dialog, R.id.ui_view_item_search_choose_replacement_text_input);
    input.setText("milk");
    // The same search is sent twice in a row; the footer must still be there after the second
    // result, an empty one here.
    input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    await(() -> find(dialog, R.id.ui_view_item_choose_replacement_product_empty_title) != null);

    assertTrue(find(dialog, R.id.ui_view_item_footer_choose_replacement_title) != null);
  }

  /**
   * A line left to the shopper on the replacement screen (job 68 sends no pick type) opens its
   * shopper's pick with similar price chosen.
   */
  @Test
  public void aLineLeftToTheShopperOpensWithSimilarPrice() throws Exception {
    UpdateReplacementLineItem byShopper = new UpdateReplacementLineItem();
    byShopper.variantId = filled.lineItems.get(0).variantId;
    byShopper.replacementType = "by_shopper";
    UpdateReplacements update = new UpdateReplacements();
    update.updateReplacementLineItems.add(byShopper);
    update.isChatPreferred = false;
    orders.updateReplacements(filled.number, update).blockingFirst();
    LineItem line = orders.getOrder(filled.number, null).blockingFirst().lineItems.get(0);

    ReplacementProductDialogFragment dialog = otherOptions(new ReplacementProductDialogFragmentRouter(
        "shopper notes", filled.number, 0, "cart").putLineItem(line.toParcel()));
    OrderTestSupport.click(find(dialog, R.id.ui_view_let_shopper_pick));

    // With no pick type saved, similar price is the choice shown.
    assertTrue(((RadioButton) find(dialog, R.id.ui_view_radio_button_product_similiar_prices)).isChecked());
  }

  /** A low-stock product is added to the cart with the shopper's pick as its replacement. */
  @Test
  public void aLowStockProductIsAddedWithTheShoppersPick() throws Exception {
    Product apple = null;
    // Among the substitute recommendations, the product whose variant is 1010 is kept; apple stays
    // null if none matches.
    for (Product product : ServiceLocator.getService(RecommendationService.class)
        .fetchSubstituteRecommendation(1L, 1000L, 1).blockingFirst().products) {
      if (product.getVariant().remoteId == 1010L) apple = product;
    }
    // As the product list opens it when a low-stock product is added.
    ReplacementProductDialogFragment dialog = otherOptions(new ReplacementProductDialogFragmentRouter(
        "category", filled.number, 0, "plp").putProduct(apple.toParcel()).putStockLocationId(1L));

    OrderTestSupport.click(find(dialog, R.id.ui_view_let_shopper_pick));
    OrderTestSupport.click(find(dialog, R.id.container_same_brand_antoher_size));
    OrderTestSupport.click(find(dialog, R.id.ui_view_confirm_preference_button));

    // The cart edit goes out when its one-second edit window (AutoSubmitCartEditedTimer) ends.
    for (int i = 0; i < 40 && (added(1010L) == null || added(1010L).replacementPreference == null); i++) {
      ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
      Thread.sleep(100);
    }
    assertTrue("not added", added(1010L) != null);
    // One unit is added, with a by_shopper preference and same_brand_dif_size as its pick type.
    assertEquals(Integer.valueOf(1), added(1010L).quantity);
    assertEquals("by_shopper", added(1010L).replacementPreference.replacementPreferenceType);
    assertEquals("same_brand_dif_size", added(1010L).replacementPreference.shopperPickType);
  }

  /** Shows the dialog that the router makes and taps its other options. */
  private ReplacementProductDialogFragment otherOptions(ReplacementProductDialogFragmentRouter router)
      throws Exception {
    // Shows the dialog on the cart screen, waits for the other-options button, and taps it, so
    // every caller starts at the options.
    ReplacementProductDialogFragment dialog = router.create();
    dialog.show(screen.getSupportFragmentManager(), ReplacementProductDialogFragment.class.getSimpleName());
    await(() -> dialog.getView() != null && find(dialog, R.id.ui_view_other_options_button) != null);
    OrderTestSupport.click(find(dialog, R.id.ui_view_other_options_button));
    return dialog;
  }

  /**
   * Fetches the order anew on each call and returns its first line with this variant, or null if
   * none.
   */
  private LineItem added(long variantId) {
    for (LineItem line : orders.getOrder(filled.number, null).blockingFirst().lineItems) {
      if (line.variantId == variantId) return line;
    }
    return null;
  }

  /** The tap area of the list's product row that shows the name. */
  private static View row(ViewGroup list, String name) {
    // Only rows attached to the list are searched, so a row scrolled out of view is not found.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (shows(list.getChildAt(i), name)) {
        return list.getChildAt(i).findViewById(R.id.ui_view_product_list_ripple);
      }
    }
    return null;
  }

  /**
   * Depth-first search for a TextView whose text equals the given text exactly.
   */
  private static boolean shows(View view, String text) {
    if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  private static View find(ReplacementProductDialogFragment dialog, int id) {
    // Searches the dialog window's decor view, because the dialog's views are not in the
    // activity's own view tree.
    return OrderTestSupport.shownView(dialog.getDialog().getWindow().getDecorView(), id);
  }
}
