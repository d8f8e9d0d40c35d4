/*
 * Fills DetailRecipeScreenViewHolder's image and name fields from views found by id in the row
 * view, and clears both on unbind. A missing or mistyped view throws an exception that names the
 * field.
 */
package com.mitalin.ui.component.recipe.detaildisplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class DetailRecipeScreenViewHolder_ViewBinding implements Unbinder {
  private DetailRecipeScreenViewHolder target;

  @UiThread
  public DetailRecipeScreenViewHolder_ViewBinding(DetailRecipeScreenViewHolder target,
      View source) {
    this.target = target;

    target.productImage = Utils.findRequiredViewAsType(source, R.id.ui_View_detail_recipe_product_image, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.ui_view_detail_recipe_product_name, "field 'productName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailRecipeScreenViewHolder target = this.target;
    // The first unbind nulled target, so a second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.productName = null;
  }
}
