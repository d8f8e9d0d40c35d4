/*
 * Attaches a debounced click listener straight to the row's root view and forwards taps to
 * onItemClicked; unbind detaches it and throws if called a second time.
 */
package com.mitalin.ui.component.storehome;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class StaticViewHolder_ViewBinding implements Unbinder {
  private StaticViewHolder target;

  /**
   * Kept only so unbind can remove the listener from the same view; the target has no bound fields
   * to clear.
   */
  private View viewSource;

  @UiThread
  public StaticViewHolder_ViewBinding(final StaticViewHolder target, View source) {
    this.target = target;

    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
