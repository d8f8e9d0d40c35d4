/*
 * Bottom-sheet fragment that shows delivery times in one of two modes, chosen by
 * isDeliveryChecker. The mode picks the title text and decides whether a checker component or a
 * time-slot component is attached to the same container view. Its plain fields are filled from
 * launch extras by DeliverySlotFragment_ExtrasBinding. It listens to DeliveryTimeComponent events.
 * An open-delivery-time intent makes DeliverySlotViewModel fetch slots for the chosen date using
 * the stored location and order number. The SlotResponseLoaded event that comes back stores the
 * slot list if it is non-empty. View models are taken from the wrapper's provider when there is
 * one.
 */
package com.mitalin.ui.module.delivery.slot;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.snowflakes.hoverfly.response.SlotResponse;
import com.mitalin.ui.component.delivery.DeliveryTimeComponent;
import com.mitalin.ui.component.delivery.checker.DeliveryTimeCheckerComponent;
import com.mitalin.ui.component.delivery.time.DeliveryTimeSlotComponent;
import com.mitalin.ui.custom.bottomsheet.BottomSheetBehavior_v27;
import com.mitalin.ui.custom.bottomsheet.BottomSheetDialogFragmentV2;
import com.mitalin.ui.custom.bottomsheet.BottomSheetDialogV2;
import com.mitalin.ui.event.uistateevent.SlotResponseLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDeliveryTime;
import com.mitalin.ui.event.userinteractionevent.IntentShowSelectedSlot;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.util.NullSafeUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class DeliverySlotFragment extends BottomSheetDialogFragmentV2 {

  @BindView(R.id.ui_view_delivery_slot_title) public TextView deliverySlotTitle;

  @VisibleForTesting
  public DeliverySlotViewModel deliverySlotViewModel;
  @VisibleForTesting
  public OrderViewModel orderViewModel;

  @VisibleForTesting
  public List<Slot> slots;

  /**
   * This field and the four below are written by the extras binding. isDeliveryChecker is read in
   * onInitiateComponent and onViewCreated, so it only affects the mode if it is set before those
   * run.
   */
  boolean isDeliveryChecker;
  String orderNumber;
  long stockLocationId;
  Slot selectedSlot;
  String timeZone;

  private View view;

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_delivery_slot;
  }

  private void initViewModels(ViewModelProvider viewModelProvider) {
    deliverySlotViewModel = viewModelProvider.get(DeliverySlotViewModel.class);
    orderViewModel = viewModelProvider.get(OrderViewModel.class);
  }

  @Override
  public void onShow(DialogInterface dialogInterface) {
    super.onShow(dialogInterface);

    // The cast requires that the shown dialog is a BottomSheetDialogV2. Any other dialog type
    // throws ClassCastException here.
    BottomSheetDialogV2 d = (BottomSheetDialogV2) dialogInterface;

    View bottomSheet = d.findViewById(com.instabug.all.R.id.design_bottom_sheet);
    BottomSheetBehavior_v27 behavior = BottomSheetBehavior_v27.from(bottomSheet);
    // The sheet opens fully expanded and skips the collapsed state, so dragging it down moves
    // straight to hidden. The callback below then turns hidden into a dismiss.
    behavior.setState(BottomSheetBehavior_v27.STATE_EXPANDED);
    behavior.setSkipCollapsed(true);
    behavior.setBottomSheetCallback(bottomSheetCallback);
  }

  @VisibleForTesting
  BottomSheetBehavior_v27.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior_v27.BottomSheetCallback() {
    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
      // Only the hidden state is acted on. Swiping the sheet away closes the whole dialog fragment
      // instead of leaving an invisible sheet behind.
      if (newState == BottomSheetBehavior_v27.STATE_HIDDEN)
        dismiss();
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
  };

  @Override
  protected void onInitiateComponent(View view) {
    super.onInitiateComponent(view);
    this.view = view;

    // Both branches bind into the same container id, so exactly one of the two components is
    // attached.
    if (isDeliveryChecker) {
      ComponentProviders.of(this).add(
              DeliveryTimeCheckerComponent.class,
              view.findViewById(R.id.component_delivery_slot)
      );
    } else {
      ComponentProviders.of(this).add(
              DeliveryTimeSlotComponent.class,
              view.findViewById(R.id.component_delivery_slot)
      );
    }
  }

  @Override
  protected void onInitiateViewModel() {
    super.onInitiateViewModel();

    // When the wrapper supplies no provider, initViewModels is skipped and both view model fields
    // stay null. loadSlotTime calls deliverySlotViewModel directly and relies on it having been
    // set here.
    NullSafeUtils.consumeIfPresent(
            wrapper.getViewModelProvider(),
            this::initViewModels
    );
  }

  @Subscribe(value = DeliveryTimeComponent.class, single = true)
  public boolean listSlotLoaded(SlotResponseLoaded uiEvent) {
    List<Slot> slotList = ((SlotResponse) uiEvent.getData()).slots;
    if (CollectionUtils.isEmpty(slotList))
      return false;

    this.slots = slotList;
    return true;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (isDeliveryChecker) {
      deliverySlotTitle.setText(wrapper.getString(R.string.delivery_checker));
    } else {
      deliverySlotTitle.setText(wrapper.getString(R.string.delivery_time));
    }
  }

  @Subscribe(DeliveryTimeComponent.class)
  public void loadSlotTime(IntentOpenDeliveryTime uiEvent) {
    deliverySlotViewModel.fetchDeliverySlot(
            getEventObservable(),
            stockLocationId,
            orderNumber,
            uiEvent.getDate()
    );
  }

  @Subscribe(DeliveryTimeComponent.class)
  public void setSelectedSlot(IntentShowSelectedSlot showSelectedSlot) {
    showSelectedSlot.getSlot();
  }
}
