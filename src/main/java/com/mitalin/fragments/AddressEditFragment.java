/*
 * Creates or edits a delivery address for the current user and keeps the user's cached address
 * list in step with the address repository. onCreate reads the country code and screen title from
 * the arguments. onActivityCreated reads the edited index, loads that address from the cache and
 * fills the form, or pre-fills the user's name for a new address. saveAddress normalizes the phone
 * number and then either updates or creates the address; the callbacks patch the cache and report
 * back. Deletion goes through a confirmation dialog, removes the cached entry and notifies the
 * target fragment through returnWithResult.
 */
package com.mitalin.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.activities.MyAccountActivity;
import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.callbacks.DialogButtonListener;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.SubDistrict;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.util2.DialogUtils;
import com.mitalin.util2.PhoneNumberHelper;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;

public class AddressEditFragment extends AddressFormFragment {

    /**
     * Uses the parent class's simple name, so log lines from this fragment are tagged with that
     * name.
     */
    private static final String TAG = AddressFormFragment.class.getSimpleName();

    private String screenTitle;
    private String countryCode;

    /**
     * Stays -1 for a new address; otherwise it is the position in the user's cached address list
     * that is read, replaced and removed.
     */
    private int editedAddressIndex = -1;

    private ProgressDialog progressDialog;
    private Address address;
    /**
     * True from onSaveInstanceState until the next onResume.
     */
    private boolean stateSaved = false;

    /**
     * Scans the cached addresses and returns true at the first primary one, so an empty list gives
     * false.
     */
    private boolean hasPrimaryAddress() {
        User user = getApplication().getCurrentUser();

        for (Address address : user.getAddresses()) {
            if (address.isPrimary) {
                return true;
            }
        }

        return false;
    }

    private void returnWithResult(Address address, boolean isDeleted) {
        User user = getApplication().getCurrentUser();

        if (getTargetFragment() != null) {
            List<Address> addresses = user.getAddresses();
            // 1000 selects the edited address, or the last one in the cached list after a
            // deletion. 3000 reports 3001 after a deletion
            // and 3000 otherwise. 2000 reports 2000. Other codes, or no target fragment, do
            // nothing.
            switch (getTargetRequestCode()) {
                case 1000:
                    // In checkout, the checkout's address-form flag is cleared before the address
                    // is selected.
                    if (getActivity() instanceof CheckoutActivity) {
                        CheckoutActivity checkoutActivity = (CheckoutActivity) getActivity();
                        if (checkoutActivity != null) {
                            checkoutActivity.setAddressFormShown(false);
                        }
                    }
                    ((AddressManagementFragment) getTargetFragment())
                            .selectAddress(addresses.get(isDeleted ? addresses.size() - 1 : editedAddressIndex));
                    break;
                case 3000:
                    if (isDeleted) {
                        ((MyAccountFragment) getTargetFragment()).onAddressResult(getTargetRequestCode() + 1);
                    } else {
                        ((MyAccountFragment) getTargetFragment()).onAddressResult(getTargetRequestCode());
                    }
                    break;
                case 2000:
                    ((MyAccountFragment) getTargetFragment()).onAddressResult(getTargetRequestCode());
                    break;
            }
        }
    }

