package com.mitalin.modules.Payment.CCPromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.modules.Payment.PaymentFragment;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.module.popup.PopupDialogFragment;

import java.util.ArrayList;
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
 * Job 58: paying with a credit-card promotion and a saved card (payments/get_this_promotion) is
 * declined by the payment provider's stand-in, and the screen says the promotion was not had.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentCCPromotionActivityTest {

  private ICartApplication app;
  private Order cart;

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @Before public void setUp() {
    app = (ICartApplication) RuntimeEnvironment.getApplication();
    OrderTestSupport.signIn();
    ServiceLocator.get(CommonStorage.class).setOAuthToken(OrderTestSupport.TOKEN);
    OrderService orders = ServiceLocator.getService(OrderService.class);
    cart = orders.getPendingOrders(1).blockingFirst().orders.get(0);
    cart = OrderTestSupport.putInCart(cart.number, 1, 1000, 6);
    app.updateOrderInList(cart);
  }

  @After public void forgetProcessState() {
    AppStateReset.forgetProcessState();
  }

  @Test
  public void thePromotionPaymentIsDeclined() throws Exception {
    // A card saved by the add-card step, as its answer (SaveCreditCardResponse) gives it.
    CreditCard card = new CreditCard();
    card.recurringDetailReference = "8415000000000001";
    card.info = new CreditCard.CardInfo();
    card.info.number = "1111";
    card.info.holderName = "Aisyah Rahman";
    card.info.expiryMonth = 12;
    card.info.expiryYear = 2030;
    ArrayList<CreditCard> cards = new ArrayList<>();
    cards.add(card);
    // The extras PaymentCCPromotionRouter.openPromotionDetails puts.
    Bundle extras = new Bundle();
    extras.putString("ICartConstant.ORDER_NUMBER", cart.number);
    extras.putString("ICartConstant.KEYS.EXTRAS.TITLE", "RM10 off with Bank Card");
    extras.putLong("ICartConstant.EXTRAS.PROMOTION_ID", 800L);
    extras.putSerializable("ICartConstant.EXTRAS.RECURRING_CARDS", cards);
    extras.putParcelable("ICartConstant.EXTRAS.SELECTED_CARD", card.toParcel());
    extras.putString("ICartConstant.EXTRAS.PROMOTION_TYPE", "credit_card");
    extras.putBoolean("ICartConstant.EXTRAS.IS_ACTION_SHOW", true);

    PaymentCCPromotionActivity screen = Robolectric.buildActivity(PaymentCCPromotionActivity.class,
        new Intent(app, PaymentCCPromotionActivity.class).putExtras(extras)).setup().get();
    ShadowLooper.idleMainLooper();
    OrderTestSupport.click(screen.findViewById(R.id.button_get_promotion));

    await(() -> screen.getSupportFragmentManager().findFragmentByTag(PaymentFragment.TAG) != null);
    Fragment popup = screen.getSupportFragmentManager().findFragmentByTag(PaymentFragment.TAG);
    assertTrue(popup instanceof PopupDialogFragment);
    assertEquals("The payment was not made",
        popup.getArguments().getString("popup_sub_title"));
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    OrderTestSupport.waitFor(done);
    assertTrue("not done in time", done.getAsBoolean());
  }
}
