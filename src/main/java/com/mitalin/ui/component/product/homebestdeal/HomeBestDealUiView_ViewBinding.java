/*
 * Binds five HomeBestDealUiView fields to views by id and wires two clickable views to its
 * handlers, then undoes all of it in unbind. Every lookup is a required one, so a missing or
 * wrongly typed view makes construction throw, with the error naming the field or method. The two
 * clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.mitalin.ui.component.product.homebestdeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class HomeBestDealUiView_ViewBinding implements Unbinder {
  private HomeBestDealUiView target;

  private View view2131364092;

  private View view2131364083;

  @UiThread
  public HomeBestDealUiView_ViewBinding(final HomeBestDealUiView target, View source) {
    this.target = target;

    View view;
    // The AsType variant also checks and casts the found view to the given class.
    target.bestDealContent = Utils.findRequiredViewAsType(source, R.id.ui_view_best_deal_content, "field 'bestDealContent'", LinearLayout.class);
    target.listProduct = Utils.findRequiredViewAsType(source, R.id.ui_view_best_deal_products, "field 'listProduct'", RecyclerView.class);
    target.imageViewStockLocationThumbnail = Utils.findRequiredViewAsType(source, R.id.ui_view_stock_location_thumbnail, "field 'imageViewStockLocationThumbnail'", ImageView.class);
    target.stockLocationName = Utils.findRequiredViewAsType(source, R.id.ui_view_stock_location_name, "field 'stockLocationName'", TextView.class);
    // progressView is declared as a plain View, so it needs no cast.
    target.progressView = Utils.findRequiredView(source, R.id.ui_view_best_deal_progress_view, "field 'progressView'");
    view = Utils.findRequiredView(source, R.id.ui_view_best_deal_see_all, "method 'bestDealSeeAllOnClick'");
    view2131364092 = view;
    // Debounced, so rapid repeat taps on see-all emit a single event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bestDealSeeAllOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_best_deal_current_stock_location, "method 'bestDealCurrentStockLocationOnClick'");
    view2131364083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bestDealCurrentStockLocationOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields below be cleared after this.target has already been set to
    // null.
    HomeBestDealUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the UiView holds no views. Any later call into methods that touch these fields
    // would fail with a NullPointerException.
    target.bestDealContent = null;
    target.listProduct = null;
    target.imageViewStockLocationThumbnail = null;
    target.stockLocationName = null;
    target.progressView = null;

    // Each listener captures target, so removing them breaks the references from the views back to
    // the UiView.
    view2131364092.setOnClickListener(null);
    view2131364092 = null;
    view2131364083.setOnClickListener(null);
    view2131364083 = null;
  }
}
