/*
 * Wires UnsupportedDialogFragment's views. The constructor assigns the description, title and
 * request-button fields and attaches debounced click listeners that call notified, close and
 * chooseOtherLocation. unbind nulls those fields and detaches the listeners; a second unbind
 * throws IllegalStateException.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class UnsupportedDialogFragment_ViewBinding implements Unbinder {
  private UnsupportedDialogFragment target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewCloseBtn;

  private View viewChooseOtherLocation;

  private View viewRequestStoreBtn;

  @UiThread
  public UnsupportedDialogFragment_ViewBinding(final UnsupportedDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    // The request button is both stored in a field and given the click listener that calls
    // notified.
    view = Utils.findRequiredView(source, R.id.request_store_btn, "field 'requestStoreButton' and method 'notified'");
    target.requestStoreButton = Utils.castView(view, R.id.request_store_btn, "field 'requestStoreButton'", Button.class);
    viewRequestStoreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notified();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'titleTextView'", TextView.class);
    // The close and choose-location views get listeners but are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'close'");
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_other_location, "method 'chooseOtherLocation'");
    viewChooseOtherLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseOtherLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnsupportedDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so a later call fails the null check above.
    this.target = null;

    target.mDescription = null;
    target.requestStoreButton = null;
    target.titleTextView = null;

    viewRequestStoreBtn.setOnClickListener(null);
    viewRequestStoreBtn = null;
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewChooseOtherLocation.setOnClickListener(null);
    viewChooseOtherLocation = null;
  }
}
