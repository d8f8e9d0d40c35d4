package com.mitalin.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mitalin.AppStateReset;
import com.mitalin.OrderTestSupport;
import com.mitalin.activities.AddCardActivity;
import com.mitalin.android.R;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.dialog2.ActionDialogFragment;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Common.CommonStorage;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 57: a new card typed into the add-card screen enables its button, and the payment provider's
 * stand-in declines it (POST payments answers unpaid), which the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCardFragmentTest {

  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @After public void forgetProcessState() {
    AppStateReset.forgetProcessState();
  }

  @Test
  public void aTypedCardIsSubmittedAndDeclined() throws Exception {
    OrderTestSupport.signIn();
    ServiceLocator.get(CommonStorage.class).setOAuthToken(OrderTestSupport.TOKEN);
    Order cart = ServiceLocator.getService(OrderService.class).getPendingOrders(1).blockingFirst().orders.get(0);
    // As PaymentCCPromotionRouter.openAddCard opens it.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCardActivity.class)
        .putExtra("ICartConstant.ORDER_NUMBER", cart.number);
    AddCardActivity screen = Robolectric.buildActivity(AddCardActivity.class, intent).setup().get();
    assertFalse(screen.findViewById(R.id.save).isEnabled());

    type(screen.findViewById(R.id.card_number_input), "4111111111111111");
    type(screen.findViewById(R.id.card_holder_name_input), "Aisyah Rahman");
    type(screen.findViewById(R.id.expiry_month_input), "12");
    type(screen.findViewById(R.id.expiry_year_input), "30");
    type(screen.findViewById(R.id.cvv), "123");
    assertTrue(screen.findViewById(R.id.save).isEnabled());

    OrderTestSupport.click(screen.findViewById(R.id.save));
    OrderTestSupport.waitFor(() -> screen.getSupportFragmentManager()
        .findFragmentByTag(ActionDialogFragment.TAG) != null);
    ActionDialogFragment dialog = (ActionDialogFragment) screen.getSupportFragmentManager()
        .findFragmentByTag(ActionDialogFragment.TAG);
    assertTrue(shows(dialog.getDialog().getWindow().getDecorView(), "The payment was not made"));
    assertTrue(screen.findViewById(R.id.save).isEnabled());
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
