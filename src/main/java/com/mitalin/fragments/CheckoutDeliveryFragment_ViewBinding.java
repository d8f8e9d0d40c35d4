/*
 * Wires the checkout delivery screen's layout into the fragment: it fills thirty view fields,
 * attaches debounced click handlers to four views and reads one string resource. Every lookup is
 * required, so a missing id or mismatched widget type throws during construction, before the
 * fragment can use any field. The four clicked views are also kept here so unbind can detach their
 * listeners, whose anonymous classes hold the fragment. unbind works once: it nulls the view
 * fields on the fragment and releases the clicked views, and a second call throws.
 */
package com.mitalin.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.widget.payment.info.PaymentInfo;
import com.mitalin.widgets.TextInputLayout.HFTextInputLayout;

public class CheckoutDeliveryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; unbind nulls it first, so a repeated call
   * is caught by its null check.
   */
  private CheckoutDeliveryFragment target;

  /**
   * Shared with target.deliveryTimeMallHelpView; the other three clicked views have no field on
   * the fragment and are held only here.
   */
  private View viewDeliveryTimeMallHelp;

  private View viewDeliveryAddress;

  private View viewFleetInformation;

  private View viewCloseVoucherCodeInformation;

  @UiThread
  public CheckoutDeliveryFragment_ViewBinding(final CheckoutDeliveryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView leaves a view as plain View, while findRequiredViewAsType casts it to the
    // named class, for example HFTextInputLayout for the address, time, number, name and contact
    // views, so a different widget class in the layout throws here.
    target.checkoutContainer = Utils.findRequiredView(source, R.id.checkout_container, "field 'checkoutContainer'");
    target.mDeliveryAddressContainer = Utils.findRequiredView(source, R.id.delivery_address_container, "field 'mDeliveryAddressContainer'");
    target.mDeliveryAddressText = Utils.findRequiredViewAsType(source, R.id.delivery_address, "field 'mDeliveryAddressText'", HFTextInputLayout.class);
    target.mAddressIndicator = Utils.findRequiredViewAsType(source, R.id.address_update_progress, "field 'mAddressIndicator'", CircularProgressBar.class);
    target.mDeliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_time_text, "field 'mDeliveryTime'", HFTextInputLayout.class);
    target.mDeliverySlot = Utils.findRequiredView(source, R.id.delivery_slot, "field 'mDeliverySlot'");
    target.mDeliveryTimeContainer = Utils.findRequiredView(source, R.id.delivery_time_container, "field 'mDeliveryTimeContainer'");
    target.mDeliveryAddressNumber = Utils.findRequiredViewAsType(source, R.id.delivery_address_number, "field 'mDeliveryAddressNumber'", HFTextInputLayout.class);
    // The address detail and delivery instruction are bound as plain EditText rather than
    // HFTextInputLayout, so the fragment reads them through EditText methods.
    target.mDeliveryAddressDetail = Utils.findRequiredViewAsType(source, R.id.delivery_address_detail, "field 'mDeliveryAddressDetail'", EditText.class);
    target.mDeliveryName = Utils.findRequiredViewAsType(source, R.id.delivery_name, "field 'mDeliveryName'", HFTextInputLayout.class);
    target.mDeliveryContactNumber = Utils.findRequiredViewAsType(source, R.id.delivery_contact_number, "field 'mDeliveryContactNumber'", HFTextInputLayout.class);
    target.mDeliveryInstruction = Utils.findRequiredViewAsType(source, R.id.delivery_instruction, "field 'mDeliveryInstruction'", EditText.class);
    target.safeDistanceContainer = Utils.findRequiredView(source, R.id.delivery_instruction_safe_distance_container, "field 'safeDistanceContainer'");
    target.safeDistanceChecker = Utils.findRequiredViewAsType(source, R.id.delivery_instruction_safe_distance, "field 'safeDistanceChecker'", CheckBox.class);
    target.tooltipSafeDistance = Utils.findRequiredViewAsType(source, R.id.icon_tooltip_delivery_instruction_safe_distance, "field 'tooltipSafeDistance'", ImageView.class);
    target.mVoucherCodeText = Utils.findRequiredViewAsType(source, R.id.delivery_voucher_code, "field 'mVoucherCodeText'", EditText.class);
    target.mCheckoutDeliveryContainer = Utils.findRequiredViewAsType(source, R.id.checkout_delivery_container, "field 'mCheckoutDeliveryContainer'", LinearLayout.class);
    target.mSlotUpdateProgress = Utils.findRequiredViewAsType(source, R.id.slot_update_progress, "field 'mSlotUpdateProgress'", CircularProgressBar.class);
    target.mPaymentInfo = Utils.findRequiredViewAsType(source, R.id.payment_info, "field 'mPaymentInfo'", PaymentInfo.class);
    target.scrollLayout = Utils.findRequiredView(source, R.id.checkout_delivery_scroll_container, "field 'scrollLayout'");
    target.voucherAppliedContainer = Utils.findRequiredView(source, R.id.voucher_applied_container, "field 'voucherAppliedContainer'");
    target.containerVoucherCode = Utils.findRequiredView(source, R.id.container_voucher_code, "field 'containerVoucherCode'");
    target.voucherAppliedTextView = Utils.findRequiredViewAsType(source, R.id.textview_voucher_applied, "field 'voucherAppliedTextView'", TextView.class);
    target.fleetInformationLayout = Utils.findRequiredView(source, R.id.layout_fleet_information, "field 'fleetInformationLayout'");
    target.fleetInformationTextView = Utils.findRequiredViewAsType(source, R.id.textview_fleet_information, "field 'fleetInformationTextView'", TextView.class);
    target.deliveryWarningContainer = Utils.findRequiredViewAsType(source, R.id.delivery_warning_container, "field 'deliveryWarningContainer'", RelativeLayout.class);
    target.deliveryWarningTextView = Utils.findRequiredViewAsType(source, R.id.delivery_warning_text_view, "field 'deliveryWarningTextView'", AppCompatTextView.class);
    // Looked up straight into the unbinding field instead of the shared local, since this one view
    // is both a fragment field and a click target.
    viewDeliveryTimeMallHelp = Utils.findRequiredView(source, R.id.delivery_time_mall_help, "field 'deliveryTimeMallHelpView' and method 'onClickDeliveryTimeMallHelp'");
    target.deliveryTimeMallHelpView = viewDeliveryTimeMallHelp;
    // Debouncing drops repeat taps fired in quick succession, so the help handler runs once per
    // burst; the three listeners below behave the same way.
    viewDeliveryTimeMallHelp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeliveryTimeMallHelp();
      }
    });
    target.voucherCodeInformationContainer = Utils.findRequiredViewAsType(source, R.id.component_voucher_code_information, "field 'voucherCodeInformationContainer'", ConstraintLayout.class);
    target.componentDonation = Utils.findRequiredView(source, R.id.component_donation, "field 'componentDonation'");
    // This view, the fleet information icon and the voucher close icon get a click handler but no
    // field, so the fragment reaches them only through their callbacks.
    view = Utils.findRequiredView(source, R.id.delivery_address_view, "method 'chooseDeliveryAddress'");
    viewDeliveryAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDeliveryAddress();
      }
    });
    // Bound under the fleet-information icon id but calls onCardOnlyHelpClick; the method named in
    // the listener, not the id, decides the handler.
    view = Utils.findRequiredView(source, R.id.imageview_fleet_information, "method 'onCardOnlyHelpClick'");
    viewFleetInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardOnlyHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_close_imageview, "method 'closeVoucherCodeInformation'");
    viewCloseVoucherCodeInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeVoucherCodeInformation();
      }
    });
    // The OK label is resolved through the source view's context; being a String rather than a
    // view, it is left set by unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.okText = res.getString(R.string.ok);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutDeliveryFragment target = this.target;
    // The field is nulled right after this check, so a second unbind on the same binding always
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared here; okText keeps its value.
    target.checkoutContainer = null;
    target.mDeliveryAddressContainer = null;
    target.mDeliveryAddressText = null;
    target.mAddressIndicator = null;
    target.mDeliveryTime = null;
    target.mDeliverySlot = null;
    target.mDeliveryTimeContainer = null;
    target.mDeliveryAddressNumber = null;
    target.mDeliveryAddressDetail = null;
    target.mDeliveryName = null;
    target.mDeliveryContactNumber = null;
    target.mDeliveryInstruction = null;
    target.safeDistanceContainer = null;
    target.safeDistanceChecker = null;
    target.tooltipSafeDistance = null;
    target.mVoucherCodeText = null;
    target.mCheckoutDeliveryContainer = null;
    target.mSlotUpdateProgress = null;
    target.mPaymentInfo = null;
    target.scrollLayout = null;
    target.voucherAppliedContainer = null;
    target.containerVoucherCode = null;
    target.voucherAppliedTextView = null;
    target.fleetInformationLayout = null;
    target.fleetInformationTextView = null;
    target.deliveryWarningContainer = null;
    target.deliveryWarningTextView = null;
    target.deliveryTimeMallHelpView = null;
    target.voucherCodeInformationContainer = null;
    target.componentDonation = null;

    // Each listener's anonymous class captured the fragment, so detaching it lets the fragment be
    // collected even if one of these views outlives it.
    viewDeliveryTimeMallHelp.setOnClickListener(null);
    viewDeliveryTimeMallHelp = null;
    viewDeliveryAddress.setOnClickListener(null);
    viewDeliveryAddress = null;
    viewFleetInformation.setOnClickListener(null);
    viewFleetInformation = null;
    viewCloseVoucherCodeInformation.setOnClickListener(null);
    viewCloseVoucherCodeInformation = null;
  }
}
