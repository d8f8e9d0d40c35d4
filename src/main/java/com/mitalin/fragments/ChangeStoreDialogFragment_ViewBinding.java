/*
 * Binds the change-store dialog's views to the fragment's fields and routes clicks on three views
 * to the fragment's chooseOtherLocation, close and notified methods. The constructor runs on the
 * UI thread against the inflated layout, and every lookup is required, so a missing id or wrong
 * widget type fails at bind time. unbind reverses this once: it clears the fragment's fields and
 * detaches the three listeners whose views it kept.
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

public class ChangeStoreDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private ChangeStoreDialogFragment target;

  /**
   * Kept only so unbind can detach the click listener; the same view also backs
   * target.mChooseOtherLocation.
   */
  private View viewChooseOtherLocation;

  private View viewClose;

  private View viewNotified;

  @UiThread
  public ChangeStoreDialogFragment_ViewBinding(final ChangeStoreDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mChangeStoreText = Utils.findRequiredViewAsType(source, R.id.change_store_text, "field 'mChangeStoreText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_other_location, "field 'mChooseOtherLocation' and method 'chooseOtherLocation'");
    target.mChooseOtherLocation = Utils.castView(view, R.id.choose_other_location, "field 'mChooseOtherLocation'", Button.class);
    viewChooseOtherLocation = view;
    // Debounced, so a rapid burst of taps runs chooseOtherLocation once rather than repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseOtherLocation();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.find_us, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_navigate_button, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_notified, "method 'notified'");
    viewNotified = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notified();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeStoreDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChangeStoreText = null;
    target.mChooseOtherLocation = null;
    target.mTvTitle = null;

    // The anonymous listeners captured the fragment, so detaching them stops these views from
    // keeping it reachable after unbind.
    viewChooseOtherLocation.setOnClickListener(null);
    viewChooseOtherLocation = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewNotified.setOnClickListener(null);
    viewNotified = null;
  }
}
