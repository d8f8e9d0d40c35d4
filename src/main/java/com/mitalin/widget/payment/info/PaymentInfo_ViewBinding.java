/*
 * Connects a PaymentInfo object to an inflated view hierarchy. The constructor looks up each child
 * by resource id under source, stores it in the matching field of the target, and wires click and
 * checked-change listeners that call the target's handler methods. Views that carry listeners are
 * also kept in this class's own fields, so unbind can detach the listeners after it clears the
 * target's fields. It is built once per view hierarchy, unbind may run only once, and afterwards
 * every bound field on the target is null.
 */
package com.mitalin.widget.payment.info;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class PaymentInfo_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked there to detect a second call.
   */
  private PaymentInfo target;

  /**
   * These five views are kept here, in addition to any target field, so unbind can remove their
   * listeners; the order fee and earn help icons have no target field at all.
   */
  private View viewTotalPaymentContainer;

  private View viewToogleRedemptionPoint;

  private View viewRedemptionHelpIcon;

  private View viewOrderFeeHelpIcon;

  private View viewEarnHelpIcon;

  /**
   * Each required lookup throws if its id is missing under source, and the description string
   * names the field or handler in the message, so the layout must contain every id listed here.
   */
  @UiThread
  public PaymentInfo_ViewBinding(final PaymentInfo target, View source) {
    this.target = target;

    // Reused for each view that also needs a listener.
    View view;
    // Plain lookups store an untyped View; the AsType variants also cast to the given class and
    // throw if the view has another type.
    target.paymentDetail = Utils.findRequiredView(source, R.id.payment_detail, "field 'paymentDetail'");
    target.paymentContent = Utils.findRequiredView(source, R.id.payment_content, "field 'paymentContent'");
    target.subtotalTextView = Utils.findRequiredViewAsType(source, R.id.subtotal, "field 'subtotalTextView'", TextView.class);
    target.packagingFee = Utils.findRequiredViewAsType(source, R.id.packaging_fee, "field 'packagingFee'", TextView.class);
    target.packagingNormalFee = Utils.findRequiredViewAsType(source, R.id.packaging_normal_fee, "field 'packagingNormalFee'", TextView.class);
    target.packagingContainer = Utils.findRequiredViewAsType(source, R.id.packagingfee_container, "field 'packagingContainer'", LinearLayout.class);
    target.deliveryFeeContainer = Utils.findRequiredViewAsType(source, R.id.delivery_fee_container, "field 'deliveryFeeContainer'", LinearLayout.class);
    target.serviceFeeTextView = Utils.findRequiredViewAsType(source, R.id.delivery_fee, "field 'serviceFeeTextView'", TextView.class);
    target.discountContainer = Utils.findRequiredViewAsType(source, R.id.discount_container, "field 'discountContainer'", LinearLayout.class);
    target.discountTextView = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discountTextView'", TextView.class);
    target.totalFeeDivider = Utils.findRequiredView(source, R.id.total_fee_divider, "field 'totalFeeDivider'");
    target.totalFeeContainer = Utils.findRequiredViewAsType(source, R.id.total_fee_container, "field 'totalFeeContainer'", LinearLayout.class);
    target.totalPaymentLabel = Utils.findRequiredViewAsType(source, R.id.total_payment_label, "field 'totalPaymentLabel'", TextView.class);
    target.totalFeeTextView = Utils.findRequiredViewAsType(source, R.id.total_fee, "field 'totalFeeTextView'", TextView.class);
    // This view is both stored in the target and given a click handler, so its description names
    // both.
    view = Utils.findRequiredView(source, R.id.total_payment_container, "field 'totalPaymentContainer' and method 'totalPaymentClicked'");
    target.totalPaymentContainer = view;
    viewTotalPaymentContainer = view;
    // The debouncing listener ignores further clicks on any debounced view until a reset posted to
    // the main thread runs, so a quick double tap calls totalPaymentClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.totalPaymentClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_payment_detail, "field 'progressBar'", CircularProgressBar.class);
    target.buttonWrapper = Utils.findRequiredView(source, R.id.button_wrapper, "field 'buttonWrapper'");
    // This id comes from a different R class than the other lookups, but the layout must still
    // hold a Button with that id.
    target.button = Utils.findRequiredViewAsType(source, com.instabug.all.R.id.next, "field 'button'", Button.class);
    target.buttonProgress = Utils.findRequiredViewAsType(source, R.id.button_progress, "field 'buttonProgress'", CircularProgressBar.class);
    target.donationContainer = Utils.findRequiredViewAsType(source, R.id.donation_container, "field 'donationContainer'", LinearLayout.class);
    target.redeemPointContainer = Utils.findRequiredViewAsType(source, R.id.ui_view_container_redeem_point, "field 'redeemPointContainer'", LinearLayout.class);
    target.uiViewRedemptionLabelPointToogle = Utils.findRequiredViewAsType(source, R.id.ui_view_redemption_label_point_toogle, "field 'uiViewRedemptionLabelPointToogle'", TextView.class);
    target.uiViewContainerRedeemPoint = Utils.findRequiredViewAsType(source, R.id.container_redeem_point, "field 'uiViewContainerRedeemPoint'", LinearLayout.class);
    target.uiViewContainerEarnPoints = Utils.findRequiredViewAsType(source, R.id.container_earn_points, "field 'uiViewContainerEarnPoints'", LinearLayout.class);
    target.donationFee = Utils.findRequiredViewAsType(source, R.id.donation_fee, "field 'donationFee'", TextView.class);
    target.uiViewRedemptionFeeDetailRedemption = Utils.findRequiredViewAsType(source, R.id.ui_view_display_fee_redemption, "field 'uiViewRedemptionFeeDetailRedemption'", TextView.class);
    target.uiViewLabelDetailRedemptionPoint = Utils.findRequiredViewAsType(source, R.id.ui_view_label_redemption_point, "field 'uiViewLabelDetailRedemptionPoint'", TextView.class);
    // Looked up untyped and then cast to SwitchCompat for the field; the raw view is kept for
    // removing the listener.
    view = Utils.findRequiredView(source, R.id.ui_view_toogle_redemtion_point, "field 'uiViewToogleRedemptionPoint' and method 'onToogleCheckedChanged'");
    target.uiViewToogleRedemptionPoint = Utils.castView(view, R.id.ui_view_toogle_redemtion_point, "field 'uiViewToogleRedemptionPoint'", SwitchCompat.class);
    viewToogleRedemptionPoint = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Fires on user toggles and also on setChecked calls that change the state, passing the new
      // state to onToogleCheckedChanged.
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onToogleCheckedChanged(isChecked);
      }
    });
    target.progressAvailableRedemption = Utils.findRequiredViewAsType(source, R.id.progress_available_redemption, "field 'progressAvailableRedemption'", CircularProgressBar.class);
    target.uiViewRedemptionPoint = Utils.findRequiredViewAsType(source, R.id.ui_view_redemption_point, "field 'uiViewRedemptionPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_redemption_help_icon, "field 'uiViewRedemptionHelpIcon' and method 'onRedemptionHelpIconClick'");
    target.uiViewRedemptionHelpIcon = Utils.castView(view, R.id.ui_view_redemption_help_icon, "field 'uiViewRedemptionHelpIcon'", AppCompatImageView.class);
    viewRedemptionHelpIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRedemptionHelpIconClick();
      }
    });
    target.uiViewEarnPoint = Utils.findRequiredViewAsType(source, R.id.ui_view_earn_point, "field 'uiViewEarnPoint'", TextView.class);
    target.progressAvailableEarnPoint = Utils.findRequiredViewAsType(source, R.id.progress_available_earn_point, "field 'progressAvailableEarnPoint'", CircularProgressBar.class);
    // These two are stored as plain Views with no type check.
    target.uiViewLoadingStatEarningPoint = Utils.findRequiredView(source, R.id.ui_view_loading_state_earning_point, "field 'uiViewLoadingStatEarningPoint'");
    target.uiViewContainerEarnPointText = Utils.findRequiredView(source, R.id.ui_view_container_earn_point_text, "field 'uiViewContainerEarnPointText'");
    target.orderFeeContainer = Utils.findRequiredViewAsType(source, R.id.order_fee_container, "field 'orderFeeContainer'", LinearLayout.class);
    target.orderFee = Utils.findRequiredViewAsType(source, R.id.order_fee, "field 'orderFee'", TextView.class);
    target.freeDeliveryFee = Utils.findRequiredViewAsType(source, R.id.delivery_fee_free, "field 'freeDeliveryFee'", TextView.class);
    target.progressBarSpace = Utils.findRequiredView(source, R.id.loading_space, "field 'progressBarSpace'");
    // Bound only for its click handler; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.ui_view_order_fee_help_icon, "method 'showOrderFeeHelp'");
    viewOrderFeeHelpIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOrderFeeHelp();
      }
    });
    // Like the order fee icon, this view is kept only for its click handler.
    view = Utils.findRequiredView(source, R.id.ui_view_earn_help_icon, "method 'onEarnHelpIconClick'");
    viewEarnHelpIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEarnHelpIconClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentInfo target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance counts as unbound even if a later step throws.
    this.target = null;

    // After this, target code that reads any of these fields gets null and must not dereference
    // them.
    target.paymentDetail = null;
    target.paymentContent = null;
    target.subtotalTextView = null;
    target.packagingFee = null;
    target.packagingNormalFee = null;
    target.packagingContainer = null;
    target.deliveryFeeContainer = null;
    target.serviceFeeTextView = null;
    target.discountContainer = null;
    target.discountTextView = null;
    target.totalFeeDivider = null;
    target.totalFeeContainer = null;
    target.totalPaymentLabel = null;
    target.totalFeeTextView = null;
    target.totalPaymentContainer = null;
    target.progressBar = null;
    target.buttonWrapper = null;
    target.button = null;
    target.buttonProgress = null;
    target.donationContainer = null;
    target.redeemPointContainer = null;
    target.uiViewRedemptionLabelPointToogle = null;
    target.uiViewContainerRedeemPoint = null;
    target.uiViewContainerEarnPoints = null;
    target.donationFee = null;
    target.uiViewRedemptionFeeDetailRedemption = null;
    target.uiViewLabelDetailRedemptionPoint = null;
    target.uiViewToogleRedemptionPoint = null;
    target.progressAvailableRedemption = null;
    target.uiViewRedemptionPoint = null;
    target.uiViewRedemptionHelpIcon = null;
    target.uiViewEarnPoint = null;
    target.progressAvailableEarnPoint = null;
    target.uiViewLoadingStatEarningPoint = null;
    target.uiViewContainerEarnPointText = null;
    target.orderFeeContainer = null;
    target.orderFee = null;
    target.freeDeliveryFee = null;
    target.progressBarSpace = null;

    // The anonymous listeners hold the final target reference, so removing them stops these views
    // from keeping the target reachable; the switch's listener is removed through its
    // CompoundButton type.
    viewTotalPaymentContainer.setOnClickListener(null);
    viewTotalPaymentContainer = null;
    ((CompoundButton) viewToogleRedemptionPoint).setOnCheckedChangeListener(null);
    viewToogleRedemptionPoint = null;
    viewRedemptionHelpIcon.setOnClickListener(null);
    viewRedemptionHelpIcon = null;
    viewOrderFeeHelpIcon.setOnClickListener(null);
    viewOrderFeeHelpIcon = null;
    viewEarnHelpIcon.setOnClickListener(null);
    viewEarnHelpIcon = null;
  }
}
