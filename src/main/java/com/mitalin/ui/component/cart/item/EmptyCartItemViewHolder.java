/*
 * View holder for the empty-cart row; it adds nothing to SimpleAdapter.ViewHolder, so that row
 * shows its layout without binding any data.
 */
package com.mitalin.ui.component.cart.item;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.SimpleAdapter;

public class EmptyCartItemViewHolder extends SimpleAdapter.ViewHolder {

  public EmptyCartItemViewHolder(@NonNull View itemView, EventObservable eventObservable,
      Class<? extends SimpleAdapter.ViewHolder> viewHolderCLass) {
    super(itemView, eventObservable, viewHolderCLass);
  }
}
