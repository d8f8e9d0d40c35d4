/*
 * Shows the store list and sends user actions to the presenter, which picks nearby or supplier
 * mode and calls back into this view. Listeners and the dialog callback are kept as fields so the
 * same instances can be set on the list or registered and unregistered. selectedLocation and
 * areaChanged carry state from a dialog or an event to a later presenter call. Dialogs are posted
 * to the main looper with a 100 ms delay. Finishing either sets a result on the host activity or
 * leaves the router's result in place.
 */
package com.mitalin.modules.Store.Picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.mitalin.abstracts.BaseFragment;
import com.mitalin.android.R;
import com.mitalin.base.ItemBinder;
import com.mitalin.common.AppEventBus;
import com.mitalin.events.EventListener;
import com.mitalin.fragments.ChangeStoreDialogFragment;
import com.mitalin.fragments.RequestStoreDialogFragment;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.util2.DialogUtils;
import com.mitalin.widgets.Store.StoreList;

public class StorePickerFragment extends BaseFragment<StorePickerPresenter> implements StorePickerView {
  /**
   * Filled by StorePickerFragment_ViewBinding and set back to null on unbind.
   */
  @BindView(R.id.store_list)
  StoreList storeList;

  /**
   * Saved when the change-store dialog opens, so onAreaChanged can pass the same store to
   * changeStore.
   */
  StockLocation selectedLocation;
  /**
   * The last delivery-area flag from the event bus. updateLocationState passes it to
   * setNearbyMode, so true means nearby mode.
   */
  boolean areaChanged;

  /**
   * Kept as a field because onResume registers and onPause unregisters this same instance.
   */
  EventListener<Boolean> storeAreaCallback = (context, eventType, deliveryAreaChanged) -> {
    handleAreaCallback(context, eventType, deliveryAreaChanged);
  };

  /**
   * Set on the list in showNearbyStores; it forwards to returnStore.
   */
  ItemBinder.OnItemClickListener<StockLocation> onStoreSelectedListener = (view, position, stockLocation) -> {
    onStoreSelected(view, position, stockLocation);
  };

  /**
   * Set on the list in showStoreList; it forwards to selectNearbyStore.
   */
  ItemBinder.OnItemClickListener<StockLocation> onNearbyStoreSelectedListener = (view, position, stockLocation) -> {
    onNearbyStoreSelected(view, position, stockLocation);
  };

  ChangeStoreDialogFragment.ChangeStoreCallback changeStoreListener = new ChangeStoreDialogFragment.ChangeStoreCallback() {
    @Override
    public void onAreaChanged() {
      // The dialog can report back after the fragment is detached, when getActivity() is null; the
      // callback then does nothing.
      if (getActivity() == null) return;
      getPresenter().changeStore(selectedLocation);
    }

    @Override
    public void onAreaNotChanged() {
      if (getActivity() == null) return;
      // goBack runs first, then this fragment finishes the activity itself.
      getPresenter().goBack();
      getActivity().finish();
    }

    @Override
    public void onCancel() {
      // Hands the current activity to the model to save the authentication context.
      getPresenter().saveAuthContext(getActivity());
    }
  };

  private void handleAreaCallback(Object context, AppEventBus.EventType eventType, Boolean deliveryAreaChanged) {
    // A null flag counts as false, so a null event payload leaves nearby mode off.
    areaChanged = (deliveryAreaChanged != null) ? deliveryAreaChanged : false;
    getPresenter().handleAreaEvent(eventType);
  }

  private void onStoreSelected(View v, int position, StockLocation stockLocation) {
    // Taps that arrive after detach, or on a row with no store, are ignored.
    if (getActivity() == null || stockLocation == null) return;

    // The tapped store's position is recorded for tracking before the presenter acts on it.
    storeList.setStorePositionForTracking(stockLocation);
    getPresenter().returnStore(stockLocation);
  }

  private void onNearbyStoreSelected(View v, int position, StockLocation stockLocation) {
    if (getActivity() == null || stockLocation == null) return;

    storeList.setStorePositionForTracking(stockLocation);
    getPresenter().selectNearbyStore(stockLocation);
  }

