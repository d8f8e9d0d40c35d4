/*
 * Binds ProductDetailActivity's views and resource values once its layout is set, following
 * ButterKnife's Unbinder contract. The constructors look up four required views and read dimension
 * and string resources into the activity's fields; unbind later nulls the view fields, and a
 * second unbind throws.
 */
package com.mitalin.ui.module.productdetail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is what that error reports.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.component_search_view, "field 'searchView'", LinearLayout.class);
    target.searchHintText = Utils.findRequiredViewAsType(source, R.id.ui_view_input_product_find_product_edittext, "field 'searchHintText'", AppCompatEditText.class);
    target.layoutProgressBar = Utils.findRequiredViewAsType(source, R.id.layout_progress_bar_pdp, "field 'layoutProgressBar'", RelativeLayout.class);

    // Resources come from the view's context, and getDimensionPixelSize converts each dimension to
    // a whole pixel count.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.spacingXMicro = res.getDimensionPixelSize(R.dimen.x_micro);
    target.spacingXxSmall = res.getDimensionPixelSize(R.dimen.xx_tiny);
    target.spacingXxxSmall = res.getDimensionPixelSize(R.dimen.xxx_micro);
    target.coachMarkPadding = res.getDimensionPixelSize(R.dimen.x_tiny);
    target.coachMarkButtonHeight = res.getDimensionPixelSize(R.dimen.large);
    target.actionSearchProductHint = res.getString(R.string.search_product_and_brand);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling fields makes any second unbind hit the check above.
    this.target = null;

    // Only view references are cleared; the pixel sizes and the search hint string remain on the
    // activity.
    target.toolbar = null;
    target.searchView = null;
    target.searchHintText = null;
    target.layoutProgressBar = null;
  }
}
