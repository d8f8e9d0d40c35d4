/*
 * Attaches the header's five labels to a ProductListHeaderUiView and routes taps on the sort and
 * filter containers to its click methods. The constructor stores both containers so that unbind
 * can detach their listeners. unbind nulls the label fields, then removes the listeners. A second
 * call throws IllegalStateException, because the target was already cleared.
 */
package com.mitalin.ui.component.product.list.header;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ProductListHeaderUiView_ViewBinding implements Unbinder {
  private ProductListHeaderUiView target;

  /**
   * The sort container is bound for its click only; the header view has no field for it, so this
   * is its sole reference.
   */
  private View sortByContainerView;

  /**
   * Same role as sortByContainerView, for the filter-by-brand container.
   */
  private View filterByBrandContainerView;

  @UiThread
  public ProductListHeaderUiView_ViewBinding(final ProductListHeaderUiView target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent or the view has the wrong type, so a layout
    // change here fails when the header is built, not later on use.
    target.headerTextContanier = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_page_header_text_container, "field 'headerTextContanier'", LinearLayout.class);
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_page_search_product_found, "field 'totalCount'", TextView.class);
    target.categoryText = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_page_product_categories, "field 'categoryText'", TextView.class);
    target.sortByText = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_page_sortby_item_text, "field 'sortByText'", TextView.class);
    target.filterByBrandText = Utils.findRequiredViewAsType(source, R.id.ui_view_product_list_page_filter_by_brand_item_text, "field 'filterByBrandText'", TextView.class);
    // The debouncing listener drops a rapid second tap, so one double tap does not emit
    // IntentOpenSortBy twice.
    view = Utils.findRequiredView(source, R.id.ui_view_product_list_page_sortby_container, "method 'onSortByItemClick'");
    sortByContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortByItemClick();
      }
    });
    // Wired after the sort container; the two set-ups share nothing, so their order does not
    // matter.
    view = Utils.findRequiredView(source, R.id.ui_view_product_list_page_filter_by_brand_container, "method 'onFilterByBrandClick'");
    filterByBrandContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterByBrandClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListHeaderUiView target = this.target;
    // Guards against double unbind; the target is nulled just below, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextContanier = null;
    target.totalCount = null;
    target.categoryText = null;
    target.sortByText = null;
    target.filterByBrandText = null;

    // The listeners capture the header view, so removing them drops the views' references to it.
    sortByContainerView.setOnClickListener(null);
    sortByContainerView = null;
    filterByBrandContainerView.setOnClickListener(null);
    filterByBrandContainerView = null;
  }
}
