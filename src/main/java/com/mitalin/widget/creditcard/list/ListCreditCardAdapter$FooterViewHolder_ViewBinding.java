/*
 * Wires a footer row's views into its holder's fields and later clears them. The constructor looks
 * up the divider and the add-card button, throwing if either is missing from the row or the button
 * is not a Button; unbind nulls the target first and then both fields, so it runs at most once.
 */
package com.mitalin.widget.creditcard.list;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.instabug.all.R;

public class ListCreditCardAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private ListCreditCardAdapter.FooterViewHolder target;

  @UiThread
  public ListCreditCardAdapter$FooterViewHolder_ViewBinding(ListCreditCardAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.addNewCard = Utils.findRequiredViewAsType(source, com.mitalin.android.R.id.add_new_card,
        "field 'addNewCard'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCreditCardAdapter.FooterViewHolder target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.addNewCard = null;
  }
}
