/*
 * A Butter Knife binding for a row. It assigns the required text view and finds the container,
 * whose click listener forwards to the holder's onClick. The debouncing listener keeps quick
 * repeated taps from firing several selections. unbind clears both the field and the listener.
 */
package com.mitalin.ui.component.address.recent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class RecentAddressViewHolder_ViewBinding implements Unbinder {
  private RecentAddressViewHolder target;

  private View containerView;

  @UiThread
  public RecentAddressViewHolder_ViewBinding(final RecentAddressViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.ui_view_recent_address_text, "field 'textView'", TextView.class);
    // The description names the method because this view is looked up only to attach the click
    // binding.
    containerView = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
    containerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentAddressViewHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    // The listener is removed before the reference is dropped, so the container cannot call
    // onClick on a holder whose bindings are cleared.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
