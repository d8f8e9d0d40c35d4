/*
 * Base class for address screens. onCreateView inflates the form and picks which block to show
 * from countryCode, and that choice is not made again later. So a subclass must call
 * setCountryCode before the view is created. The save button runs the required-field checks and
 * only then calls the subclass's saveAddress. showLoading swaps the button for the spinner while
 * saving runs.
 */
package com.mitalin.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

/**
 * The address form shared by the create and edit screens. Taiwan addresses show the extra lane,
 * alley, number, floor, unit and tax id fields; every other country shows the plain address
 * fields. Subclasses send the form in saveAddress.
 */
public abstract class AddressFormFragment extends BaseFragment {
  @BindView(R.id.create_address_hint) TextView mCreateAddressHint;
  @BindView(R.id.delivery_address) TextView mDeliveryAddressText;
  @BindView(R.id.normal_address_container) View mNormalAddressContainer;
  @BindView(R.id.delivery_address_number) EditText mDeliveryAddressNumber;
  @BindView(R.id.delivery_address_detail) EditText mDeliveryAddressDetail;
  @BindView(R.id.delivery_name) EditText mDeliveryName;
  @BindView(R.id.delivery_contact_number) EditText mDeliveryContactNumber;
  @BindView(R.id.delivery_instruction_label) TextView mDeliveryInstructionLabel;
  @BindView(R.id.delivery_instruction) EditText mDeliveryInstruction;
  @BindView(R.id.save_address) Button mSaveAddress;
  @BindView(R.id.save_address_progress) CircularProgressBar mProgressIndicator;
  @BindView(R.id.save_address_container) View mSaveAddressContainer;
  @BindView(R.id.taiwan_address_container) View mTaiwanAddressContainer;
  @BindView(R.id.taiwan_address_lane) EditText mTaiwanAddressLane;
  @BindView(R.id.taiwan_address_alley) EditText mTaiwanAddressAlley;
  @BindView(R.id.taiwan_address_no) EditText mTaiwanAddressNumber;
  @BindView(R.id.taiwan_address_floor) EditText mTaiwanAddressFloor;
  @BindView(R.id.taiwan_address_unit) EditText mTaiwanAddressUnit;
  @BindView(R.id.taiwan_company_tax) EditText mTaiwanCompanyTaxId;
  @BindView(R.id.delivery_contact_label) TextView mDeliveryContactLabel;

  /**
   * Null until setCountryCode is called; null or any code other than TW gives the plain address
   * fields.
   */
  private String countryCode;

  protected abstract void saveAddress();

  protected void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  private boolean isTaiwan() {
    // Calling equalsIgnoreCase on the literal accepts a null countryCode without throwing and also
    // matches "tw".
    return "TW".equalsIgnoreCase(countryCode);
  }

  protected void showLoading(boolean loading) {
    // INVISIBLE keeps the button's space in the layout, unlike GONE, so the spinner takes its
    // place without moving the views around it.
    mSaveAddress.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    mProgressIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  /**
   * The name and the contact number are required; a missing one is reported and nothing is sent.
   */
  @OnClick(R.id.save_address)
  void attemptToSubmitAddress() {
    // Because of trim, a name of only spaces counts as empty. The checks stop at the first missing
    // field, so only one field error shows at a time and saveAddress is not called.
    if (TextUtils.isEmpty(mDeliveryName.getText().toString().trim())) {
      mDeliveryName.setError(getString(R.string.default_error_message_new));
      return;
    }
    if (TextUtils.isEmpty(mDeliveryContactNumber.getText().toString().trim())) {
      mDeliveryContactNumber.setError(getString(R.string.default_error_message_new));
      return;
    }
    saveAddress();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_address_form, container, false);
    unbinder = ButterKnife.bind(this, view);
    // The spinner starts hidden whatever the layout's default is; only showLoading(true) shows it.
    mProgressIndicator.setVisibility(View.GONE);
    // The Taiwan block and the plain block are chosen as opposites here, so exactly one of them is
    // visible.
    mTaiwanAddressContainer.setVisibility(isTaiwan() ? View.VISIBLE : View.GONE);
    mNormalAddressContainer.setVisibility(isTaiwan() ? View.GONE : View.VISIBLE);
    return view;
  }
}
