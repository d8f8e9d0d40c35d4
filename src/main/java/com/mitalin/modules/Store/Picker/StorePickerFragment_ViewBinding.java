/*
 * Binds the fragment's storeList to the R.id.store_list view. The lookup fails at bind time if the
 * view is missing or has a different type, and unbind clears the field again.
 */
package com.mitalin.modules.Store.Picker;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.widgets.Store.StoreList;

public class StorePickerFragment_ViewBinding implements Unbinder {
  private StorePickerFragment target;

  @UiThread
  public StorePickerFragment_ViewBinding(StorePickerFragment target, View source) {
    this.target = target;

    target.storeList = Utils.findRequiredViewAsType(source, R.id.store_list, "field 'storeList'", StoreList.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorePickerFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeList = null;
  }
}
