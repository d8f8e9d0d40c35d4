/*
 * Looks up the row's checkbox by id and wires taps on its container to toggleCheckbox through a
 * debouncing click listener. unbind clears the checkbox field and the click listener and throws if
 * called twice.
 */
package com.mitalin.modules.BrandFilter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class BrandFilterViewHolder_ViewBinding implements Unbinder {
  private BrandFilterViewHolder target;

  private View checkboxContainerView;

  @UiThread
  public BrandFilterViewHolder_ViewBinding(final BrandFilterViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks this id or the view found is not a CheckBox.
    target.brandCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox_brand, "field 'brandCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.layout_checkbox_container, "method 'toggleCheckbox'");
    checkboxContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCheckbox();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a second unbind throw instead of touching views that
    // are already cleared.
    BrandFilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandCheckbox = null;

    checkboxContainerView.setOnClickListener(null);
    checkboxContainerView = null;
  }
}
