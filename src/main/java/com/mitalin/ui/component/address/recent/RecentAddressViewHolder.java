/*
 * Represents one row of the recent-address list. The constructor binds the text view, and onBind
 * stores the address and shows its address1. A click on the container emits OnSelectItem carrying
 * that address under RecentAddressComponent's key on the shared event observable.
 */
package com.mitalin.ui.component.address.recent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

public class RecentAddressViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.ui_view_recent_address_text) TextView textView;
  private EventObservable eventObservable;
  /**
   * Replaced on each onBind because RecyclerView reuses holders, so a click always reports the
   * address bound most recently.
   */
  private Address address;

  public RecentAddressViewHolder(@NonNull View itemView, EventObservable eventObservable) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.eventObservable = eventObservable;
  }

  public void onBind(@NonNull Address address) {
    this.address = address;
    textView.setText(address.address1);
  }

  @OnClick(R.id.container)
  public void onClick() {
    eventObservable.emit(RecentAddressComponent.class, new OnSelectItem<>(address));
  }

}
