/*
 * Drives the delivery-slot picker: a Loaded OnDemandConfig event stores the config, shows the view
 * and resets it to its unselected default. Later slot-released and slot-selected events reset it
 * again, and a selection then highlights either the on-demand or the scheduled option. The stored
 * config only gates the reset step.
 */
package com.mitalin.ui.component.slot.picker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.OnDemandConfig;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.SlotReleasedLoaded;
import com.mitalin.ui.event.uistateevent.SlotSelectedLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

public class SlotPickerComponent extends BaseComponent<SlotPickerUiView> {
  private OnDemandConfig onDemandConfig;

  public SlotPickerComponent(@NonNull View root, @NonNull LifecycleOwner lifecycleOwner) {
    super(root, lifecycleOwner);
  }

  /**
   * Does nothing until onLoaded has stored a config, so release events before that leave the view
   * untouched.
   */
  private void initView() {
    if (onDemandConfig == null) return;
    getUiView().setInitView();
  }

  @Subscribe(value = SlotPickerComponent.class, single = true)
  public void onLoaded(Loaded<OnDemandConfig> onDemandConfigLoaded) {
    onDemandConfig = onDemandConfigLoaded.getData();
    getUiView().show();
    initView();
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onSlotReleased(SlotReleasedLoaded slotReleasedLoaded) {
    initView();
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void slotSelected(SlotSelectedLoaded slotSelectedLoaded) {
    // The reset comes first so the option not chosen returns to its defaults before the chosen one
    // is highlighted; a null slot leaves the reset state in place, with the error text visible.
    initView();
    Slot slot = slotSelectedLoaded.getSelectedSlot();
    if (slot == null) return;
    if (slot.isOnDemand()) {
      getUiView().activatedOnDemand(slot);
    } else {
      getUiView().activatedSchedule(slot);
    }
  }

  @NonNull
  @Override
  public SlotPickerUiView onCreateView(View root, EventObservable eventObservable) {
    return new SlotPickerUiView(root, eventObservable);
  }
}
