/*
 * Robolectric tests that apply and remove a voucher from the checkout through the voucher list it
 * opens. openVouchers taps a checkout row, builds the voucher list from the started intent, and
 * waits for its loading to end. The tests type a code, send the done action, and tap apply.
 * Outcomes are checked on the checkout's views after a pause and resume, and on the order read
 * back from OrderService. The second test applies the voucher through ApplyVoucherLoader before
 * the checkout opens, so the screen starts with it on.
 */
package com.mitalin.ui.module.voucher;

import static com.mitalin.OrderTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.account.voucher.ApplyVoucherLoader;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.android.R;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A voucher applied and taken off from the checkout, through the voucher list
 * that the checkout opens, against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutVoucherTest extends StartedAppTest {

  /**
   * FREESHIP typed in the voucher list that the checkout opens shows in the checkout, which opens
   * the list again to take it off (PATCH/DELETE v3/checkouts/{n}/voucher).
   */
  @Test
  public void aVoucherAppliedFromTheCheckoutShowsThereAndComesOff() throws Exception {
    Order cart = OrderTestSupport.signedInCart(6);
    ActivityController<CheckoutActivity> controller = OrderTestSupport.checkout(cart);
    CheckoutActivity checkout = controller.get();
    // With no voucher applied, the voucher list opens from the voucher code row.
    VoucherListActivity vouchers = openVouchers(checkout, R.id.container_voucher_code);
    EditText code = (EditText) OrderTestSupport.shownView(vouchers.getWindow().getDecorView(),
        R.id.ui_view_voucher_code_edit_text);
    code.setText("FREESHIP");
    // The done action is sent as the keyboard would send it, before the apply button is tapped.
    code.onEditorAction(EditorInfo.IME_ACTION_DONE);
    OrderTestSupport.click(vouchers.findViewById(R.id.ui_view_apply_button));
    // The list closes after a successful apply, so waiting for it to finish waits for the apply.
    await(vouchers::isFinishing);
    // Pausing and resuming the checkout mimics returning from the list. The applied text is only
    // awaited after that.
    controller.pause().resume();
    TextView applied = checkout.findViewById(R.id.textview_voucher_applied);
    await(() -> applied.isShown() && "FREESHIP".equals(applied.getText().toString()));

    // Once a voucher is applied, the list opens from the applied row instead of the code row.
    vouchers = openVouchers(checkout, R.id.voucher_applied_container);
    OrderTestSupport.click(OrderTestSupport.shownView(vouchers.getWindow().getDecorView(),
        R.id.ui_view_voucher_code_clear_image_view));
    // The confirm dialog's tag is the simple name of VoucherListActivity.
    DialogFragment confirm = (DialogFragment) vouchers.getSupportFragmentManager()
        .findFragmentByTag(VoucherListActivity.class.getSimpleName());
    OrderTestSupport.click(confirm.getDialog().findViewById(R.id.ui_view_popup_dialog_primary_action_button));
    // The removal is checked on the server's order, polled until it has no applied voucher.
    OrderTestSupport.waitFor(() -> ServiceLocator.getService(OrderService.class)
        .getOrder(cart.number, null).blockingFirst().appliedVoucher == null);
    controller.pause().resume();
    // With the voucher off, the checkout shows the code entry row again.
    await(() -> checkout.findViewById(R.id.container_voucher_code).isShown());
  }

  /**
   * OK on the error popup of a code that the server refuses leaves the order's voucher on.
   */
  @Test
  public void okOnTheErrorOfARefusedCodeKeepsTheAppliedVoucher() throws Exception {
    Order cart = OrderTestSupport.signedInCart(6);
    // Applies FREESHIP directly and blocks until it is done, so the checkout opens with a voucher
    // on.
    new ApplyVoucherLoader(cart.number, "FREESHIP").observe2().blockingFirst();
    VoucherListActivity vouchers = openVouchers(OrderTestSupport.checkout(cart).get(),
        R.id.voucher_applied_container);
    EditText code = (EditText) OrderTestSupport.shownView(vouchers.getWindow().getDecorView(),
        R.id.ui_view_voucher_code_edit_text);
    code.setText("NOSUCHCODE");
    code.onEditorAction(EditorInfo.IME_ACTION_DONE);
    OrderTestSupport.click(vouchers.findViewById(R.id.ui_view_apply_button));
    // The refused code leads to the error popup, which is awaited by its tag.
    await(() -> vouchers.getSupportFragmentManager()
        .findFragmentByTag(VoucherListActivity.ERROR_POP_UP) != null);
    DialogFragment error = (DialogFragment) vouchers.getSupportFragmentManager()
        .findFragmentByTag(VoucherListActivity.ERROR_POP_UP);
    OrderTestSupport.click(error.getDialog().findViewById(R.id.ui_view_popup_dialog_primary_action_button));
    // The wait is on the voucher going away, and the assertion after it requires that it did not.
    OrderTestSupport.waitFor(() -> appliedVoucher(cart) == null);
    assertEquals("FREESHIP", appliedVoucher(cart));
  }

  /**
   * Fetches the order anew on each call, so each poll sees the server's current voucher.
   */
  private static String appliedVoucher(Order cart) {
    return ServiceLocator.getService(OrderService.class).getOrder(cart.number, null).blockingFirst()
        .appliedVoucher;
  }

  /**
   * The row argument chooses which checkout row opens the list, depending on whether a voucher is
   * already applied.
   */
  private static VoucherListActivity openVouchers(CheckoutActivity checkout, int row) throws Exception {
    OrderTestSupport.click(checkout.findViewById(row));
    VoucherListActivity vouchers = Robolectric.buildActivity(VoucherListActivity.class,
        shadowOf(checkout).getNextStartedActivity()).setup().get();
    // Checks that the list already has a height while its vouchers are still loading.
    assertTrue("the list has room while the vouchers load", OrderTestSupport.shownView(
        vouchers.getWindow().getDecorView(), R.id.ui_view_voucher_list_recyler_view).getHeight() > 0);
    // The list is returned only once its progress bar is hidden, so callers act on a loaded list.
    await(() -> !vouchers.findViewById(R.id.ui_view_progress_bar_container).isShown());
    return vouchers;
  }
}
