/*
 * Binds an AddressInfoUiView to its layout. The address TextView is required, while the click
 * target is looked up optionally and wired only when it is found. unbind clears the field and any
 * listener, and can be called only once.
 */
package com.mitalin.ui.component.address.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class AddressInfoUiView_ViewBinding implements Unbinder {
  private AddressInfoUiView target;

  private View view2131362263;

  @UiThread
  public AddressInfoUiView_ViewBinding(AddressInfoUiView target, View source) {
    this.target = target;

    View view;
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_address_info_text_view_address, "field 'addressTextView'", TextView.class);
    // findViewById returns null when the view is absent. Unlike the required lookup above, this
    // does not throw, matching @Optional on the target method.
    view = source.findViewById(R.id.component_address_info);
    if (view != null) {
      view2131362263 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAddressInfo();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressInfoUiView target = this.target;
    // The first unbind sets target to null, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTextView = null;

    // If the optional view was absent at bind time, no listener was set and there is nothing to
    // remove.
    if (view2131362263 != null) {
      view2131362263.setOnClickListener(null);
      view2131362263 = null;
    }
  }
}
