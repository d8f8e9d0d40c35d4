/*
 * Extends the parent binding for ProductCategoriesUiView. The parent constructor binds the
 * inherited fields first, and then the arrow view and the xx_tiny spacing are bound here. The
 * arrow is required, is cast to ImageView and gets a debouncing click listener that calls
 * onArrowClicked.
 */
package com.mitalin.ui.component.product.category;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.ui.component.preview.PreviewRecyclerViewUiView_ViewBinding;

public class ProductCategoriesUiView_ViewBinding extends PreviewRecyclerViewUiView_ViewBinding {
  private ProductCategoriesUiView target;

  /**
   * Holds the arrow view so that unbind can detach its click listener.
   */
  private View view7f0a0433;

  @UiThread
  public ProductCategoriesUiView_ViewBinding(final ProductCategoriesUiView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageview_see_more_arrow, "field 'seeMoreArrow' and method 'onArrowClicked'");
    target.seeMoreArrow = Utils.castView(view, R.id.imageview_see_more_arrow, "field 'seeMoreArrow'", ImageView.class);
    view7f0a0433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();

    target.spacing = res.getDimensionPixelSize(R.dimen
            .xx_tiny);
  }

  @Override
  public void unbind() {
    // unbind works only once: target is cleared first, so a second call throws.
    ProductCategoriesUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seeMoreArrow = null;

    view7f0a0433.setOnClickListener(null);
    view7f0a0433 = null;

    // Clears this class's own bindings before handing off to the parent's unbind.
    super.unbind();
  }
}
