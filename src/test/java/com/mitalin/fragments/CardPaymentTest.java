package com.mitalin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.activities.AddCardActivity;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.activities.PaymentCreditCardActivity;
import com.mitalin.android.R;
import com.mitalin.dialog2.ActionDialogFragment;
import com.mitalin.modules.Payment.CCPromotion.PaymentCCPromotionActivity;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * A card typed in as a user types (its CVV put in at once) enables the button of the
 * add-card screen (opened from the checkout's payment step) and of the card payment screen; the
 * payment provider's stand-in declines it (POST payments answers unpaid), which the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest extends StartedAppTest {

  private Order cart;

  @Before public void setUp() {
    cart = OrderTestSupport.signedInCart(6);
  }

  @Test
  public void aNewCardIsDeclined() throws Exception {
    // The payment step that the checkout opens, and its "add new card" button.
    PaymentCCPromotionActivity payment = OrderTestSupport.paymentStep(cart);
    OrderTestSupport.waitFor(() -> payment.findViewById(R.id.add_new_card) != null);
    OrderTestSupport.click(payment.findViewById(R.id.add_new_card));
    Intent intent = shadowOf(payment).getNextStartedActivity();
    assertEquals(AddCardActivity.class.getName(), intent.getComponent().getClassName());
    AddCardActivity screen = Robolectric.buildActivity(AddCardActivity.class, intent).setup().get();
    assertFalse(screen.findViewById(R.id.save).isEnabled());

    type(screen.findViewById(R.id.card_number_input), "5555555555554444");
    type(screen.findViewById(R.id.card_holder_name_input), "Aisyah Rahman");
    type(screen.findViewById(R.id.expiry_month_input), "11");
    type(screen.findViewById(R.id.expiry_year_input), "29");
    // The CVV as a paste or the keyboard's suggestion puts it, at once.
    EditText cvv = screen.findViewById(R.id.cvv);
    cvv.requestFocus();
    cvv.setText("456");
    assertTrue(screen.findViewById(R.id.save).isEnabled());

    OrderTestSupport.click(screen.findViewById(R.id.save));
    assertDeclined(screen, ActionDialogFragment.TAG);
    assertTrue(screen.findViewById(R.id.save).isEnabled());
  }

  /** A user who leaves the add-card screen while the card is being sent: its answer comes later. */
  @Test
  public void leavingWhileTheCardIsSent() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCardActivity.class)
        .putExtra("ICartConstant.ORDER_NUMBER", cart.number);
    ActivityController<AddCardActivity> controller =
        Robolectric.buildActivity(AddCardActivity.class, intent).setup();
    AddCardActivity screen = controller.get();
    type(screen.findViewById(R.id.card_number_input), "5555555555554444");
    type(screen.findViewById(R.id.card_holder_name_input), "Aisyah Rahman");
    type(screen.findViewById(R.id.expiry_month_input), "11");
    type(screen.findViewById(R.id.expiry_year_input), "29");
    type(screen.findViewById(R.id.cvv), "456");

    OrderTestSupport.click(screen.findViewById(R.id.save));
    screen.onBackPressed();
    controller.pause().stop().destroy();
    for (int i = 0; i < 60; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(25);
    }
    assertTrue(screen.isDestroyed());
  }

  /** The payment step that the checkout opens lists the user's saved card (seed.json). */
  @Test
  public void theSavedCardIsListed() throws Exception {
    OrderTestSupport.withNextSlot(cart);
    CheckoutActivity checkout = OrderTestSupport.checkout(cart).get();
    // The checkout has the server's answer by the time the user taps on.
    Object delivery = ReflectionHelpers.getField(checkout, "deliveryFragment");
    OrderTestSupport.await(() -> ReflectionHelpers.getField(delivery, "savedCards") != null);
    OrderTestSupport.click(checkout.findViewById(R.id.next));
    PaymentCCPromotionActivity payment = Robolectric.buildActivity(PaymentCCPromotionActivity.class,
        shadowOf(checkout).getNextStartedActivity()).setup().get();
    View root = payment.getWindow().getDecorView();
    OrderTestSupport.await(() -> OrderTestSupport.shownText(root, "\u2022\u2022\u2022\u2022 1111") != null);
  }

  /**
   * A saved card asks only for its CVV. The promotion screen opens this for a 3-D Secure card once
   * the promotion is granted, which the payment stand-in never does: opened as its router opens it.
   */
  @Test
  public void aSavedCardIsDeclined() throws Exception {
    CreditCard card = OrderTestSupport.savedCard();
    card.require3d = true;
    // As PaymentCCPromotionRouter.openCreditCardPayment opens it.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentCreditCardActivity.class)
        .putExtra("ICartConstant.ORDER_NUMBER", cart.number)
        .putExtra("ICartConstant.EXTRAS.SELECTED_CARD", card)
        .putExtra("ICartConstant.EXTRAS.PROMOTION_ID", 800L)
        .putExtra("ICartConstant.EXTRAS.PAYMENT_REWARD", new PaymentReward().toParcel());
    PaymentCreditCardActivity screen =
        Robolectric.buildActivity(PaymentCreditCardActivity.class, intent).setup().get();
    ShadowLooper.idleMainLooper();
    assertFalse(screen.findViewById(R.id.next).isEnabled());

    type(screen.findViewById(R.id.cvv), "737");
    assertTrue(screen.findViewById(R.id.next).isEnabled());

    OrderTestSupport.click(screen.findViewById(R.id.next));
    assertDeclined(screen, BasePaymentFragment.TAG);
  }

  private static void assertDeclined(FragmentActivity screen, String tag) throws InterruptedException {
    OrderTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
    DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    assertTrue(dialog != null && shows(dialog.getDialog().getWindow().getDecorView(), "The payment was not made"));
  }

  private static boolean shows(View view, String text) {
    if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  /** As a user types: the field takes the focus, then one key at a time. */
  private static void type(EditText field, String text) {
    field.requestFocus();
    for (char key : text.toCharArray()) {
      field.getText().append(key);
      ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }
  }
}
