/*
 * Flattens a product list into grid rows, an optional promises row and an optional
 * search-correction row ahead of the products, and builds the matching view holders by view type.
 * setProducts reads promises, searchCorrection, categoryRanking and the bundle settings at call
 * time, so those setters must run first. With tracking enabled it also stamps bundle and SKU data
 * onto each product and posts a ProductListSource event. productGridItems and promoPositions are
 * handed by reference to each product view holder.
 */
package com.mitalin.widgets.Products.List;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalin.android.R;
import com.mitalin.callbacks2.ProductClickListener;
import com.mitalin.common.ICartApplication;
import com.mitalin.customs.BaseRecyclerViewHolder;
import com.mitalin.customs.ProductRecyclerViewHolder;
import com.mitalin.customs.ProductViewHolderV2;
import com.mitalin.events.ProductListSource;
import com.mitalin.models.ProductGrid;
import com.mitalin.models.ProductGridContent;
import com.mitalin.models.ProductGridSearchCorrection;
import com.mitalin.models.PromiseGridContent;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Promise;
import com.mitalin.snowflakes.hoverfly.models.SearchCorrection;
import com.mitalin.util2.ScreenUtils;
import com.mitalin.widget.promise.gridview.GridViewPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private String addToCartSource;
  protected ICartApplication cartApplication;
  protected List<ProductGrid> productGridItems = new ArrayList<>();
  private boolean hasPromos;
  /**
   * Maps a grid row index to true when that row should show promo space; shared with product view
   * holders and rebuilt by setProducts.
   */
  public HashMap<Integer, Boolean> promoPositions = new HashMap<>();
  protected Context context;
  private ProductClickListener eventBus;
  private boolean isTrackingDisabled;
  private List<Promise> promises;
  private Long taxonId;
  private Long stockLocationId;
  private SearchCorrection searchCorrection;
  private int bundleMinimalQuantity;
  private ProductListSource.ListSourceType callerType;
  private Integer categoryRanking;
  private long selectedVariantId;
  private String skuSource;

  public ProductListAdapter(Context context, ProductClickListener clickListener) {
    // Tracking, product annotation and fixed item widths stay off until enableTracking is called.
    isTrackingDisabled = true;
    selectedVariantId = 0;
    this.context = context;
    this.eventBus = clickListener;
    cartApplication = ICartApplication.getInstance();
  }

  public void setProducts(List<Product> products) {
    // Rebuilds the rows under the adapter's lock; it does not notify observers itself.
    synchronized (this) {
      productGridItems.clear();
      hasPromos = false;
      promoPositions.clear();

      if (promises != null && !promises.isEmpty()) {
        PromiseGridContent promise = new PromiseGridContent(promises);
        productGridItems.add(promise);
      }

      if (searchCorrection != null) {
        ProductGridSearchCorrection correction = new ProductGridSearchCorrection(true);
        correction.queryCorrection = searchCorrection;

        productGridItems.add(correction);
      }

      // Starts at -1 so the first product lifts it to row 0; it then advances every
      // screenSizeBucket products, so with 2 columns products 0 and 1 are row 0 and products 2 and
      // 3 are row 1.
      int categoryIndex = -1;
      // counts only the non-null products
      int productIndex = 0;
      for (Product product : products) {
        if (product == null) {
          continue;
        }

        if (productIndex % ScreenUtils.screenSizeBucket == 0) {
          categoryIndex++;
        }
        // A set categoryRanking overrides the 1-based row number; otherwise, with 2 columns,
        // product 5 gets 5 / 2 + 1 = 3.
        int previewRanking;
        if (categoryRanking != null) {
          previewRanking = categoryRanking;
        } else {
          previewRanking = productIndex / ScreenUtils.screenSizeBucket + 1;
        }

        product.categoryRanking = previewRanking;

        // hasPromoBundle alone is not enough; displayPromoPercentage must also be non-empty, and
        // must be non-null whenever the bundle check passes.
        if (product.hasPromoFreeShipping() || (product.hasPromoBundle() && !product.displayPromoPercentage.isEmpty())) {
          // hasPromos and promoPositions are cleared at the start of this call.
          hasPromos = true;
          promoPositions.put(categoryIndex, true);
        }
        if (!isTrackingDisabled) {
          if (bundleMinimalQuantity > 0) {
            product.bundleMinimalQuantity = bundleMinimalQuantity;
          }
          // A zero selectedVariantId means no selection, so no product is marked.
          if (selectedVariantId != 0L && product.getVariant().remoteId == selectedVariantId) {
            product.isSelectedOnBundle = true;
          } else {
            product.isSelectedOnBundle = false;
          }
          product.skuSource = skuSource;
        }

        ProductGridContent content = new ProductGridContent(product.getTaxon(), product);
        productGridItems.add(content);
        productIndex++;
      }

      if (!isTrackingDisabled) {
        ProductListSource productListSource = new ProductListSource();
        productListSource.setListSourceType(callerType);
        if (callerType == ProductListSource.ListSourceType.SimilarProducts) {
          // Only product rows are counted. For example, 10 products plus a correction row
          // report 10.
          productListSource.setSimilarProductsCount(productIndex);
        } else {
          productListSource.setProductCount(productIndex);
        }
        // With tracking on, once any promo is seen every row from 0 up to the last one is marked,
        // not just rows with promos: 5 products in 2 columns mark rows 0, 1 and 2.
        if (hasPromos) {
          productListSource.setHasPromo(true);
          while (categoryIndex >= 0) {
            promoPositions.put(categoryIndex, true);
            categoryIndex--;
          }
        }
        cartApplication.getAppTracker().post(productListSource);
      }
    }
  }

  /**
   * Leaves hasPromos and promoPositions as they are; only setProducts resets them.
   */
  public void clearItems() {
    productGridItems.clear();
  }

  /**
   * Counts the header rows by the same tests setProducts uses, so it matches the rows built as
   * long as promises and searchCorrection are unchanged since then; product holders get it as
   * their header count.
   */
  public int getPromiseCount() {
    int count = 0;

    if (promises != null && !promises.isEmpty()) {
      count++;
    }

    if (searchCorrection != null) {
      count++;
    }

    return count;
  }

  /**
   * Caps the item's span at the column count, so a span of 3 with 2 columns becomes 2; a position
   * past the end gets the full width instead of throwing.
   */
  public int getCappedSpanSize(int position) {
    try {
      int spanSize = productGridItems.get(position).getSpanSize();
      return spanSize > ScreenUtils.screenSizeBucket ? ScreenUtils.screenSizeBucket : spanSize;
    } catch (IndexOutOfBoundsException e) {
      return ScreenUtils.screenSizeBucket;
    }
  }

  @Override public int getItemCount() {
    return productGridItems.size();
  }

  @Override public int getItemViewType(int position) {
    // Positions past the end get 1001, which matches neither case in onCreateViewHolder and so
    // takes its default branch.
    return position < getItemCount() ? productGridItems.get(position).getViewType() : 1001;
  }

  public boolean hasSearchCorrection() {
    return searchCorrection != null;
  }

  /**
   * Every holder created here extends BaseRecyclerViewHolder, so the cast holds.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((BaseRecyclerViewHolder) holder).bind(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v;

    // Any type other than PRODUCT or QUERY_CORRECTION gets the promises layout and holder.
    switch (viewType) {
      case ViewTypes.PRODUCT:
        v = LayoutInflater.from(context).inflate(R.layout.list_sub_category_product, null);
        if (!isTrackingDisabled) {
          // With tracking on, each product cell is fixed to the display width divided by the
          // column count, e.g. 1080 px over 2 columns gives 540 px.
          int defaultWidth =
              ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                  .getWidth() / ScreenUtils.screenSizeBucket;
          v.setLayoutParams(new RecyclerView.LayoutParams(defaultWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        ProductRecyclerViewHolder productViewHolder =
            new ProductViewHolderV2(v, cartApplication, context, productGridItems, eventBus,
                ProductRecyclerViewHolder.DEFAULT_MODE, promoPositions, taxonId);
        productViewHolder.setHeaderCount(getPromiseCount());
        productViewHolder.setAddToCartSource(addToCartSource);
        return productViewHolder;
      case ViewTypes.QUERY_CORRECTION:
        v = LayoutInflater.from(context).inflate(R.layout.layout_search_correction, null);
        return new SearchCorrectionViewHolder(v);
      default:
        v = LayoutInflater.from(context).inflate(R.layout.category_promises, null);
        return new PromiseViewHolder(v);
    }
  }

  public void setAddToCartSource(String addToCartSource) {
    this.addToCartSource = addToCartSource;
  }

  public void setBundleMinimalQuantity(int bundleMinimalQuantity) {
    this.bundleMinimalQuantity = bundleMinimalQuantity;
  }

  public void enableTracking() {
    this.isTrackingDisabled = false;
  }

  public void setCallerType(ProductListSource.ListSourceType callerType) {
    this.callerType = callerType;
  }

  public void setSkuSource(String skuSource) {
    this.skuSource = skuSource;
  }

  public void setSearchCorrection(SearchCorrection searchCorrection) {
    this.searchCorrection = searchCorrection;
  }

  public void setSelectedVariantId(long selectedVariantId) {
    this.selectedVariantId = selectedVariantId;
  }

  class PromiseViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.promises)
    GridViewPromise promises;

    public PromiseViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @Override public void bind(int position) {
      super.bind(position);
      // The row at this position must be a PromiseGridContent, or the cast fails.
      PromiseGridContent content = (PromiseGridContent) productGridItems.get(position);
      promises.setPromises(content.getPromises());
    }
  }

  class SearchCorrectionViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.tv_search_not_match)
    TextView originalQuery;

    @BindView(R.id.tv_search_result_correction)
    TextView correctionText;

    public SearchCorrectionViewHolder(final View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @Override public void bind(final int position) {
      ProductGridSearchCorrection productSearchCorrectionViewHolder =
          (ProductGridSearchCorrection) productGridItems.get(position);
      final SearchCorrection correction = productSearchCorrectionViewHolder.queryCorrection;
      // Inserts the correction's before and after text into format strings and renders them as
      // HTML.
      originalQuery.setText(Html.fromHtml(context.getString(R.string.search_correction_not_found, correction.before)));
      correctionText.setText(Html.fromHtml(context.getString(R.string.search_correction_result, correction.after)));
    }
  }

  /**
   * Row view types returned by the grid items; onCreateViewHolder switches on them.
   */
  interface ViewTypes {
    int PRODUCT = 2001;
    int QUERY_CORRECTION = 1007;
  }

  public void setStockLocationId(final Long stockLocationId) {
    this.stockLocationId = stockLocationId;
  }

  public void setTaxonId(final Long taxonId) {
    this.taxonId = taxonId;
  }

  public void setPromises(List<Promise> promises) {
    this.promises = promises;
  }
}
