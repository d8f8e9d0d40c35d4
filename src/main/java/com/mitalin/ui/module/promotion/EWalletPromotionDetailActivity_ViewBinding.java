/*
 * Connects EWalletPromotionDetailActivity's annotated view fields and its start button click
 * handler to the views in a layout, and undoes this in unbind. The one-argument constructor
 * searches the window's decor view. Each view is looked up by id as required, so a layout that
 * lacks one fails during binding with the field name in the message, instead of leaving a null
 * field to fail later.
 */
package com.mitalin.ui.module.promotion;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.widget.payment.info.PaymentInfo;

public class EWalletPromotionDetailActivity_ViewBinding implements Unbinder {
  private EWalletPromotionDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on the start button.
   */
  private View view7f0a0c27;

  @UiThread public EWalletPromotionDetailActivity_ViewBinding(
      EWalletPromotionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public EWalletPromotionDetailActivity_ViewBinding(EWalletPromotionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.uiViewTitlePromotionDescription =
        Utils.findRequiredViewAsType(source, R.id.ui_view_title_promotion_description,
            "field 'uiViewTitlePromotionDescription'", TextView.class);
    target.uiViewPromotionDescription =
        Utils.findRequiredViewAsType(source, R.id.ui_view_promotion_description,
            "field 'uiViewPromotionDescription'", TextView.class);
    target.uiViewPeriodePromotion =
        Utils.findRequiredViewAsType(source, R.id.ui_view_periode_promotion,
            "field 'uiViewPeriodePromotion'", TextView.class);
    target.uiViewTermsAndConditionDesc =
        Utils.findRequiredViewAsType(source, R.id.ui_view_terms_and_condition_desc,
            "field 'uiViewTermsAndConditionDesc'", TextView.class);
    target.uiViewEwalletPromotionImage =
        Utils.findRequiredViewAsType(source, R.id.ui_view_ewallet_promotion_image,
            "field 'uiViewEwalletPromotionImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_start_shopping_button_promotion,
        "field 'uiViewStartShoppingButtonPromotion' and method 'onClickStartShoppingButton'");
    target.uiViewStartShoppingButtonPromotion =
        Utils.castView(view, R.id.ui_view_start_shopping_button_promotion,
            "field 'uiViewStartShoppingButtonPromotion'", Button.class);
    view7f0a0c27 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not start two promotion requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickStartShoppingButton();
      }
    });
    target.paymentInfo =
        Utils.findRequiredViewAsType(source, R.id.ui_view_e_wallet_payment_info, "field 'paymentInfo'",
            PaymentInfo.class);
  }

  @Override @CallSuper public void unbind() {
    EWalletPromotionDetailActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and the listener lets the activity's views be released; the fields must
    // not be used after this.
    target.uiViewTitlePromotionDescription = null;
    target.uiViewPromotionDescription = null;
    target.uiViewPeriodePromotion = null;
    target.uiViewTermsAndConditionDesc = null;
    target.uiViewEwalletPromotionImage = null;
    target.uiViewStartShoppingButtonPromotion = null;
    target.paymentInfo = null;

    view7f0a0c27.setOnClickListener(null);
    view7f0a0c27 = null;
  }
}
