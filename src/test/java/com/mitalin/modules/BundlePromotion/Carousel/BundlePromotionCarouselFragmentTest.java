package com.mitalin.modules.BundlePromotion.Carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Promotion;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import java.lang.reflect.Method;
import java.util.Collections;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 42, bundle picker: the carousel of a product's promotion shows the bundle's name and, once
 * the cart has been updated, the products that the server stand-in bundles for it
 * (promotions/{id}/bundled_products); picking the bundle's product puts it into the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class BundlePromotionCarouselFragmentTest {

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @Before public void signIn() throws Exception {
    OrderTestSupport.signIn();
    // The carousel listens on the app's event bus, which the app sets up (initTracker) among the
    // services it starts once the user has agreed to the privacy policy; only that one is started
    // here, as the others are process-wide and already set up by OrderTestSupport.
    Method initTracker = ICartApplication.class.getDeclaredMethod("initTracker");
    initTracker.setAccessible(true);
    initTracker.invoke(RuntimeEnvironment.getApplication());
  }

  @After public void unpinTheCart() {
    ICartApplication.getInstance().setCurrentOrder(null, 0);
  }

  private static View productNamed(RecyclerView list, String name) {
    for (int i = 0; list != null && i < list.getChildCount(); i++) {
      TextView text = list.getChildAt(i).findViewById(R.id.product_name_text_view);
      if (text != null && name.contentEquals(text.getText())) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  private static int quantityInCart(long variantId) throws Exception {
    JsonObject cart = OrderTestSupport.get("orders/current");
    if (!cart.has("line_items")) {
      return 0;
    }
    for (JsonElement line : cart.getAsJsonArray("line_items")) {
      if (line.getAsJsonObject().get("variant_id").getAsLong() == variantId) {
        return line.getAsJsonObject().get("quantity").getAsInt();
      }
    }
    return 0;
  }

  @Test public void carouselShowsTheBundledProductsOfThePromotion() throws Exception {
    Product product = new Product();
    product.remoteId = 101L;
    Promotion promotion = new Promotion();
    promotion.remoteId = 500L;
    product.promotions = Collections.singletonList(promotion);
    product.displayBannerTexts = Collections.singletonList("Fruit Week: apples on sale");
    Bundle args = new Bundle();
    args.putParcelable("ICartConstant.KEYS.EXTRAS.PRODUCT", product.toParcel());

    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    BundlePromotionCarouselFragment fragment = BundlePromotionCarouselFragment.newInstance(args);
    fragment.show(host.getSupportFragmentManager(), BundlePromotionCarouselFragment.TAG);
    OrderTestSupport.waitFor(() -> fragment.getView() != null);

    View root = fragment.getView();
    assertNotNull(root);
    assertEquals("Fruit Week: apples on sale",
        ((TextView) root.findViewById(R.id.textview_bundle_name)).getText().toString());
    // The carousel opens while the bundle product goes into the user's cart at store 1; the
    // cart's update loads the bundle's products.
    Order cart = ServiceLocator.getService(OrderService.class).getPendingOrders(1).blockingFirst().orders.get(0);
    ICartApplication.getInstance().setCurrentOrder(cart, 1L);
    ICartApplication.getInstance().getEventBus().notifyCurrentOrderSet(this, cart);
    RecyclerView list = root.findViewById(R.id.product_list_bundle).findViewById(R.id.list);
    OrderTestSupport.waitFor(() -> productNamed(list, "Fuji Apple") != null);
    assertNotNull(productNamed(list, "Fuji Apple"));
    // The bundle asks for one item.
    assertEquals(fragment.getString(R.string.add_more_items_bundle, "1"),
        ((TextView) root.findViewById(R.id.textview_bundle_instruction)).getText().toString());

    // Picking the apple (variant 1010) fills the bundle: it goes into the cart and the carousel closes.
    OrderTestSupport.click(productNamed(list, "Fuji Apple").findViewById(R.id.add_to_cart_container));
    OrderTestSupport.waitFor(() -> !fragment.isAdded());
    assertFalse(fragment.isAdded());
    assertEquals(1, quantityInCart(1010L));
  }
}
