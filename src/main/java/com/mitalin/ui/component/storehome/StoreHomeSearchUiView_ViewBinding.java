/*
 * Butter Knife binding for StoreHomeSearchUiView. The constructor finds the required search
 * TextView in the source view and stores it on the target, and unbind clears it.
 */
package com.mitalin.ui.component.storehome;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class StoreHomeSearchUiView_ViewBinding implements Unbinder {
  private StoreHomeSearchUiView target;

  @UiThread
  public StoreHomeSearchUiView_ViewBinding(StoreHomeSearchUiView target, View source) {
    this.target = target;

    target.textViewSearch = Utils.findRequiredViewAsType(source, R.id.textview_search_store_home, "field 'textViewSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreHomeSearchUiView target = this.target;
    // Guards against a double unbind, which would otherwise null fields on a target already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSearch = null;
  }
}
