package com.mitalin.modules.BundlePromotion.Carousel;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.ui.module.editorder.EditOrderAddRemoveActivity;
import com.mitalin.ui.module.editorder.EditOrderAddRemoveActivityRouter;
import com.mitalin.ui.module.productlist.ProductListActivity;
import com.mitalin.ui.module.productreplacement.ReplacementProductDialogFragmentRouter;
import com.mitalin.ui.module.searchproductresult.SearchProductResultActivity;
import com.mitalin.ui.module.searchproductresult.SearchProductResultActivityRouter;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Bundle picker: while the user changes the items of a placed order, adding a product of a
 * bundle promotion (promotion 502: carrots with rice, at store 1) from the search results opens
 * the bundle's carousel, which lists the products that the server bundles for it
 * (promotions/{id}/bundled_products); the product picked there goes into the order too.
 */
@RunWith(RobolectricTestRunner.class)
public class BundlePromotionCarouselFragmentTest extends StartedAppTest {

  @Before public void signIn() {
    OrderTestSupport.saveSignedInUser();
  }

  private static int quantityInOrder(long variantId) throws Exception {
    JsonObject order = OrderTestSupport.get("orders/R200000002");
    for (JsonElement line : order.getAsJsonArray("line_items")) {
      if (line.getAsJsonObject().get("variant_id").getAsLong() == variantId) {
        return line.getAsJsonObject().get("quantity").getAsInt();
      }
    }
    return 0;
  }

  static BundlePromotionCarouselFragment carousel(ProductListActivity<?> activity) {
    return (BundlePromotionCarouselFragment) activity.getSupportFragmentManager()
        .findFragmentByTag(BundlePromotionCarouselFragment.TAG);
  }

  static View bundleRow(ProductListActivity<?> activity, String name) {
    BundlePromotionCarouselFragment carousel = carousel(activity);
    if (carousel == null || carousel.getView() == null) return null;
    RecyclerView list = carousel.getView().findViewById(R.id.product_list_bundle).findViewById(R.id.list);
    return OrderTestSupport.rowWithText(list, R.id.product_name_text_view, name);
  }

  /** The carousel's row of the product, once the carousel shows it. */
  static View awaitBundleRow(ProductListActivity<?> activity, String name) throws InterruptedException {
    for (int i = 0; i < 40 && bundleRow(activity, name) == null; i++) {
      ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
      Thread.sleep(100);
    }
    return bundleRow(activity, name);
  }

  /** Adds the low-stock carrots from the list: "Other options", then "Do not replace". */
  static void addCarrotsWithoutReplacement(ProductListActivity<?> activity, RecyclerView list) throws Exception {
    click(OrderTestSupport.rowWithName(list, "Carrots").findViewById(R.id.ui_view_product_list_add_to_cart_button));
    DialogFragment replacement = (DialogFragment) activity.getSupportFragmentManager()
        .findFragmentByTag(ReplacementProductDialogFragmentRouter.class.getSimpleName());
    View window = replacement.getDialog().getWindow().getDecorView();
    waitFor(() -> OrderTestSupport.shownView(window, R.id.ui_view_other_options_button) != null);
    click(OrderTestSupport.shownView(window, R.id.ui_view_other_options_button));
    click(OrderTestSupport.shownView(window, R.id.ui_view_do_not_replace));
  }

  @Test public void aBundleProductAddedToAPlacedOrderOpensItsCarouselWhosePickGoesIntoTheOrder() throws Exception {
    // The live order's edit page: new items are added to it in the cart (the order is pinned).
    EditOrderAddRemoveActivity edit = Robolectric.buildActivity(EditOrderAddRemoveActivity.class,
        EditOrderAddRemoveActivityRouter.newInstance("R200000002", new Date(System.currentTimeMillis() + 86400000L))
            .create(RuntimeEnvironment.getApplication())).setup().get();
    TextView editTime = edit.findViewById(R.id.ui_view_edit_time_textview);
    waitFor(() -> editTime.getText().length() > 0);
    click(edit.findViewById(R.id.ui_view_add_new_items_button));

    // Carrots, found by a search in the store, are low in stock: adding them asks first what may
    // replace them.
    SearchProductResultActivity activity = Robolectric.buildActivity(SearchProductResultActivity.class,
        new SearchProductResultActivityRouter(1L, "carrot", 1L).create(RuntimeEnvironment.getApplication()))
        .setup().get();
    RecyclerView list = activity.findViewById(R.id.ui_view_product_list_recycler_view);
    waitFor(() -> OrderTestSupport.rowWithName(list, "Carrots") != null && activity.order != null);
    addCarrotsWithoutReplacement(activity, list);

    // The carousel opens as the carrots go into the order, whose update (after its one-second edit
    // window) loads the bundle's products.
    awaitBundleRow(activity, "Jasmine Rice");
    View root = carousel(activity).getView();
    assertEquals("Bundle: carrots with rice",
        ((TextView) root.findViewById(R.id.textview_bundle_name)).getText().toString());
    // The bundle asks for one item.
    TextView instruction = root.findViewById(R.id.textview_bundle_instruction);
    waitFor(() -> instruction.getText().length() > 0);
    assertEquals(activity.getString(R.string.add_more_items_bundle, "1"), instruction.getText().toString());

    // Picking the rice (variant 1080) fills the bundle: it goes into the order and the carousel closes.
    BundlePromotionCarouselFragment fragment = carousel(activity);
    click(bundleRow(activity, "Jasmine Rice").findViewById(R.id.add_to_cart_container));
    waitFor(() -> !fragment.isAdded());
    assertFalse(fragment.isAdded());
    assertEquals(1, quantityInOrder(1040L));
    assertEquals(1, quantityInOrder(1080L));
  }
}
