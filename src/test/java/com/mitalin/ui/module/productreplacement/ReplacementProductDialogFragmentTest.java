package com.mitalin.ui.module.productreplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.ReplacementPreference;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.snowflakes.hoverfly.services.Recommendation.RecommendationService;
import com.mitalin.ui.module.cart.CartActivity;
import com.mitalin.ui.module.cart.CartActivityRouter;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 50: a cart line's replacement is one of the store's similar products (w2v-substitute),
 * chosen from the full list, confirmed, and saved on the line
 * (POST orders/{n}/line_items/{id}/replacement_preferences); a low-stock product added to the
 * cart (job 46's AddToCartTask) carries the replacement chosen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplacementProductDialogFragmentTest {

  private ICartApplication app;
  private OrderService orders;
  private Order filled;
  private CartActivity screen;

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @After public void forgetProcessState() {
    AppStateReset.forgetProcessState();
  }

  @Before public void openTheCart() {
    app = (ICartApplication) RuntimeEnvironment.getApplication();
    OrderTestSupport.signIn();
    ServiceLocator.get(CommonStorage.class).setOAuthToken(OrderTestSupport.TOKEN);
    orders = ServiceLocator.getService(OrderService.class);
    Order cart = orders.getPendingOrders(1).blockingFirst().orders.get(0);
    filled = OrderTestSupport.putInCart(cart.number, 1, 1000, 2);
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
    await(() -> dialog.getView() != null && find(laidOut(dialog), R.id.ui_view_product_list_ripple) != null);

    // Other options, choose a product: the full list of similar products.
    OrderTestSupport.click(find(laidOut(dialog), R.id.ui_view_other_options_button));
    OrderTestSupport.click(find(laidOut(dialog), R.id.ui_view_select_product_replacement));
    View grapes = row(laidOut(dialog).findViewById(R.id.ui_view_choose_product_replacement_recycler), "Red Grapes");
    OrderTestSupport.click(grapes);
    OrderTestSupport.click(find(laidOut(dialog), R.id.ui_view_confirm_button));

    await(() -> orders.getOrder(filled.number, null).blockingFirst().lineItems.get(0).replacementPreference != null);
    ReplacementPreference saved = orders.getOrder(filled.number, null).blockingFirst()
        .lineItems.get(0).replacementPreference;
    assertEquals("by_sku", saved.replacementPreferenceType);
    assertEquals(Long.valueOf(1020L), saved.replacementVariantId);
  }

  /** A low-stock product is added to the cart with the shopper's pick as its replacement. */
  @Test
  public void aLowStockProductIsAddedWithTheShoppersPick() throws Exception {
    Product apple = null;
    for (Product product : ServiceLocator.getService(RecommendationService.class)
        .fetchSubstituteRecommendation(1L, 1000L, 1).blockingFirst().products) {
      if (product.getVariant().remoteId == 1010L) apple = product;
    }
    // As the product list opens it when a low-stock product is added.
    ReplacementProductDialogFragment dialog = new ReplacementProductDialogFragmentRouter(
        "category", filled.number, 0, "plp").putProduct(apple.toParcel()).putStockLocationId(1L).create();
    dialog.show(screen.getSupportFragmentManager(), ReplacementProductDialogFragment.class.getSimpleName());
    await(() -> dialog.getView() != null && find(laidOut(dialog), R.id.ui_view_other_options_button) != null);

    OrderTestSupport.click(find(laidOut(dialog), R.id.ui_view_other_options_button));
    OrderTestSupport.click(find(laidOut(dialog), R.id.ui_view_let_shopper_pick));
    OrderTestSupport.click(find(laidOut(dialog), R.id.container_same_brand_antoher_size));
    OrderTestSupport.click(find(laidOut(dialog), R.id.ui_view_confirm_preference_button));

    // The cart edit goes out when its one-second edit window (AutoSubmitCartEditedTimer) ends.
    for (int i = 0; i < 40 && (added(1010L) == null || added(1010L).replacementPreference == null); i++) {
      ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
      Thread.sleep(100);
    }
    assertTrue("not added", added(1010L) != null);
    assertEquals(Integer.valueOf(1), added(1010L).quantity);
    assertEquals("by_shopper", added(1010L).replacementPreference.replacementPreferenceType);
    assertEquals("same_brand_dif_size", added(1010L).replacementPreference.shopperPickType);
  }

  private LineItem added(long variantId) {
    for (LineItem line : orders.getOrder(filled.number, null).blockingFirst().lineItems) {
      if (line.variantId == variantId) return line;
    }
    return null;
  }

  /** The tap area of the list's product row that shows the name. */
  private static View row(ViewGroup list, String name) {
    for (int i = 0; i < list.getChildCount(); i++) {
      if (shows(list.getChildAt(i), name)) {
        return list.getChildAt(i).findViewById(R.id.ui_view_product_list_ripple);
      }
    }
    return null;
  }

  private static boolean shows(View view, String text) {
    if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  /** The dialog laid out at a phone's width and tall enough for every row of its lists. */
  private static View laidOut(ReplacementProductDialogFragment dialog) {
    View root = dialog.getDialog().getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 8000);
    return root;
  }

  private static View find(View view, int id) {
    if (view.getId() == id && view.isShown()) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), id);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    OrderTestSupport.waitFor(done);
    assertTrue("not done in time", done.getAsBoolean());
  }
}
