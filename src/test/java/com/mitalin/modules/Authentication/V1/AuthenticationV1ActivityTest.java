/*
 * Drives a guest from the cart's checkout into the sign-in choice and through each way out of it.
 * choiceFromTheCheckout builds a cart screen, clicks checkout and starts the choice from the
 * captured intent. It leaves cartScreen and choice in fields so a test can later hand the choice's
 * result back to the cart. Results are passed between screens by hand with receiveResult, in the
 * order login to choice, then choice to cart.
 */
package com.mitalin.modules.Authentication.V1;

import static com.mitalin.OrderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.activities.LoginActivity;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.modules.SignUp.SignUpActivity;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.module.cart.CartActivity;
import com.mitalin.ui.module.cart.CartActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A guest's checkout opens the sign-in choice, whose buttons start sign-up and log-in; the
 * guest who logs in there goes back to the cart and on to the checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationV1ActivityTest extends StartedAppTest {

  /**
   * Kept so a test can deliver the choice's result to this screen and click checkout again.
   */
  private CartActivity cartScreen;
  /**
   * The intent the cart used to start the choice; receiveResult needs it as the request being
   * answered.
   */
  private Intent choice;

  /** A guest's cart with a product, whose checkout opens the sign-in choice. */
  private AuthenticationV1Activity choiceFromTheCheckout() throws Exception {
    ICartApplication app = (ICartApplication) RuntimeEnvironment.getApplication();
    Order cart = ServiceLocator.getService(OrderService.class).createOrder().blockingFirst();
    // The changed order is stored in the app's order list, so the cart screen opens with the
    // product in it.
    app.updateOrderInList(OrderTestSupport.putInCart(cart.number, 1, 1000, 6));
    cartScreen = Robolectric.buildActivity(CartActivity.class,
        CartActivityRouter.newInstance(cart.number).create(app)).setup().get();
    View root = cartScreen.getWindow().getDecorView();
    // The footer's checkout action appears only once the cart has loaded; clicking earlier would
    // find no view.
    await(() -> OrderTestSupport.shownView(root, R.id.ui_view_cart_footer_action_checkout) != null);
    OrderTestSupport.click(OrderTestSupport.shownView(root, R.id.ui_view_cart_footer_action_checkout));
    // For a guest, the checkout click starts the sign-in choice rather than the checkout.
    choice = shadowOf(cartScreen).getNextStartedActivity();
    return Robolectric.buildActivity(AuthenticationV1Activity.class, choice).setup().get();
  }

  @Test public void guestLogsInFromTheCheckoutAndGoesOnToIt() throws Exception {
    AuthenticationV1Activity auth = choiceFromTheCheckout();
    View root = cartScreen.getWindow().getDecorView();

    OrderTestSupport.click(auth.findViewById(R.id.signup));
    // getNextStartedActivity takes the intent off the queue, so the next call returns the log-in
    // intent alone.
    assertEquals(SignUpActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    OrderTestSupport.click(auth.findViewById(R.id.login));
    Intent logIn = shadowOf(auth).getNextStartedActivity();
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, logIn).setup().get();
    ((EditText) login.findViewById(R.id.edittext_email)).setText("aisyah@example.com");
    ((EditText) login.findViewById(R.id.edittext_password)).setText("groceries1");
    OrderTestSupport.click(login.findViewById(R.id.login));
    // Signing in is asynchronous, so the result code and intent are read only once the login
    // screen finishes.
    OrderTestSupport.waitFor(login::isFinishing);
    // Nothing routes results between screens here, so the login's result is passed to the choice
    // along with the intent that started it.
    shadowOf(auth).receiveResult(logIn, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

    assertTrue(auth.isFinishing());
    // Once the choice's result reaches the cart, a new checkout click for the now signed-in user
    // opens CheckoutActivity.
    shadowOf(cartScreen).receiveResult(choice, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
    OrderTestSupport.click(OrderTestSupport.shownView(root, R.id.ui_view_cart_footer_action_checkout));
    assertEquals(CheckoutActivity.class.getName(), shadowOf(cartScreen).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * The user who signs in with Facebook there has a last store (their latest order's), so
   * the sign-in choice returns OK to the cart, as AuthPresenter routes a sign-in from the cart.
   */
  @Test public void guestSignsInWithFacebookFromTheCheckoutAndLeavesTheChoice() throws Exception {
    AuthenticationV1Activity auth = choiceFromTheCheckout();
    // The token is set only around the click and cleared in finally even if the click throws, so
    // later tests never sign in with it.
    System.setProperty("facebook.login.token", "fb-aisyah-1");
    try {
      OrderTestSupport.click(auth.findViewById(R.id.sign_up_with_facebook));
    } finally {
      System.clearProperty("facebook.login.token");
    }

    // The choice finishes only after the asynchronous sign-in completes, so its result code is
    // checked after that.
    await(auth::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
    assertTrue(ICartApplication.getInstance().isUserLoggedIn());
  }
}
