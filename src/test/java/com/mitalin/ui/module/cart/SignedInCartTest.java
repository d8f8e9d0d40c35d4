/*
 * Follows one signed-in journey across activities that Robolectric builds one at a time. The
 * drawer opens MyAccountActivity, whose login button starts LoginActivity for a result; the test
 * types the credentials, submits them and hands the result back to the account screen by hand. The
 * test then taps the first nearby supplier on home, adds the first shown product on the store's
 * shelves and follows the cart icon's intent. It waits until the server's order has one line, then
 * checks that the cart shows the same product name and, after a pause and resume, counts it.
 * Robolectric does not launch started activities itself, so each next screen is built from the
 * intent the previous screen started.
 */
package com.mitalin.ui.module.cart;

import static com.mitalin.OrderTestSupport.await;
import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.shownView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.activities.LoginActivity;
import com.mitalin.activities.MyAccountActivity;
import com.mitalin.android.R;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.storehome.StoreHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The user who logs in from the drawer, picks a store on home and puts a product in the
 * cart there finds it in the cart, whose store header counts it (a guest's way to the cart is
 * AuthenticationV1ActivityTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInCartTest extends StartedAppTest {

  @Test
  public void aUserLoggedInFromTheDrawerFindsTheStoresItemInTheCart() throws Exception {
    // Consent, the address and the coordinates are set before home is built, so home starts with
    // them in place.
    AppStateReset.consented();
    OrderTestSupport.at("8 Jalan Maarof", 3.1325, 101.6705);
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    click(home.findViewById(R.id.component_drawer_user_info));
    MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().get();
    click(account.findViewById(R.id.login));
    // Login is started for a result, so its intent comes from the for-result queue and is reused
    // below when the result is delivered.
    Intent login = shadowOf(account).getNextStartedActivityForResult().intent;
    LoginActivity logIn = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    ((EditText) logIn.findViewById(R.id.edittext_email)).setText("aisyah@example.com");
    ((EditText) logIn.findViewById(R.id.edittext_password)).setText("groceries1");
    click(logIn.findViewById(R.id.login));
    // Login finishes some time after the tap, and its result intent is read only once it is
    // finishing.
    await(logIn::isFinishing);
    // Robolectric does not route activity results, so the account screen receives the login's
    // result by hand, with the same request intent.
    shadowOf(account).receiveResult(login, Activity.RESULT_OK, shadowOf(logIn).getResultIntent());

    // Position 0 is the first supplier card; findViewHolderForAdapterPosition gives null when that
    // position has no laid-out holder, and the test would then fail here.
    OrderTestSupport.nearbySuppliers(home.getWindow().getDecorView())
        .findViewHolderForAdapterPosition(0).itemView.performClick();
    // peek leaves the intent in the queue, so the next statement can take it with
    // getNextStartedActivity.
    await(() -> shadowOf(home).peekNextStartedActivity() != null);
    StoreHomeActivity store = Robolectric.buildActivity(StoreHomeActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().get();
    View shelves = store.findViewById(R.id.ui_view_store_home_recycler_view);
    await(() -> shownView(shelves, R.id.ui_view_product_list_add_to_cart_button) != null);
    View add = shownView(shelves, R.id.ui_view_product_list_add_to_cart_button);
    // Climbs from the button to the RecyclerView's direct child, the whole product row, so the
    // row's product name can be read and compared later.
    View row = add;
    while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
    String product = ((TextView) row.findViewById(R.id.ui_view_product_list_product_name_text_view)).getText().toString();
    click(add);
    click(store.findViewById(R.id.component_cart_menu));
    // The cart icon's intent carries the order number under "order_number", and the wait below
    // uses it to query the server.
    Intent cartIntent = shadowOf(store).getNextStartedActivity();
    OrderService orders = ServiceLocator.getService(OrderService.class);
    // Waits on the order the server returns rather than on the screen: exactly one line must be
    // there before the cart screen is built.
    await(() -> orders.getOrder(cartIntent.getStringExtra("order_number"), null).blockingFirst().lineItems.size() == 1);

    ActivityController<CartActivity> cart = Robolectric.buildActivity(CartActivity.class, cartIntent).setup();
    View root = cart.get().getWindow().getDecorView();
    await(() -> shownView(root, R.id.ui_view_cart_item_product_name) != null);
    assertEquals(product, ((TextView) shownView(root, R.id.ui_view_cart_item_product_name)).getText().toString());
    // Back on the cart, which reads its order again, the store header counts the item.
    cart.pause().resume();
    // The counter text is compared exactly, wording included, so one line must read "1 items".
    TextView counter = root.findViewById(R.id.ui_view_cart_store_info_product_counter);
    await(() -> "1 items".contentEquals(counter.getText()));
  }
}
