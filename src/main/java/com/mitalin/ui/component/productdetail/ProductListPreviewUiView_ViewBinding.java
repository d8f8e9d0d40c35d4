/*
 * Extends the base preview binding with the arrow image. The parent constructor binds the shared
 * preview views first, then this one binds imgArrow and routes its clicks to onArrowClicked.
 * unbind undoes both in reverse order.
 */
package com.mitalin.ui.component.productdetail;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.ui.component.preview.PreviewRecyclerViewUiView_ViewBinding;

public class ProductListPreviewUiView_ViewBinding extends PreviewRecyclerViewUiView_ViewBinding {
  private ProductListPreviewUiView target;

  private View imgArrowView;

  @UiThread
  public ProductListPreviewUiView_ViewBinding(final ProductListPreviewUiView target, View source) {
    super(target, source);
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.imageview_right_arrow, "field 'imgArrow' and method 'onArrowClicked'");
    target.imgArrow = Utils.castView(view, R.id.imageview_right_arrow, "field 'imgArrow'", AppCompatImageView.class);
    imgArrowView = view;
    // Debounced, so a fast double tap on the arrow triggers one scroll.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onArrowClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind throws here before super.unbind runs; this class's own fields are cleared
    // first and the parent's last.
    ProductListPreviewUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgArrow = null;

    imgArrowView.setOnClickListener(null);
    imgArrowView = null;

    super.unbind();
  }
}
