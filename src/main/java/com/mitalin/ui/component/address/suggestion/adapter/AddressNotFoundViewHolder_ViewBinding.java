/*
 * Wires taps on the address-not-found row's container to AddressNotFoundViewHolder.clickItem and
 * removes that wiring on unbind.
 */
package com.mitalin.ui.component.address.suggestion.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class AddressNotFoundViewHolder_ViewBinding implements Unbinder {
  private AddressNotFoundViewHolder target;

  private View viewAddressNotFoundContainer;

  @UiThread
  public AddressNotFoundViewHolder_ViewBinding(final AddressNotFoundViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the inflated layout lacks this id; the description string names
    // the bound method in that error.
    view = Utils.findRequiredView(source, R.id.address_not_found_container, "method 'clickItem'");
    viewAddressNotFoundContainer = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap calls clickItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewAddressNotFoundContainer.setOnClickListener(null);
    viewAddressNotFoundContainer = null;
  }
}
