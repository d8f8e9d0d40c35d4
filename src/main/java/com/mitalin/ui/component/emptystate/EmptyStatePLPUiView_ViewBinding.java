/*
 * Wires the assortment field of EmptyStatePLPUiView to its layout view and clears it again on
 * unbind.
 */
package com.mitalin.ui.component.emptystate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class EmptyStatePLPUiView_ViewBinding implements Unbinder {
  private EmptyStatePLPUiView target;

  @UiThread
  public EmptyStatePLPUiView_ViewBinding(EmptyStatePLPUiView target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a ConstraintLayout, so the layout given to
    // this view must contain it.
    target.componentHfcAssortment = Utils.findRequiredViewAsType(source, R.id.component_hfc_assortment, "field 'componentHfcAssortment'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is nulled first; a second unbind then finds null and
    // throws instead of clearing twice.
    EmptyStatePLPUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.componentHfcAssortment = null;
  }
}
