/*
 * Out-of-coverage screen with an info component and a popular-areas component. The extras binding
 * fills the address field first; if an address is present, its address1 goes to the info component
 * as Loaded. The view model then loads its configuration onto the same channel. A store request
 * opens RequestStoreDialogFragment with the address details, or with nulls when there is no
 * address. Choosing another location or a popular area only closes this screen, returning to the
 * one that opened it.
 */
package com.mitalin.ui.module.outofcoverage;

import android.os.Parcelable;

import androidx.appcompat.app.ActionBar;

import com.mitalin.android.R;
import com.mitalin.fragments.RequestStoreDialogFragment;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.LocationGuides;
import com.mitalin.ui.component.address.outofcoverage.OutOfCoverageInfoComponent;
import com.mitalin.ui.component.address.outofcoverage.PopularAreasComponent;
import com.mitalin.ui.event.IntentOpenAddressPicker;
import com.mitalin.ui.event.IntentOpenRequestStore;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.module.BaseActivity;

/**
 * Tells that no store serves the chosen address: the address, the service-area image and the
 * popular areas that are served. The user can ask for a store there or go back to pick another
 * location (the address picker that opened this screen).
 */
public class OutOfCoverageActivity extends BaseActivity {

  /**
   * The out-of-coverage address, filled from the launch extras by the _ExtrasBinding.
   */
  Parcelable address;

  /**
   * Set in onInitiateViewModel before onDidCreate uses it.
   */
  OutOfCoverageViewModel outOfCoverageViewModel;

  @Override protected int getLayoutResId() {
    return R.layout.activity_out_of_coverage;
  }

  @Override protected void onInitiateActionBar(ActionBar actionBar) {
    super.onInitiateActionBar(actionBar);
    // The up arrow is handled by onSupportNavigateUp below.
    actionBar.setDisplayHomeAsUpEnabled(true);
  }

  @Override protected void onInitiateViewModel() {
    super.onInitiateViewModel();
    outOfCoverageViewModel = getViewModelProvider().get(OutOfCoverageViewModel.class);
  }

  @Override protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this)
        .add(OutOfCoverageInfoComponent.class, findViewById(R.id.component_out_of_coverage_info))
        .add(PopularAreasComponent.class, findViewById(R.id.component_popular_areas));
  }

  @Override public void onDidCreate() {
    super.onDidCreate();
    Address outOfCoverageAddress = getAddress();
    // Without an address the info component gets no Loaded event, but the configuration still
    // loads.
    if (outOfCoverageAddress != null) {
      getEventObservable().emit(OutOfCoverageInfoComponent.class,
          new Loaded<>(outOfCoverageAddress.address1));
    }
    outOfCoverageViewModel.getOutOfCoverageConfig(getEventObservable());
  }

  private Address getAddress() {
    // Converts the stored Parcelable back into an Address on each call; null stays null.
    return address == null ? null : BaseParcel.fromParcel(address);
  }

  @Subscribe(OutOfCoverageInfoComponent.class)
  public void onOpenRequestStore(IntentOpenRequestStore intentOpenRequestStore) {
    Address outOfCoverageAddress = getAddress();
    // Both branches pass 0L and false as they stand; without an address, every location argument
    // is null.
    RequestStoreDialogFragment dialog = outOfCoverageAddress == null
        ? RequestStoreDialogFragment.newInstance(null, 0L, null, null, null, false)
        : RequestStoreDialogFragment.newInstance(outOfCoverageAddress.address1, 0L,
            outOfCoverageAddress.lat, outOfCoverageAddress.lon, outOfCoverageAddress.zipcode, false);
    dialog.show(getSupportFragmentManager(), RequestStoreDialogFragment.TAG);
  }

  @Subscribe(OutOfCoverageInfoComponent.class)
  public void onOpenAddressPicker(IntentOpenAddressPicker intentOpenAddressPicker) {
    // Just closes; the opening screen is where another location is picked.
    finish();
  }

  @Subscribe(PopularAreasComponent.class)
  public void onSelectPopularArea(OnSelectItem<LocationGuides> onSelectItem) {
    // The selected area is not passed back; the screen only closes.
    finish();
  }

  @Override public boolean onSupportNavigateUp() {
    // Up behaves like back, and returning true marks the navigation as handled.
    onBackPressed();
    return true;
  }
}