    private void confirmDelete() {
        // Only the positive button deletes; negative, neutral and cancel close the dialog with no
        // effect.
        DialogUtils.showDialogNoReturn(getActivity(), null, getString(R.string.delete_this_address_confirmation), getString(android.R.string.ok), getString(R.string.cancel), null, new DialogButtonListener() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                deleteAddress();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
            }
        });
    }

    /**
     * Reads every form field trimmed, and the coordinates from the arguments, where a missing key
     * gives 0.0. Unlike updateAddress, a zero coordinate is sent as is rather than as null.
     */
    private void createAddress() {
        String firstName = mDeliveryName.getText().toString().trim();
        String deliveryAddress = mDeliveryAddressText.getText().toString().trim();
        String addressDetail = mDeliveryAddressDetail.getText().toString().trim();
        String addressNumber = mDeliveryAddressNumber.getText().toString().trim();
        String phone = mDeliveryContactNumber.getText().toString().trim();
        String deliveryInstruction = mDeliveryInstruction.getText().toString().trim();
        String taiwanAddressFloor = mTaiwanAddressFloor.getText().toString().trim();
        String taiwanAddressNumber = mTaiwanAddressNumber.getText().toString().trim();
        String taiwanAddressUnit = mTaiwanAddressUnit.getText().toString().trim();
        String taiwanAddressAlley = mTaiwanAddressAlley.getText().toString().trim();
        String taiwanAddressLane = mTaiwanAddressLane.getText().toString().trim();
        String taiwanCompanyTaxId = mTaiwanCompanyTaxId.getText().toString().trim();
        Double lat = getArguments().getDouble("ICartConstant.EXTRAS.ADDRESS_LAT");
        Double lon = getArguments().getDouble("ICartConstant.EXTRAS.ADDRESS_LON");

        // The new address becomes primary when the user has none yet, e.g. two addresses with
        // neither primary gives true.
        boolean isPrimary = getApplication().getCurrentUser().getAddresses().isEmpty() || !hasPrimaryAddress();

        BaseCallback<Address> callback = new BaseCallback<Address>(TAG) {

            @Override
            public void onSuccess(Address address) {
                // When the server returns a primary address, the flag is cleared on the first
                // cached primary entry so that only one entry stays primary.
                if (address.isPrimary) {
                    for (Address addr : getApplication().getCurrentUser().getAddresses()) {
                        if (addr.isPrimary) {
                            addr.isPrimary = false;
                            break;
                        }
                    }
                }

                // The cache is updated before the attachment check, so it stays current even if
                // the fragment has been detached.
                getApplication().getCurrentUser().getAddresses().add(address);

                if (getActivity() == null) {
                    return;
                }

                showLoading(false);

                Toast.makeText(getActivity(), getString(R.string.address_created), Toast.LENGTH_SHORT).show();

                // The same intent is used to start MyAccountActivity and as the RESULT_OK data,
                // and then the host activity finishes.
                Intent intent = new Intent(getActivity(), MyAccountActivity.class);
                startActivity(intent);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                if (getActivity() == null) {
                    return;
                }

                showLoading(false);
            }
        };

        // If building the request throws, the error is logged and the spinner hidden; the callback
        // is never called.
        try {
            getApplication().getAddressRepository().createAddress(firstName, deliveryAddress,
                phone, taiwanAddressNumber, taiwanAddressFloor, taiwanAddressUnit,
                taiwanAddressLane, taiwanAddressAlley, taiwanCompanyTaxId, isPrimary,
                0, deliveryInstruction, lat, lon, addressDetail, addressNumber, callback);
        } catch (JSONException ex) {
            Log.e(TAG, ex.getLocalizedMessage());
            showLoading(false);
        } catch (UnsupportedEncodingException ex) {
            Log.e(TAG, ex.getLocalizedMessage());
            showLoading(false);
        }
    }

    /**
     * Writes "first last" only when both names are non-null; otherwise the field is left
     * unchanged.
     */
    private void fillUserName() {
        User user = getApplication().getCurrentUser();
        if (user.firstName != null && user.lastName != null) {
            mDeliveryName.setText(user.firstName.concat(" ").concat(user.lastName));
        }
    }

    private void fillForm(Address address) {
        if (TextUtils.isEmpty(address.firstName)) {
            fillUserName();
        } else {
            mDeliveryName.setText(address.firstName);
        }

        // The address field shows the model's toString form, not a single stored field.
        mDeliveryAddressText.setText(address.toString());
        mDeliveryContactNumber.setText(address.phone);
        mDeliveryInstruction.setText(address.deliveryInstruction);
        mDeliveryAddressDetail.setText(address.addressDetail);
        mDeliveryAddressNumber.setText(address.addressNumber);
    }

    /**
     * The address line comes from the stored address1, not the text field, so edits to
     * mDeliveryAddressText are not sent. A missing COUNTRY_ID argument gives 0.
     */
    private void updateAddress(Address address) {
        Long addressId = address.remoteId;
        String firstName = mDeliveryName.getText().toString().trim();
        String deliveryAddress = address.address1;
        String addressDetail = mDeliveryAddressDetail.getText().toString().trim();
        String addressNumber = mDeliveryAddressNumber.getText().toString().trim();
        String phone = mDeliveryContactNumber.getText().toString().trim();
        String deliveryInstruction = mDeliveryInstruction.getText().toString().trim();
        String taiwanAddressFloor = mTaiwanAddressFloor.getText().toString().trim();
        String taiwanAddressNumber = mTaiwanAddressNumber.getText().toString().trim();
        String taiwanAddressUnit = mTaiwanAddressUnit.getText().toString().trim();
        String taiwanAddressAlley = mTaiwanAddressAlley.getText().toString().trim();
        String taiwanAddressLane = mTaiwanAddressLane.getText().toString().trim();
        String taiwanCompanyTaxId = mTaiwanCompanyTaxId.getText().toString().trim();
        double lat = getArguments().getDouble("ICartConstant.EXTRAS.ADDRESS_LAT");
        double lon = getArguments().getDouble("ICartConstant.EXTRAS.ADDRESS_LON");
        long countryId = getArguments().getLong("ICartConstant.EXTRAS.COUNTRY_ID");

        Double latitude = lat;
        Double longitude = lon;

        // a zero coordinate means no location was picked
        if (lat == 0 || lon == 0) {
            latitude = null;
            longitude = null;
        }

        // Keeps the address's current primary flag; editing never changes it.
        boolean isDefault = address.isPrimary;

        BaseCallback<Address> callback = new BaseCallback<Address>(TAG) {

            @Override
            public void onSuccess(Address address) {
                // Replaces the entry in place, keeping list order; this relies on
                // editedAddressIndex still pointing at this address.
                getApplication().getCurrentUser().getAddresses().remove(editedAddressIndex);
                getApplication().getCurrentUser().getAddresses().add(editedAddressIndex, address);

                // When the updated address is the last one used, the saved recipient name and
                // phone are refreshed too.
                if (address.remoteId == getApplication().getPreferences().getLastAddressId()) {
                    getApplication().getPreferences().saveLastRecipient(address.fullName,
                            address.phone);
                }

                if (getActivity() == null) {
                    return;
                }

                showLoading(false);
                returnWithResult(address, false);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);

                if (getActivity() == null) {
                    return;
                }

                showLoading(false);
            }
        };

        try {
            getApplication().getAddressRepository().updateAddress(addressId, firstName,
                deliveryAddress, phone, taiwanAddressNumber, taiwanAddressFloor, taiwanAddressUnit,
                taiwanAddressLane, taiwanAddressAlley, taiwanCompanyTaxId, isDefault, 0,
                    deliveryInstruction, latitude, longitude, addressDetail, addressNumber,
                    countryId, callback);
        } catch (JSONException ex) {
            Log.e(TAG, ex.getLocalizedMessage());
            showLoading(false);
        } catch (UnsupportedEncodingException ex) {
            Log.e(TAG, ex.getLocalizedMessage());
            showLoading(false);
        }
    }

    @Override
    protected String getScreenName() {
        return screenTitle;
    }

    @Override
    protected void saveAddress() {
        // The spinner is turned on first; each create or update path turns it off in a callback or
        // in a catch block.
        showLoading(true);

        String rawNumber = mDeliveryContactNumber.getText().toString();
        // The normalized number is written back to the field before createAddress or updateAddress
        // reads it, so they send the number with the country code.
        rawNumber = PhoneNumberHelper.withCountryCode(rawNumber, getApplication().getPreferences().getStockLocationCountryCode());
        mDeliveryContactNumber.setText(rawNumber);

        // Both are needed to update: an index whose lookup failed leaves address null and falls
        // through to create.
        if (editedAddressIndex > -1 && address != null) {
            updateAddress(address);
        } else {
            createAddress();
        }
    }

    /**
     * Requires address to be non-null; the delete menu that leads here is enabled only after the
     * address has loaded.
     */
    protected void deleteAddress() {
        Long addressId = address.remoteId;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.address_deleting));
        progressDialog.show();

        getApplication().getAddressRepository().deleteAddress(addressId, new BaseCallback<Address>(TAG) {

            @Override
            public void onSuccess(Address address) {
                progressDialog.dismiss();
                getApplication().getCurrentUser().getAddresses().remove(editedAddressIndex);

                // The saved map address is removed when it is the deleted one; a remote id of 0
                // counts as no saved map address. AddressEditFragment.this is needed because the
                // callback parameter hides the field.
                long mapAddressRemoteId = getApplication().getPreferences().getMapAddress().remoteId;
                if (mapAddressRemoteId != 0
                        && getApplication().getPreferences().getMapAddress().remoteId == AddressEditFragment.this.address.remoteId) {
                    getApplication().getPreferences().removeMapAddress();
                }

                if (getActivity() == null) {
                    return;
                }

                returnWithResult(address, true);
            }

            @Override
            public void onFailure(Throwable error) {
                progressDialog.dismiss();
                super.onFailure(error);

                if (getActivity() == null) {
                    return;
                }

                // Reports as a non-deletion, so code 1000 reselects the edited address and 3000
                // reports 3000.
                returnWithResult(null, false);
            }
        });
    }

    /**
     * Pops after 200 ms, and only if the fragment is still attached and has a fragment manager at
     * that point.
     */
    public void popBackStack() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getFragmentManager() != null) {
                    getFragmentManager().popBackStackImmediate();
                }
            }
        }, 200L);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            // Falls back to -1 (new address) when the key is absent; the address name argument
            // pre-fills the address field either way.
            editedAddressIndex = getArguments().getInt("ICartConstant.KEYS.EDITED_ADDRESS", -1);
            mDeliveryAddressText.setText(getArguments().getString("ICartConstant.EXTRAS.ADDRESS_NAME"));
        }

        mCreateAddressHint.setVisibility(View.GONE);


        if (editedAddressIndex > -1) {
            address = null;
            // An out-of-range index is caught and leaves address null, so the form is not filled
            // and no delete menu is added.
            try {
                address = getApplication().getCurrentUser().getAddresses().get(editedAddressIndex);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (address != null) {
                    fillForm(address);
                    setHasOptionsMenu(true);
                }
            }
        } else {
            fillUserName();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            getActivity();
            // On RESULT_OK, the sub-district is taken from the result intent, or from preferences
            // when the intent has none.
            if (resultCode == Activity.RESULT_OK) {
                SubDistrict subDistrict = data.getParcelableExtra("ICartConstant.KEYS.SUB_DISTRICT_BUNDLE");
                if (subDistrict == null) {
                    subDistrict = getApplication().getPreferences().getSubDistrict();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the application's country code and passes it to the parent form through
        // setCountryCode. The title falls back to "Add Address".
        countryCode = getArguments().getString("ICartConstant.KEYS.COUNTRY_CODE", getApplication().getCountryCode());
        setCountryCode(countryCode);

        screenTitle = getArguments().getString("ICartConstant.KEYS.ADDRESS_SCREEN_TITLE", "Add Address");

        if (getActivity() instanceof CheckoutActivity) {
            CheckoutActivity checkoutActivity = (CheckoutActivity) getActivity();
            checkoutActivity.setToolbarTitle(screenTitle);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the delete menu; it only appears after setHasOptionsMenu(true) in
        // onActivityCreated.
        getActivity().getMenuInflater().inflate(R.menu.menu_delete_address, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation first hides the soft keyboard from the focused view, if any, and
                // then acts like Back.
                View view = getActivity().getCurrentFocus();
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (view != null) {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
                getActivity().onBackPressed();
                return true;
            case R.id.menu_item_delete_address:
                confirmDelete();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (stateSaved) {
            stateSaved = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }
}
