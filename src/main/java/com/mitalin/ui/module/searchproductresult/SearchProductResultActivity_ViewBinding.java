/*
 * Binds the sort/filter container and the header divider onto the activity after the parent
 * binding handles the shared views, and nulls them again on unbind.
 */
package com.mitalin.ui.module.searchproductresult;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.ui.module.productlist.ProductListActivity_ViewBinding;

public class SearchProductResultActivity_ViewBinding extends ProductListActivity_ViewBinding {
  private SearchProductResultActivity target;

  @UiThread
  public SearchProductResultActivity_ViewBinding(SearchProductResultActivity target) {
    // Looks the views up from the window's decor view when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProductResultActivity_ViewBinding(SearchProductResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView gets a field description to use in its error if the view is missing from
    // the layout.
    target.productListPageHeaderSortFilterContainer = Utils.findRequiredView(source, R.id.ui_view_product_list_page_header_sort_filter_container, "field 'productListPageHeaderSortFilterContainer'");
    target.headerDivider = Utils.findRequiredView(source, R.id.header_divider, "field 'headerDivider'");
  }

  @Override
  public void unbind() {
    SearchProductResultActivity target = this.target;
    // A second unbind throws because target is nulled on the first. This class clears its own
    // fields before the parent unbinds the shared ones.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productListPageHeaderSortFilterContainer = null;
    target.headerDivider = null;

    super.unbind();
  }
}
