/*
 * Connects ContactUsFragment to its layout: the constructor fills the fragment's five view fields
 * from the source view and wires the call, e-mail and submit buttons to its click methods, and
 * unbind undoes both. The three button views are kept here only so that unbind can remove their
 * listeners. After unbind the binder holds no target, and a second unbind throws.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  private View callView;

  private View sendEmailView;

  private View submitView;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing or wrongly typed view fails here, with the quoted field
    // or method name in the message.
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.contact_us_phone, "field 'txtPhone'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.contact_us_email, "field 'txtEmail'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edittext_contact_us_name, "field 'edtName'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edittext_contact_us_email, "field 'edtEmail'", EditText.class);
    target.progressView = Utils.findRequiredView(source, R.id.contact_us_progress, "field 'progressView'");
    view = Utils.findRequiredView(source, R.id.contact_us_call, "method 'onCallClick'");
    callView = view;
    // The debouncing listener drops clicks that come before the previous click's reset has run on
    // the main thread, so a quick double tap reaches onCallClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us_send_email, "method 'onEmailClick'");
    sendEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us_submit, "method 'onSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    // A null target means unbind already ran, and this exception marks the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so they no longer point at the destroyed layout.
    target.txtPhone = null;
    target.txtEmail = null;
    target.edtName = null;
    target.edtEmail = null;
    target.progressView = null;

    // Listeners are removed before the references are dropped, since the views could otherwise
    // still call into the fragment.
    callView.setOnClickListener(null);
    callView = null;
    sendEmailView.setOnClickListener(null);
    sendEmailView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
