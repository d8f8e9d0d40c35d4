/*
 * Shows a dialog telling the shopper the order is below its minimum basket. Its contents are built
 * once, in updateViews, when the view is created. The order is looked up by the number in the
 * fragment arguments. When an ApptimizeHelper variable has a value, it replaces the order's own
 * minimum and remaining-amount texts. setEditedOrder must be called before the view is created,
 * because the flag is read only then. Both buttons schedule a dismiss, and the continue button
 * also calls the listener given to setListener.
 */
package com.mitalin.fragments.dialogs;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.fragments.SafeDialogFragment;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.util2.ApptimizeHelper;
import com.mitalin.util2.OrderHelper;

import java.text.NumberFormat;

public class MinimumPurchaseDialog extends SafeDialogFragment {

  public static final String TAG = MinimumPurchaseDialog.class.getSimpleName();

  @BindView(R.id.description) TextView mDescription;
  @BindView(R.id.text1)       TextView mText1;
  @BindView(com.appboy.R.id.text2)      TextView mText2;
  @BindView(com.appboy.R.id.line1)      LinearLayout mLine1;
  @BindView(R.id.line2)       LinearLayout mLine2;

  @BindView(R.id.continue_shop) Button mBtnContinue;

  @BindString(R.string.minimum_basket_description) String minimumBasketDescription;
  @BindString(R.string.minimum_basket_rule_1) String minimumBasketRule1;

  /**
   * Optional callback. doContinueShop checks it for null, so leaving it unset only skips the
   * notification.
   */
  OnContinueShopListener listener;

  private boolean editedOrder = false;

  /**
   * Non-final and package-visible, so it can be swapped before updateViews reads it. The
   * initializer below gives it the minimum basket size key by default.
   */
  @VisibleForTesting ApptimizeHelper.ApptimizeVariableKey<Double> minimumSpend;
  {
    minimumSpend = ApptimizeHelper.ApptimizeVariableKey.minimumBasketSize;
  }

  public void setListener(OnContinueShopListener listener) {
    this.listener = listener;
  }

  public void setEditedOrder(boolean editedOrder) {
    this.editedOrder = editedOrder;
  }

  /**
   * Requires arguments holding the order number under this key. If no order matches the number,
   * the dialog is dismissed instead of filled.
   */
  void updateViews() {
    String orderNumber      = getArguments().getString("ICartConstant.ORDER_NUMBER");
    Order order = getApp().getOrderByNumber(orderNumber);

    if (order == null) {
      dismiss();
      return;
    }

    // An edited order shows only the order's own minimum, hides both rule lines and relabels the
    // button. It skips the variable override and the banner entirely.
    if (editedOrder) {
      mDescription.setText(
              Html.fromHtml(getString(R.string.minimum_basket_description_edited_order, order.displayMinimumToSpend))
      );
      mLine2.setVisibility(View.GONE);
      mLine1.setVisibility(View.GONE);
      mBtnContinue.setText(getString(R.string.got_it));
      return;
    }
    // Set default display
    String displayMinimumToSpend     = order.displayMinimumToSpend;
    String displayRemainingTotalToSpend = order.displayRemainingTotalToSpend;

    // Override if a minimum spend value is set
    if (minimumSpend.getVariableValue() != null) {
      NumberFormat nf = getApp().getCurrencyFormat(OrderHelper.getCountryCode(order));
      Double minimumToSpend = minimumSpend.getVariableValue();
      displayMinimumToSpend = nf.format(minimumToSpend);
      displayRemainingTotalToSpend = nf.format(minimumToSpend - order.getSubTotal());
    }

    mDescription.setText(Html.fromHtml(String.format(minimumBasketDescription, displayMinimumToSpend)));
    mText1.setText(Html.fromHtml(String.format(minimumBasketRule1, displayRemainingTotalToSpend)));

    String banner = order.banner;

    // This exact color attribute text is removed from the banner markup before rendering, and
    // everything else is kept. With no banner, the second line is hidden.
    if (!TextUtils.isEmpty(banner)) {
      banner = banner.replace("color='#f6e44d'", "");
      mText2.setText(Html.fromHtml(banner));
      mLine2.setVisibility(View.VISIBLE);
    } else {
      mLine2.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.close_btn)
  void close() {
    scheduleDismiss();
  }

  @OnClick(R.id.continue_shop)
  void doContinueShop() {
    // The dismiss is scheduled before the listener is called, so the listener runs while the
    // dialog is on its way out.
    scheduleDismiss();
    if (listener != null) {
      listener.onContinueShop();
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Set here because the dialog's window exists by this point in the lifecycle.
    getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    setCancelable(true);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_minimum_purchase_dialog, container, false);
    unbinder = ButterKnife.bind(this, v);
    // The title feature must be requested before the dialog's content is set, which happens after
    // onCreateView returns.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    // Runs after binding, so every view field and bound string is already populated.
    updateViews();

    return v;
  }

  public interface OnContinueShopListener {
    void onContinueShop();
  }

}
