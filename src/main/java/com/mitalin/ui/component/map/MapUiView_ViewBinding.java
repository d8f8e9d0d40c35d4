/*
 * Looks up the map view by id in the source view and assigns it to the target's mapsView field,
 * failing if it is missing or of another type. unbind clears that field and may run only once,
 * since clearing target makes a second call throw.
 */
package com.mitalin.ui.component.map;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CustomMapsView;

public class MapUiView_ViewBinding implements Unbinder {
  private MapUiView target;

  @UiThread
  public MapUiView_ViewBinding(MapUiView target, View source) {
    this.target = target;

    target.mapsView = Utils.findRequiredViewAsType(source, R.id.ui_view_map, "field 'mapsView'", CustomMapsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapsView = null;
  }
}
