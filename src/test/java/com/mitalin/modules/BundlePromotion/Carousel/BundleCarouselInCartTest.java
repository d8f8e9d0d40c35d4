/*
 * Adds carrots to a signed-in user's cart from the category list, which opens the bundle carousel;
 * picking Jasmine Rice there adds it to the same order. Row lookup, carousel access and adding the
 * carrots come from BundlePromotionCarouselFragmentTest, so both tests share one flow. The order
 * is read back from the server by cart number, so the check covers what was stored, not what the
 * screen shows.
 */
package com.mitalin.modules.BundlePromotion.Carousel;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static com.mitalin.modules.BundlePromotion.Carousel.BundlePromotionCarouselFragmentTest.addCarrotsWithoutReplacement;
import static com.mitalin.modules.BundlePromotion.Carousel.BundlePromotionCarouselFragmentTest.awaitBundleRow;
import static com.mitalin.modules.BundlePromotion.Carousel.BundlePromotionCarouselFragmentTest.carousel;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.module.category.CategoryActivity;
import com.mitalin.ui.module.category.CategoryActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In the user's cart (no order pinned for editing): the bundle product added from its
 * category's list opens the carousel with the bundle's products, and the pick goes into the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleCarouselInCartTest extends StartedAppTest {

  @Test public void aBundleProductAddedToTheCartFromItsCategoryOpensItsCarouselWithTheBundlesProducts() throws Exception {
    // The cart number is kept to fetch the stored order at the end.
    String cart = OrderTestSupport.signedInCart(0).number;
    CategoryActivityRouter router = new CategoryActivityRouter(SharedPreferencesManager.getInstance().getStockLocationId());
    router.putTaxonId(10L);
    router.putTaxonName("Fruits & Vegetables");
    CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class,
        router.create(RuntimeEnvironment.getApplication())).setup().get();
    RecyclerView list = activity.findViewById(R.id.ui_view_product_list_recycler_view);
    // Both the Carrots row and the screen's order must be loaded before adding, since the carrots
    // go into that order.
    waitFor(() -> OrderTestSupport.rowWithName(list, "Carrots") != null && activity.order != null);
    addCarrotsWithoutReplacement(activity, list);

    // The bundle's rows load into the carousel asynchronously, so the test waits for the Jasmine
    // Rice row before clicking it.
    View rice = awaitBundleRow(activity, "Jasmine Rice");
    BundlePromotionCarouselFragment fragment = carousel(activity);
    click(rice.findViewById(R.id.add_to_cart_container));
    // The carousel is removed after the pick; reading the order sooner could miss the rice.
    waitFor(() -> !fragment.isAdded());
    JsonObject order = OrderTestSupport.get("orders/" + cart);
    // Two line items: the carrots plus the rice picked from the carousel.
    assertEquals(2, order.getAsJsonArray("line_items").size());
  }
}
