/*
 * Connects an item row's eight child views to the matching fields of its holder, so the adapter
 * can set the icon, number, action buttons and backgrounds without looking anything up itself.
 * Each lookup throws when its id is absent from the row, and the typed lookups also check the
 * view's class. unbind clears this.target before the eight fields, which makes it a one-time call.
 */
package com.mitalin.widget.creditcard.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ListCreditCardAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ListCreditCardAdapter.ItemViewHolder target;

  @UiThread
  public ListCreditCardAdapter$ItemViewHolder_ViewBinding(ListCreditCardAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The container is the row's tappable area, and the actions view is shown or hidden as one
    // block, so both are fetched as plain View without a type check.
    target.container = Utils.findRequiredView(source, R.id.card_info_container, "field 'container'");
    target.paymentNetwork = Utils.findRequiredViewAsType(source, R.id.payment_network, "field 'paymentNetwork'", ImageView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.divider = Utils.findRequiredView(source, com.instabug.all.R.id.divider, "field 'divider'");
    target.actionContainer = Utils.findRequiredView(source, com.appboy.R.id.action_container, "field 'actionContainer'");
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", ImageView.class);
    target.disclosureButton = Utils.findRequiredViewAsType(source, R.id.disclosure_button, "field 'disclosureButton'", ImageView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCreditCardAdapter.ItemViewHolder target = this.target;
    // Reaching here twice means unbind was already called, so it throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.paymentNetwork = null;
    target.number = null;
    target.divider = null;
    target.actionContainer = null;
    target.radioButton = null;
    target.disclosureButton = null;
    target.deleteButton = null;
  }
}
