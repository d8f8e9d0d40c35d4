/*
 * Finds the views of a BaseEmptyStateFragment layout, assigns them to its fields and wires the
 * button to onButtonClick. unbind nulls those fields and removes the listener, and a second unbind
 * throws.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class BaseEmptyStateFragment_ViewBinding implements Unbinder {
  private BaseEmptyStateFragment target;

  private View emptyStateButtonView;

  @UiThread
  public BaseEmptyStateFragment_ViewBinding(final BaseEmptyStateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when a view is missing or is not of the expected class.
    target.mBaseEmptyStateImage = Utils.findRequiredViewAsType(source, R.id.base_empty_state_image, "field 'mBaseEmptyStateImage'", ImageView.class);
    target.mBaseEmptyStateTitle = Utils.findRequiredViewAsType(source, R.id.base_empty_state_title, "field 'mBaseEmptyStateTitle'", TextView.class);
    target.mBaseEmptyStateBody = Utils.findRequiredViewAsType(source, R.id.base_empty_state_body, "field 'mBaseEmptyStateBody'", TextView.class);
    // The button is looked up once and then cast, so the same view serves as the field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.base_empty_state_button, "field 'mBaseEmptyStateButton' and method 'onButtonClick'");
    target.mBaseEmptyStateButton = Utils.castView(view, R.id.base_empty_state_button, "field 'mBaseEmptyStateButton'", Button.class);
    emptyStateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local variable so the fields can still be cleared after this.target is nulled.
    BaseEmptyStateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views, so setEmptyStateContent would fail until the
    // fragment is bound again.
    target.mBaseEmptyStateImage = null;
    target.mBaseEmptyStateTitle = null;
    target.mBaseEmptyStateBody = null;
    target.mBaseEmptyStateButton = null;

    emptyStateButtonView.setOnClickListener(null);
    emptyStateButtonView = null;
  }
}
