/*
 * Binds the list widget's RecyclerView, title text, divider and overlay views into its fields. The
 * constructor lookups throw when a view is missing, and the two typed ones also verify the view's
 * class. unbind clears the target reference before nulling the four fields.
 */
package com.mitalin.widget.creditcard.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ListCreditCard_ViewBinding implements Unbinder {
  private ListCreditCard target;

  @UiThread
  public ListCreditCard_ViewBinding(ListCreditCard target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, com.appboy.R.id.title, "field 'mTitle'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, com.instabug.all.R.id.divider, "field 'mDivider'");
    target.mOverlay = Utils.findRequiredView(source, R.id.overlay, "field 'mOverlay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCreditCard target = this.target;
    // Because the target is nulled just below, a repeated unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mTitle = null;
    target.mDivider = null;
    target.mOverlay = null;
  }
}
