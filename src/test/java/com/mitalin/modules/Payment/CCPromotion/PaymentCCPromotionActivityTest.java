package com.mitalin.modules.Payment.CCPromotion;

import static com.mitalin.OrderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.modules.Payment.PaymentFragment;
import com.mitalin.ui.module.popup.PopupDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The checkout's payment step, paying with a credit-card promotion and a saved card
 * (payments/get_this_promotion), is declined by the payment provider's stand-in, and the screen
 * says the payment was not made.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentCCPromotionActivityTest extends StartedAppTest {

  @Test
  public void thePromotionPaymentIsDeclined() throws Exception {
    PaymentCCPromotionActivity screen = OrderTestSupport.paymentStep(OrderTestSupport.signedInCart(6));

    // The card that the add-card step saves comes back as its result (the payment stand-in
    // declines every new card, so the saved card's answer is given here).
    OrderTestSupport.click(screen.findViewById(R.id.add_new_card));
    ShadowActivity.IntentForResult addCard = shadowOf(screen).getNextStartedActivityForResult();
    shadowOf(screen).receiveResult(addCard.intent, Activity.RESULT_OK,
        new Intent().putExtra("ICartConstant.EXTRAS.ADD_CARD", OrderTestSupport.savedCard()));
    RecyclerView cards = screen.findViewById(R.id.list);
    OrderTestSupport.click(OrderTestSupport.rowWithText(cards, R.id.number, "1111").findViewById(R.id.card_info_container));
    assertEquals("Get promotion", ((TextView) screen.findViewById(R.id.button_get_promotion)).getText().toString());
    OrderTestSupport.click(screen.findViewById(R.id.button_get_promotion));

    await(() -> screen.getSupportFragmentManager().findFragmentByTag(PaymentFragment.TAG) != null);
    Fragment popup = screen.getSupportFragmentManager().findFragmentByTag(PaymentFragment.TAG);
    assertTrue(popup instanceof PopupDialogFragment);
    assertEquals("The payment was not made",
        popup.getArguments().getString("popup_sub_title"));
  }
}
