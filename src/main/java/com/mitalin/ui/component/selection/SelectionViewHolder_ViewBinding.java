/*
 * Keeps only the target, so that unbind succeeds once per binding.
 */
package com.mitalin.ui.component.selection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * SelectionViewHolder binds no views of its own; subclasses' bindings extend this one.
 */
public class SelectionViewHolder_ViewBinding implements Unbinder {
  private SelectionViewHolder target;

  @UiThread
  public SelectionViewHolder_ViewBinding(SelectionViewHolder target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
