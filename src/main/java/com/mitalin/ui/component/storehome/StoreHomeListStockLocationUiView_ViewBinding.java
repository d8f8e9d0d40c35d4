/*
 * Butter Knife binding for StoreHomeListStockLocationUiView. The constructor looks up the required
 * RadioGroup in the source view and assigns it to the target's field, and unbind clears that field
 * and drops the target.
 */
package com.mitalin.ui.component.storehome;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class StoreHomeListStockLocationUiView_ViewBinding implements Unbinder {
  private StoreHomeListStockLocationUiView target;

  @UiThread
  public StoreHomeListStockLocationUiView_ViewBinding(StoreHomeListStockLocationUiView target,
      View source) {
    this.target = target;

    target.listStockLocationRadioGroup = Utils.findRequiredViewAsType(source, R.id.ui_view_list_stock_location_radio_group, "field 'listStockLocationRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreHomeListStockLocationUiView target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listStockLocationRadioGroup = null;
  }
}
