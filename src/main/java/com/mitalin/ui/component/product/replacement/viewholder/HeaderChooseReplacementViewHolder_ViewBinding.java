/*
 * Fills the four view fields of a HeaderChooseReplacementViewHolder from its layout by id and
 * clears them again on unbind. No click listeners are attached, so unbind only nulls the fields,
 * and a second call to it throws.
 */
package com.mitalin.ui.component.product.replacement.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class HeaderChooseReplacementViewHolder_ViewBinding implements Unbinder {
  private HeaderChooseReplacementViewHolder target;

  @UiThread
  public HeaderChooseReplacementViewHolder_ViewBinding(HeaderChooseReplacementViewHolder target,
      View source) {
    this.target = target;

    // Each lookup checks both that the view is present and its type. It throws with the quoted
    // field name in the message when the layout lacks the id or holds another view class.
    target.productImage = Utils.findRequiredViewAsType(source, R.id.ui_view_item_header_product_replacement_image, "field 'productImage'", AppCompatImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.ui_view_item_header_product_replacement_name, "field 'productName'", AppCompatTextView.class);
    target.productUnit = Utils.findRequiredViewAsType(source, R.id.ui_view_item_header_product_replacement_unit, "field 'productUnit'", AppCompatTextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.ui_view_item_header_product_replacement_price, "field 'productPrice'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderChooseReplacementViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used up, which is what the null check above
    // relies on.
    this.target = null;

    target.productImage = null;
    target.productName = null;
    target.productUnit = null;
    target.productPrice = null;
  }
}
