/*
 * Connects the picker's views and click handlers to the activity instance. It looks up the
 * required views, assigns the toolbar and current-location fields, and attaches debounced click
 * listeners that call clickCurrentLocation and intentOpenMapsScreen. unbind undoes this work and
 * keeps its own references to the clicked views so it can remove the listeners.
 */
package com.mitalin.ui.module.addresspicker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class AddressPickerActivity_ViewBinding implements Unbinder {
  private AddressPickerActivity target;

  private View currentLocationView;

  private View selectViaMapView;

  @UiThread
  public AddressPickerActivity_ViewBinding(AddressPickerActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressPickerActivity_ViewBinding(final AddressPickerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The current-location view is both stored in an activity field and given a click handler.
    view = Utils.findRequiredView(source, R.id.component_current_location, "field 'componentCurrentLocation' and method 'clickCurrentLocation'");
    target.componentCurrentLocation = view;
    currentLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickCurrentLocation();
      }
    });
    // The select-via-map view is not stored on the activity; it is kept here only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.component_select_via_map, "method 'intentOpenMapsScreen'");
    selectViaMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.intentOpenMapsScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressPickerActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.componentCurrentLocation = null;

    currentLocationView.setOnClickListener(null);
    currentLocationView = null;
    selectViaMapView.setOnClickListener(null);
    selectViaMapView = null;
  }
}
