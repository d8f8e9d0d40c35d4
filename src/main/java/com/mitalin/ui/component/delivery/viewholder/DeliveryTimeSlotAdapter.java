/*
 * Supplies a list of Slot items to DeliveryTimeSlotViewHolder rows inflated from
 * item_delivery_slot_time. The slot list, the isDeliveryChecker flag and the chosen slot are held
 * here and passed together on every bind. Changes go through setSlotTime or selectSlot, and each
 * is followed by a full notifyDataSetChanged.
 */
package com.mitalin.ui.component.delivery.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.component.delivery.DeliveryOptionHeaderComponent;

import java.util.List;

public class DeliveryTimeSlotAdapter
      extends RecyclerView.Adapter<DeliveryTimeSlotViewHolder> {
  private EventObservable eventObservable;
  /**
   * Null until a slot is chosen; it is passed on to the holder unchanged.
   */
  @Nullable
  private Slot selectedSlot;
  private List<Slot> slots;
  private boolean isDeliveryChecker;

  public DeliveryTimeSlotAdapter(EventObservable eventObservable) {
    this.eventObservable = eventObservable;
  }

  @Override
  public int getItemCount() {
    return slots == null ? 0 : slots.size();
  }

  public void selectSlot(Slot slot) {
    selectedSlot = slot;
    notifyDataSetChanged();
  }

  /**
   * The list and the flag are replaced together, so rows never bind a new list with an old flag.
   */
  public void setSlotTime(List<Slot> slotList, boolean isDeliveryChecker) {
    this.slots = slotList;
    this.isDeliveryChecker = isDeliveryChecker;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull DeliveryTimeSlotViewHolder deliveryViewHolder,
      int i) {
    deliveryViewHolder.onBind(slots.get(i), isDeliveryChecker, selectedSlot);
  }

  @NonNull @Override
  public DeliveryTimeSlotViewHolder onCreateViewHolder(@NonNull
        ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.item_delivery_slot_time, viewGroup, false);
    // Slot holders get DeliveryOptionHeaderComponent.class as their scope, whereas the date rows
    // get null.
    return new DeliveryTimeSlotViewHolder(view, eventObservable,
          DeliveryOptionHeaderComponent.class);
  }
}
