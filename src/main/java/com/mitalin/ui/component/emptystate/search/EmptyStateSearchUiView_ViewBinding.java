/*
 * Binds the message text and assortment panel of EmptyStateSearchUiView and releases both on
 * unbind.
 */
package com.mitalin.ui.component.emptystate.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class EmptyStateSearchUiView_ViewBinding implements Unbinder {
  private EmptyStateSearchUiView target;

  @UiThread
  public EmptyStateSearchUiView_ViewBinding(EmptyStateSearchUiView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type, so both views must
    // be in the inflated layout.
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_empty_state_search_message, "field 'messageTextView'", TextView.class);
    target.componentHfcAssortment = Utils.findRequiredViewAsType(source, R.id.component_hfc_assortment, "field 'componentHfcAssortment'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the fields; any later unbind sees null and
    // throws.
    EmptyStateSearchUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTextView = null;
    target.componentHfcAssortment = null;
  }
}
