/*
 * Copies the label, description and icon views of a label row from the source view into
 * ProductInfoLabelDescViewHolder, and unbind sets all three back to null.
 */
package com.mitalin.ui.component.productdetail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductInfoLabelDescViewHolder_ViewBinding implements Unbinder {
  private ProductInfoLabelDescViewHolder target;

  @UiThread
  public ProductInfoLabelDescViewHolder_ViewBinding(ProductInfoLabelDescViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when its id is missing from the row layout or belongs to another view
    // type, so the layout must contain all three ids with these types.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.ui_view_label_textview, "field 'tvLabel'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.ui_view_label_description_textview, "field 'tvDescription'", AppCompatTextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.ui_view_label_imageview, "field 'imgIcon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductInfoLabelDescViewHolder target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.tvDescription = null;
    target.imgIcon = null;
  }
}
