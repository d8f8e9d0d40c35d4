/*
 * Connects RequestStoreDialogFragment's annotated fields to views in its inflated layout and
 * routes clicks on the send and close buttons to sendRequest and closeDialog. The constructor does
 * all lookups and listeners in one pass. unbind later nulls every field, removes both listeners,
 * and may run only once.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.instabug.all.R;

public class RequestStoreDialogFragment_ViewBinding implements Unbinder {
  private RequestStoreDialogFragment target;

  /**
   * Kept so unbind can remove the send button's click listener.
   */
  private View sendButtonView;

  private View closeButtonView;

  @UiThread
  public RequestStoreDialogFragment_ViewBinding(final RequestStoreDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing,
    // so a layout change fails at bind time rather than later.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mErrorMessage = Utils.findRequiredViewAsType(source, com.mitalin.android.R.id.error_message, "field 'mErrorMessage'", TextView.class);
    target.mEmailAddress = Utils.findRequiredViewAsType(source, com.mitalin.android.R.id.email_address, "field 'mEmailAddress'", EditText.class);
    target.mStoreName = Utils.findRequiredViewAsType(source, com.mitalin.android.R.id.store_name, "field 'mStoreName'", EditText.class);
    target.mScroller = Utils.findRequiredViewAsType(source, com.mitalin.android.R.id.scroller, "field 'mScroller'", ScrollView.class);
    view = Utils.findRequiredView(source, com.mitalin.android.R.id.send_button, "field 'mSend' and method 'sendRequest'");
    target.mSend = Utils.castView(view, com.mitalin.android.R.id.send_button, "field 'mSend'", Button.class);
    sendButtonView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls sendRequest once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendRequest();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, com.mitalin.android.R.id.dialog_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.mitalin.android.R.id.close_btn, "method 'closeDialog'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestStoreDialogFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDivider = null;
    target.mErrorMessage = null;
    target.mEmailAddress = null;
    target.mStoreName = null;
    target.mScroller = null;
    target.mSend = null;
    target.mTitle = null;

    // Removing the listeners drops their references to the fragment, which the views could
    // otherwise keep alive.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
