/*
 * Binds the product-list header layout and turns its labels and two tappable containers into view
 * methods. Taps on the filter and sort containers emit open-intent events on the
 * ProductListHeaderComponent channel, while the setters fill in the category, brand, sort and
 * count labels. Empty category or brand values show fallback strings from the app's resources.
 */
package com.mitalin.ui.component.product.list.header;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.IntentOpenFilterByBrand;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSortBy;

import org.apache.commons.lang3.StringUtils;

public class ProductListHeaderUiView extends BaseUiView {

  @BindView(R.id.ui_view_product_list_page_filter_by_brand_item_text) TextView filterByBrandText;
  @BindView(R.id.ui_view_product_list_page_sortby_item_text) TextView sortByText;
  @BindView(R.id.ui_view_product_list_page_product_categories) TextView categoryText;
  /**
   * The LinearLayout that groups the header text; it is hidden or shown as one unit, and only
   * showHeaderTextContainer changes it here.
   */
  @BindView(R.id.ui_view_product_list_page_header_text_container) LinearLayout headerTextContanier;
  @BindView(R.id.ui_view_product_list_page_search_product_found) TextView totalCount;

  public ProductListHeaderUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  @OnClick(R.id.ui_view_product_list_page_filter_by_brand_container)
  public void onFilterByBrandClick() {
    // The event goes out under ProductListHeaderComponent.class, so only subscribers listening on
    // that channel receive the request to open the brand filter.
    eventObservable.emit(ProductListHeaderComponent.class,
        new IntentOpenFilterByBrand());
  }

  @OnClick(R.id.ui_view_product_list_page_sortby_container)
  public void onSortByItemClick() {
    eventObservable.emit(ProductListHeaderComponent.class, new IntentOpenSortBy());
  }

  /**
   * Shows the all_categories string when StringUtils.isEmpty(category) holds, and the given text otherwise.
   */
  public void setCategoryText(String category) {
    if (StringUtils.isEmpty(category)) {
      this.categoryText.setText(getContext().getString(R.string.all_categories));
    } else {
      this.categoryText.setText(category);
    }
  }

  /**
   * Uses the same StringUtils.isEmpty test as setCategoryText with the branches reversed: it falls back to
   * all_brand text when the test holds.
   */
  public void setFilterByBrandText(String filterByBrandText) {
    if (!StringUtils.isEmpty(filterByBrandText)) {
      this.filterByBrandText.setText(filterByBrandText);
    } else {
      this.filterByBrandText.setText(getContext().getString(R.string.all_brand));
    }
  }

  /**
   * The argument must be a valid string resource id; getString throws Resources.NotFoundException
   * for an unknown one.
   */
  public void setSortByText(@StringRes int sortByText) {
    this.sortByText.setText(getContext().getString(sortByText));
  }

  public void showHeaderTextContainer(int totalProduct) {
    // This method only ever makes the container visible; nothing in this class hides it again.
    headerTextContanier.setVisibility(View.VISIBLE);
    // The count is turned into text before formatting, so 12 is passed as "12" and fills the
    // placeholder in search_product_found.
    totalCount.setText(getContext().getString(R.string.search_product_found,
        String.valueOf(totalProduct)));
  }
}
