/*
 * Binds the name text view of StockLocationInfoUiView to the layout by id, failing fast if the id
 * is missing or is not a TextView, and clears that field on unbind.
 */
package com.mitalin.ui.component.stocklocation.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class StockLocationInfoUiView_ViewBinding implements Unbinder {
  private StockLocationInfoUiView target;

  @UiThread
  public StockLocationInfoUiView_ViewBinding(StockLocationInfoUiView target,
      View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_stock_location_info_name, "field 'nameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockLocationInfoUiView target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
  }
}
