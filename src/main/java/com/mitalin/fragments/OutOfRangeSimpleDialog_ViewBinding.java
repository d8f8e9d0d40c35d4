/*
 * Connects OutOfRangeSimpleDialog's close and got-it buttons to its fields and handlers, and
 * unbind clears both. The two clickable views are kept so their listeners can be removed; unbind
 * works once and throws if called again.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class OutOfRangeSimpleDialog_ViewBinding implements Unbinder {
  private OutOfRangeSimpleDialog target;

  private View closeView;
  private View gotItView;

  @UiThread public OutOfRangeSimpleDialog_ViewBinding(final OutOfRangeSimpleDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no header_navigate_button; the message names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.header_navigate_button, "field 'mImageButtonClose' and method 'close'");
    target.mImageButtonClose = Utils.castView(view, R.id.header_navigate_button, "field 'mImageButtonClose'", ImageButton.class);
    closeView = view;
    // Debounced, so fast repeated taps call close only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_got_it, "field 'mButtonGotIt' and method 'gotItClick'");
    target.mButtonGotIt = Utils.castView(view, R.id.button_got_it, "field 'mButtonGotIt'", Button.class);
    gotItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotItClick();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    OutOfRangeSimpleDialog target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageButtonClose = null;
    target.mButtonGotIt = null;

    // Removing the listeners drops their captured reference to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    gotItView.setOnClickListener(null);
    gotItView = null;
  }
}
