/*
 * Shows the current user's saved addresses. The list is rebuilt by showAddresses when the view is
 * created and after the new-address form returns (request code 1000). Picking an address stores it
 * as the map address in preferences and passes it to the target fragment when that is the checkout
 * delivery step. It then pops the back stack. The add button fills the new form from the stored
 * map address when there is one.
 */
package com.mitalin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.activities.CreateAddressFormActivity;
import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.User;

/**
 * Lists the current user's addresses for the checkout. Tapping one makes it the delivery
 * address and closes the list; the add button opens the new-address form.
 */
public class AddressManagementFragment extends BaseFragment {
  @BindView(R.id.create_new_address) TextView mCreateNew;
  @BindView(R.id.address_recycler_view) ListView mRecyclerView;
  @BindView(com.instabug.all.R.id.back) Button mBackButton;
  @BindView(R.id.progress_bar) CircularProgressBar mProgress;

  public FragmentActivity getAttachedActivity() {
    return activity;
  }

  public void closeFragment() {
    // When the fragment has no fragment manager, for example because it is not attached, nothing
    // is popped.
    if (getFragmentManager() != null) {
      getFragmentManager().popBackStack();
    }
  }

  public void selectAddress(Address address) {
    // The address is saved before the target is told about it, so CheckoutDeliveryFragment's
    // onResume, which reads getMapAddress, binds the same address again.
    getApplication().getPreferences().setMapAddress(address);
    if (getTargetFragment() instanceof CheckoutDeliveryFragment) {
      ((CheckoutDeliveryFragment) getTargetFragment()).bindAddress(address);
    }
    closeFragment();
  }

  @OnClick(R.id.button_add_address)
  void addAddressFromButton() {
    // The new address starts from the place picked on the address picker or the map.
    Address place = getApplication().getPreferences().getMapAddress();
    // With no stored place the form opens empty; otherwise it gets the street, the coordinates and
    // the country code. 1000 is the request code that onActivityResult checks.
    startActivityForResult(place == null ? new Intent(getActivity(), CreateAddressFormActivity.class)
        : CreateAddressFormActivity.newIntent(getActivity(), place.address1, place.lat, place.lon,
            place.getCountryCode()), 1000);
  }

  private void showAddresses() {
    User user = getApplication().getCurrentUser();
    // With no signed-in user the list is left as it is and no click handler is set.
    if (user == null) return;
    // simple_list_item_1 shows each address as the text of its toString().
    ArrayAdapter<Address> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, user.getAddresses());
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setOnItemClickListener((parent, view, position, id) -> selectAddress(adapter.getItem(position)));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result code is not checked, so the list is rebuilt whatever the form returned, a cancel
    // included.
    if (requestCode == 1000) showAddresses();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_address_management, container, false);
    unbinder = ButterKnife.bind(this, view);
    mProgress.setVisibility(View.GONE);
    mBackButton.setOnClickListener(v -> closeFragment());
    showAddresses();
    return view;
  }
}
