/*
 * Attaches a shopping list row holder to its layout. The constructor fills seven text and image
 * fields from required view ids, then handles the remove and add buttons twice: each is cast into
 * a holder field and also gets a debounced listener calling the holder's click method. The row
 * layout only gets a listener that calls clickItem. The three clickable views are kept in this
 * binding so unbind can take their listeners off after nulling the holder's fields; a second
 * unbind throws.
 */
package com.mitalin.adapters;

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

public class ShoppingListItemAdapter$ShoppingListItemViewHolder_ViewBinding implements Unbinder {
  private ShoppingListItemAdapter.ShoppingListItemViewHolder target;

  private View removeButton;

  private View addButton;

  private View itemLayout;

  @UiThread
  public ShoppingListItemAdapter$ShoppingListItemViewHolder_ViewBinding(
      final ShoppingListItemAdapter.ShoppingListItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemDetailPrice = Utils.findRequiredViewAsType(source, R.id.item_detail_price, "field 'itemDetailPrice'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.itemNotAvailable = Utils.findRequiredViewAsType(source, R.id.item_not_available, "field 'itemNotAvailable'", TextView.class);
    target.txtBanner = Utils.findRequiredViewAsType(source, R.id.txt_banner, "field 'txtBanner'", TextView.class);
    target.itemQuantity = Utils.findRequiredViewAsType(source, R.id.item_quantity, "field 'itemQuantity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_remove, "field 'itemRemoveButton' and method 'itemRemoveOnClick'");
    // castView checks the already found view against Button, so a layout that gives this id to
    // another widget type fails here with the field name in the message.
    target.itemRemoveButton = Utils.castView(view, R.id.item_remove, "field 'itemRemoveButton'", Button.class);
    removeButton = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous one is still being
    // debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemRemoveOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_add, "field 'itemAddButton' and method 'itemAddOnClick'");
    target.itemAddButton = Utils.castView(view, R.id.item_add, "field 'itemAddButton'", Button.class);
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemAddOnClick();
      }
    });
    // The row container is not stored on the holder; it is looked up only to route taps to
    // clickItem.
    view = Utils.findRequiredView(source, R.id.item_layout, "method 'clickItem'");
    itemLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingListItemAdapter.ShoppingListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.itemName = null;
    target.itemDetailPrice = null;
    target.itemPrice = null;
    target.itemNotAvailable = null;
    target.txtBanner = null;
    target.itemQuantity = null;
    target.itemRemoveButton = null;
    target.itemAddButton = null;

    // Listeners are detached from the views kept by this binding, not from the holder fields
    // nulled above, so this still works after those fields are cleared.
    removeButton.setOnClickListener(null);
    removeButton = null;
    addButton.setOnClickListener(null);
    addButton = null;
    itemLayout.setOnClickListener(null);
    itemLayout = null;
  }
}
