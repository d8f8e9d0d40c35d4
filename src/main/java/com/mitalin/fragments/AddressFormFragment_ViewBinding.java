/*
 * Looks up every view AddressFormFragment needs from its inflated layout and assigns each one to a
 * fragment field. These include the common delivery fields, a separate set of Taiwan address
 * fields, the progress indicator and the save button. The save button is also wired to call
 * attemptToSubmitAddress. Every lookup is required, so the layout must contain all these ids with
 * the expected view types. unbind nulls each field and detaches the click listener, and it may run
 * only once per binding.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class AddressFormFragment_ViewBinding implements Unbinder {
  private AddressFormFragment target;

  /**
   * Held so unbind can still detach the click listener after the fragment's mSaveAddress field is
   * nulled.
   */
  private View saveAddressView;

  /**
   * Must run after the fragment's layout is inflated. A missing id or a wrong view type throws
   * IllegalStateException, using the description string to name the field.
   */
  @UiThread
  public AddressFormFragment_ViewBinding(final AddressFormFragment target, View source) {
    this.target = target;

    View view;
    target.mCreateAddressHint = Utils.findRequiredViewAsType(source, R.id.create_address_hint, "field 'mCreateAddressHint'", TextView.class);
    target.mDeliveryAddressText = Utils.findRequiredViewAsType(source, R.id.delivery_address, "field 'mDeliveryAddressText'", TextView.class);
    // Container views are bound as plain View, so no type check is made on them.
    target.mNormalAddressContainer = Utils.findRequiredView(source, R.id.normal_address_container, "field 'mNormalAddressContainer'");
    target.mDeliveryAddressNumber = Utils.findRequiredViewAsType(source, R.id.delivery_address_number, "field 'mDeliveryAddressNumber'", EditText.class);
    target.mDeliveryAddressDetail = Utils.findRequiredViewAsType(source, R.id.delivery_address_detail, "field 'mDeliveryAddressDetail'", EditText.class);
    target.mDeliveryName = Utils.findRequiredViewAsType(source, R.id.delivery_name, "field 'mDeliveryName'", EditText.class);
    target.mDeliveryContactNumber = Utils.findRequiredViewAsType(source, R.id.delivery_contact_number, "field 'mDeliveryContactNumber'", EditText.class);
    target.mDeliveryInstructionLabel = Utils.findRequiredViewAsType(source, R.id.delivery_instruction_label, "field 'mDeliveryInstructionLabel'", TextView.class);
    target.mDeliveryInstruction = Utils.findRequiredViewAsType(source, R.id.delivery_instruction, "field 'mDeliveryInstruction'", EditText.class);
    // One lookup serves both the mSaveAddress field and the click handler, which is why the
    // description string names both.
    view = Utils.findRequiredView(source, R.id.save_address, "field 'mSaveAddress' and method 'attemptToSubmitAddress'");
    target.mSaveAddress = Utils.castView(view, R.id.save_address, "field 'mSaveAddress'", Button.class);
    saveAddressView = view;
    // Debounced, so several quick taps cause one submit attempt rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attemptToSubmitAddress();
      }
    });
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.save_address_progress, "field 'mProgressIndicator'", CircularProgressBar.class);
    target.mSaveAddressContainer = Utils.findRequiredView(source, R.id.save_address_container, "field 'mSaveAddressContainer'");
    // The Taiwan fields are bound every time, along with the normal ones, so both sets must exist
    // in the layout.
    target.mTaiwanAddressContainer = Utils.findRequiredView(source, R.id.taiwan_address_container, "field 'mTaiwanAddressContainer'");
    target.mTaiwanAddressLane = Utils.findRequiredViewAsType(source, R.id.taiwan_address_lane, "field 'mTaiwanAddressLane'", EditText.class);
    target.mTaiwanAddressAlley = Utils.findRequiredViewAsType(source, R.id.taiwan_address_alley, "field 'mTaiwanAddressAlley'", EditText.class);
    target.mTaiwanAddressNumber = Utils.findRequiredViewAsType(source, R.id.taiwan_address_no, "field 'mTaiwanAddressNumber'", EditText.class);
    target.mTaiwanAddressFloor = Utils.findRequiredViewAsType(source, R.id.taiwan_address_floor, "field 'mTaiwanAddressFloor'", EditText.class);
    target.mTaiwanAddressUnit = Utils.findRequiredViewAsType(source, R.id.taiwan_address_unit, "field 'mTaiwanAddressUnit'", EditText.class);
    target.mTaiwanCompanyTaxId = Utils.findRequiredViewAsType(source, R.id.taiwan_company_tax, "field 'mTaiwanCompanyTaxId'", EditText.class);
    target.mDeliveryContactLabel = Utils.findRequiredViewAsType(source, R.id.delivery_contact_label, "field 'mDeliveryContactLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressFormFragment target = this.target;
    // A null target means unbind already ran, and a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to these views, so the old view tree can
    // be garbage collected while the fragment itself lives on.
    target.mCreateAddressHint = null;
    target.mDeliveryAddressText = null;
    target.mNormalAddressContainer = null;
    target.mDeliveryAddressNumber = null;
    target.mDeliveryAddressDetail = null;
    target.mDeliveryName = null;
    target.mDeliveryContactNumber = null;
    target.mDeliveryInstructionLabel = null;
    target.mDeliveryInstruction = null;
    target.mSaveAddress = null;
    target.mProgressIndicator = null;
    target.mSaveAddressContainer = null;
    target.mTaiwanAddressContainer = null;
    target.mTaiwanAddressLane = null;
    target.mTaiwanAddressAlley = null;
    target.mTaiwanAddressNumber = null;
    target.mTaiwanAddressFloor = null;
    target.mTaiwanAddressUnit = null;
    target.mTaiwanCompanyTaxId = null;
    target.mDeliveryContactLabel = null;

    // The listener is removed last, through the saved view, so the button no longer refers to the
    // fragment through its click handler.
    saveAddressView.setOnClickListener(null);
    saveAddressView = null;
  }
}
