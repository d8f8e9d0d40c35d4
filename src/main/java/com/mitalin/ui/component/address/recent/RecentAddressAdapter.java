/*
 * Shows a list of addresses in a RecyclerView, one row each. setAddresses copies the given list
 * into the adapter's own list and redraws every row. Each row's holder is given the shared event
 * observable.
 */
package com.mitalin.ui.component.address.recent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a recent address; setAddresses replaces the rows.
 */
public class RecentAddressAdapter extends RecyclerView.Adapter<RecentAddressViewHolder> {

  private final EventObservable eventObservable;
  /**
   * The adapter owns this copy. Later changes to the caller's list are not shown until
   * setAddresses is called again.
   */
  private final List<Address> addresses = new ArrayList<>();

  public RecentAddressAdapter(EventObservable eventObservable) {
    this.eventObservable = eventObservable;
  }

  @NonNull
  @Override
  public RecentAddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the row view itself when it lays it
    // out.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_recent_address, parent, false);
    return new RecentAddressViewHolder(view, eventObservable);
  }

  @Override
  public void onBindViewHolder(@NonNull RecentAddressViewHolder holder, int position) {
    // position is always below getItemCount, so it indexes the owned list directly.
    holder.onBind(addresses.get(position));
  }

  @Override
  public int getItemCount() {
    return addresses.size();
  }

  public void setAddresses(List<Address> addresses) {
    this.addresses.clear();
    // A null argument makes addAll throw after the rows have already been cleared.
    this.addresses.addAll(addresses);
    // A full refresh, because the whole list may have changed.
    notifyDataSetChanged();
  }
}