  private void showChangeStoreDialogSafely(ChangeStoreDialogFragment changeStoreDialogFragment) {
    // A second request is skipped while a fragment tagged "changeStoreDialog" is already in the
    // manager.
    Fragment dialog = createFragmentManager().findFragmentByTag("changeStoreDialog");
    if (dialog == null) {
      changeStoreDialogFragment.show(createFragmentManager(), "changeStoreDialog");
    }
  }

  private void showRequestStoreDialogSafely(RequestStoreDialogFragment requestStoreDialogFragment) {
    // Shown under RequestStoreDialogFragment.TAG, with no lookup first.
    requestStoreDialogFragment.show(createFragmentManager(), RequestStoreDialogFragment.TAG);
  }

  public static StorePickerFragment newInstance(Bundle extras) {
    StorePickerFragment storePickerFragment = new StorePickerFragment();
    // The extras become the arguments that onViewCreated and both list loads read back through
    // getSavedArguments.
    storePickerFragment.setArguments(extras);
    return storePickerFragment;
  }

  @Override
  public void showNearbyStores() {
    // Nearby mode: nearby stores load, and a tap returns the store via returnStore.
    storeList.setOnItemSelection(onStoreSelectedListener);
    storeList.setBundle(getSavedArguments());
    storeList.loadNearbyStores();
  }

  @Override
  public void showStoreList() {
    // Supplier mode: nearby suppliers load, and a tap goes to selectNearbyStore.
    storeList.setOnItemSelection(onNearbyStoreSelectedListener);
    storeList.setBundle(getSavedArguments());
    storeList.loadNearbySuppliers();
  }

  @Override
  public void showToast(String message) {
    DialogUtils.showToast(getContext(), message);
  }

  @Override
  public void returnSelectedStore(StockLocation stockLocation) {
    // The store travels as a parcel under the STOCK_LOCATIONS key with RESULT_OK, then the
    // activity finishes.
    Intent data = new Intent();
    data.putExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS", stockLocation.toParcel());
    getActivity().setResult(Activity.RESULT_OK, data);
    getActivity().finish();
  }

  @Override
  protected StorePickerPresenter createPresenter() {
    return new StorePickerPresenter(getActivity());
  }

  @Override
  public void showChangeStoreDialog(StockLocation stockLocation) {
    selectedLocation = stockLocation;
    ChangeStoreDialogFragment changeStoreDialogFragment = ChangeStoreDialogFragment.newInstance(changeStoreListener);

    // The dialog is built now but shown 100 ms later on the main thread, through the tag check.
    android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    handler.postDelayed(()-> showChangeStoreDialogSafely(changeStoreDialogFragment), 100);
  }

  @Override
  public void showRequestStoreDialog(String supplierName,
                                     Long supplierId,
                                     Double latitude,
                                     Double longitude,
                                     String supplierDescription,
                                     boolean requestStoreFlow) {
    RequestStoreDialogFragment requestStoreDialogFragment =
            RequestStoreDialogFragment.newInstance(supplierName,
                                                   supplierId,
                                                   latitude,
                                                   longitude,
                                                   supplierDescription,
                                                   requestStoreFlow);

    // Same delayed main-thread posting as the change-store dialog.
    android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    handler.postDelayed(()-> showRequestStoreDialogSafely(requestStoreDialogFragment), 100);
  }

  @Override
  public void refreshStores() {
    // Completes a round trip: the presenter's refreshStores calls this, and this asks the model to
    // reload.
    getPresenter().loadStores();
  }

  @Override
  public void updateLocationState() {
    // Re-applies the last event flag, which switches the list mode and reloads it.
    getPresenter().setNearbyMode(areaChanged);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.fragment_store_picker;
  }

  @Override
  public void finishActivity() {
    getActivity().finish();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // onViewCreated has already loaded the arguments into the model, so initialize can read its
    // mode.
    getPresenter().initialize();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onPause() {
    // Removed before super.onPause, so area events are handled only while the fragment is resumed.
    getPresenter().unregisterEventListener(storeAreaCallback);
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registered before resume() so events raised during resume reach the callback.
    getPresenter().registerEventListener(storeAreaCallback);
    getPresenter().resume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The model writes its state into outState before the base class saves.
    getPresenter().saveState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs before onActivityCreated, so the model has its arguments before initialize.
    getPresenter().loadArguments(getSavedArguments());
  }

}
