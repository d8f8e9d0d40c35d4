/*
 * Hosts a product RecyclerView whose data work is done by a ProductListScreen presenter, and
 * passes that presenter's view callbacks on to two optional listeners, skipping each call while
 * its listener is null. setLayout has to run first: it gives the presenter the layout manager and
 * installs the presenter's adapter, and the endless-scroll listener is built from that manager
 * only if it is a GridLayoutManager. Reaching the end of the grid shows a bottom spinner and
 * either repeats the last category query or calls loadNextPage; hideEmptyState takes the spinner
 * down again.
 */
package com.mitalin.widgets.Products.List;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.base.BasePresenterView;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.events.ProductListSource;
import com.mitalin.snowflakes.hoverfly.models.Category;
import com.mitalin.snowflakes.hoverfly.models.Filters;
import com.mitalin.snowflakes.hoverfly.models.Promise;
import com.mitalin.snowflakes.hoverfly.models.SearchCorrection;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.util2.ScreenUtils;
import com.mitalin.widgets.Products.EmptyState.Specials.EmptyStateSpecials;

import java.util.List;

public class ProductList extends BasePresenterView<ProductListScreen> implements ProductListMvpView {
  /**
   * Read only by getOnProductScrolledListener, which halves it with integer division, so 5 gives a
   * threshold of 2.
   */
  private int columnCount;

  @BindView(R.id.list)
  RecyclerView productRecycler;
  
  @BindView(R.id.progress_bar)
  CircularProgressBar progressBar;

  @BindView(R.id.bottom_progress_bar)
  CircularProgressBar bottomProgressBar;

  @BindView(R.id.empty_state)
  EmptyStateSpecials emptyStateView;

  ProductListDecorations.ProductItemDecoration productItemDecoration;
  /**
   * One shared instance, so removeItemDecoration in hideEmptyState removes exactly what
   * showBottomProgress added.
   */
  ProductListDecorations.PlaceholderDecoration loadingDecoration =
      new ProductListDecorations.PlaceholderDecoration();
  ToolbarScrollListener scrolledListener;
  /**
   * Built lazily by getEndlessScrollListener and then kept for the life of this view.
   */
  EndlessScrollListener endlessScrollListener;
  ProductListDecorations.HeaderDecoration headerDecoration;

  SearchResultListener searchResultListener;
  ProductListUpdatedListener productListUpdatedListener;

  /**
   * Remembered by loadProducts so onLoadMore can repeat the same query for the next page.
   */
  String categoryName;
  long categoryId;
  /**
   * Chooses the onLoadMore path: true repeats loadProducts, false calls loadNextPage.
   */
  boolean isCategoryList = false;

  public static interface ScrollVisibilityListener {
    void onHide();

    void onShow();
  }

  public interface ProductListUpdatedListener {
    void onCategoriesLoaded(List<Category> categories);
    void onFiltersChanged(Filters filters);
    void onSortChanged(ProductService.SortCriteria sortCriteria);
    void onListCleared();

    void onErrorShown(int statusCode, String errorBody);
  }

  public ProductList(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void afterInflate() {
    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hf_system_background_default));
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.widget_product_list;
  }

  @Override
  protected ProductListScreen createPresenter() {
    return new ProductListScreen(getContext());
  }

  @Override
  public void clear() {
    if (getEndlessScrollListener() != null) {
      getEndlessScrollListener().resetPreviousTotal();
    }
  }

  public void loadProducts(String query, long taxonId, boolean isFirstPage) {
    categoryName = query;
    categoryId = taxonId;
    getPresenter().searchWithQuery(query, taxonId);
    // Removing before adding keeps a single registration, since RecyclerView would otherwise call
    // the same listener twice per scroll; onLoadMore passes false, so follow-up pages never
    // re-register.
    if (isFirstPage && getEndlessScrollListener() != null) {
      productRecycler.removeOnScrollListener(getEndlessScrollListener());
      productRecycler.addOnScrollListener(getEndlessScrollListener());
    }
  }

  @Override
  public void showError(Throwable e) {
    if (searchResultListener != null) {
      searchResultListener.onFailure(e);
    }
  }

  @Override
  public void showProgress() {
    progressBar.setVisibility(VISIBLE);
  }

  /**
   * Shows the bottom spinner and adds the placeholder decoration; hideEmptyState undoes both.
   */
  public void showBottomProgress() {
    bottomProgressBar.setVisibility(VISIBLE);
    productRecycler.addItemDecoration(loadingDecoration);
  }

  @Override
  public void hideProgress() {
    progressBar.setVisibility(GONE);
  }

  @Override
  public void hideEmptyState() {
    bottomProgressBar.setVisibility(GONE);
    productRecycler.removeItemDecoration(loadingDecoration);
  }

  public void loadPage(long taxonId, long promotionId, int page) {
    loadPageWithOffset(taxonId, promotionId, page, 0);
  }

  public void loadPageWithOffset(long taxonId, long promotionId, int page, long offset) {
    // Bundle pages detach endless scrolling, so no automatic next-page loads happen while they
    // show.
    productRecycler.removeOnScrollListener(getEndlessScrollListener());
    // Remove then add so repeated calls leave one copy of the item decoration instead of stacking
    // its offsets.
    productRecycler.removeItemDecoration(getProductItemDecoration());
    productRecycler.addItemDecoration(getProductItemDecoration());
    getPresenter().loadBundle(taxonId, promotionId, page, offset);
  }

  public void loadNextPage() {
    getPresenter().clearFilters();
  }

  @Override
  public void showProducts(final Long taxonId, final int totalCount,
      final List<String> promoBadges, final SearchCorrection query) {
    if (searchResultListener != null) {
      searchResultListener.onSearchResult(taxonId, totalCount, promoBadges, query);
    }
  }

  @Override
  public void showCategories(final List<Category> categories) {
    if (productListUpdatedListener != null) {
      productListUpdatedListener.onCategoriesLoaded(categories);
    }
  }

  @Override
  public void showEmptyState() {
    // Hides the recycler and tells the listener the list is empty; refreshList reverses the
    // visibility change.
    emptyStateView.show();
    if (productListUpdatedListener != null) {
      productListUpdatedListener.onListCleared();
    }
    productRecycler.setVisibility(GONE);
  }

  @Override
  public void refreshList() {
    emptyStateView.hide();
    productRecycler.setVisibility(VISIBLE);
  }

  @Override
  public void applyFilters(Filters filters) {
    if (productListUpdatedListener != null) {
      productListUpdatedListener.onFiltersChanged(filters);
    }
  }

  @Override
  public void showErrorMessage(final int statusCode, final String errorMessage) {
    if (productListUpdatedListener != null) {
      productListUpdatedListener.onErrorShown(statusCode, errorMessage);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    getPresenter().detachView();
  }

  @Override
  public void notifySortChanged(final ProductService.SortCriteria sortCriteria) {
    if (productListUpdatedListener != null) {
      productListUpdatedListener.onSortChanged(sortCriteria);
    }
  }

  /**
   * GridLayoutManager extends LinearLayoutManager, so each branch fits the same variable; the grid
   * uses ScreenUtils.screenSizeBucket as its span count, the same value ProductListDecorations and
   * the adapter use for their column maths.
   */
  public void setLayout(LayoutType layoutType) {
    LinearLayoutManager layoutManager;
    switch (layoutType) {
      case Grid:
        layoutManager = new GridLayoutManager(getContext(),
            ScreenUtils.screenSizeBucket);
        break;
      case Horizontal:
        layoutManager =  new LinearLayoutManager(getContext(),
            RecyclerView.HORIZONTAL, false);
        break;
      default:
        layoutManager = new LinearLayoutManager(getContext(),
            RecyclerView.VERTICAL, false);
        break;
    }
    getPresenter().setLayoutManager(layoutManager);
    // Reads the manager back from the presenter so both share one instance, the one
    // getEndlessScrollListener later inspects. The endless listener is cached, so switching
    // layouts after it is built does not rebuild it.
    productRecycler.setLayoutManager(getPresenter().getLayoutManager());
    productRecycler.setAdapter(getPresenter().getProductAdapter());
  }

  public void setAddToCartSource(final String addToCartSource) {
    getPresenter().setQueryText(addToCartSource);
  }

  public void setSortCriteria(ProductService.SortCriteria sortCriteria) {
    getPresenter().setSortCriteria(sortCriteria);
  }

  public void setOnSearchResultRetrievedListener(SearchResultListener searchResultListener) {
    this.searchResultListener = searchResultListener;
  }

  public void setOnProductListUpdatedListener(ProductListUpdatedListener productListUpdatedListener) {
    this.productListUpdatedListener = productListUpdatedListener;
  }

  public void setOnProductScrolledListener(RecyclerView.OnScrollListener scrollListener) {
    // Detaches the internal ToolbarScrollListener, creating it on the first call, then attaches
    // the caller's listener, which is not stored.
    productRecycler.removeOnScrollListener(getOnProductScrolledListener());
    productRecycler.addOnScrollListener(scrollListener);
  }

  public void setProductListCaller(ProductListSource.ListSourceType listSourceType) {
    getPresenter().setFilterGroup(listSourceType);
  }

  public void setProductListType(boolean isCategoryList) {
    this.isCategoryList = isCategoryList;
  }

  public void setPromotionId(long promotionId) {
    getPresenter().setPromotionId(promotionId);
  }

  public void setSourceVariant(Variant variant) {
    // variant must be non-null, since its sku becomes the brand filter.
    getPresenter().setVariant(variant);
    getPresenter().setBrandFilter(variant.sku);
  }

  public void setPromises(final List<Promise> promises) {
    getPresenter().setPromises(promises);
  }

  public interface SearchResultListener {
    void onSearchResult(final Long taxonId, final int totalCount, final List<String> placeholder, final SearchCorrection searchCorrection);
    void onFailure(Throwable e);
  }

  public enum LayoutType {
    Grid,
    Horizontal,
    Vertical
  }

  /**
   * Returns null when the presenter's manager is not a GridLayoutManager at the first call; once
   * built, the listener is reused.
   */
  private EndlessScrollListener getEndlessScrollListener() {
    if (endlessScrollListener == null) {
      if (getPresenter().getLayoutManager() instanceof GridLayoutManager) {
        GridLayoutManager layoutManager = (GridLayoutManager) getPresenter().getLayoutManager();
        endlessScrollListener = new EndlessScrollListener(layoutManager) {
          @Override
          public void onLoadMore() {
            showBottomProgress();
            // Category lists re-run the stored query with isFirstPage false, so the listener is
            // not re-registered from inside its own callback.
            if (isCategoryList) {
              loadProducts(categoryName, categoryId, false);
            } else {
              loadNextPage();
            }
          }
        };
      }
    }

    return endlessScrollListener;
  }

  private ProductListDecorations.HeaderDecoration getHeaderDecoration() {
    if (headerDecoration == null) {
      headerDecoration = new ProductListDecorations.HeaderDecoration();
    }
    return headerDecoration;
  }

  private ToolbarScrollListener getOnProductScrolledListener() {
    if (scrolledListener == null) {
      // Created once; columnCount / 2 is fixed as the hide threshold at that moment.
      scrolledListener = new ToolbarScrollListener(columnCount / 2);
    }
    return scrolledListener;
  }

  private ProductListDecorations.ProductItemDecoration getProductItemDecoration() {
    if (productItemDecoration == null) {
      productItemDecoration = new ProductListDecorations.ProductItemDecoration(getContext());
    }
    return productItemDecoration;
  }

  interface ProductListDecorations {
    /**
     * Interface fields are static and final, so this span count is read once when the interface is
     * initialised and does not follow later changes to screenSizeBucket.
     */
    int spanCount = ScreenUtils.screenSizeBucket;

    final public class ProductItemDecoration extends RecyclerView.ItemDecoration {

      private Context context;
      private int horizontalMargin;
      private int verticalPadding;
      private boolean isLinear;

      public ProductItemDecoration(Context context) {
        this.context = context;
        horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.product_list_item_margin);
        context.getResources().getDimensionPixelSize(R.dimen.product_list_left_margin);

        verticalPadding = dpToPx(4);
      }

      public int dpToPx(final int dp) {
        // This scales by display density. For example, a density of 2 turns 4 dp into 8 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * scale);
      }

      /**
       * The adapter must be a ProductListAdapter. Only the first item in linear or correction mode
       * gets offsets; every other item instead gets padding set on its own view, 2 px on the left
       * except in the first grid column, and verticalPadding at the bottom.
       */
      @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                           RecyclerView.State state) {
        int adapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        boolean hasQueryCorrection = ((ProductListAdapter) parent.getAdapter()).hasSearchCorrection();

        if (isLinear || hasQueryCorrection) {
          if (adapterPosition == 0) {
            outRect.set(horizontalMargin, 0, horizontalMargin, verticalPadding);
          } else {
            view.setPadding(2, 0, 0, verticalPadding);
          }
        } else {
          // Example with a span count of 2: positions 0, 2 and 4 get no left padding, positions 1
          // and 3 get 2 px.
          if (adapterPosition % spanCount == 0) {
            view.setPadding(0, 0, 0, verticalPadding);
          } else {
            view.setPadding(2, 0, 0, verticalPadding);
          }
        }
      }
    }

    /**
     * Adds no offsets of its own; it is attached and removed as the bottom spinner is shown and
     * hidden.
     */
    final class PlaceholderDecoration extends RecyclerView.ItemDecoration {
    }

    final class HeaderDecoration extends RecyclerView.ItemDecoration {
      private boolean hasHeader;
      private int topSpacing;

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                 RecyclerView.State state) {
        int adapterPosition =
            ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        boolean hasQueryCorrection = ((ProductListAdapter) parent.getAdapter()).hasSearchCorrection();

        // With a header or correction row only position 0 gets topSpacing; otherwise the whole
        // first row does, so a span count of 3 spaces positions 0, 1 and 2.
        boolean shouldHasSpacing =
            (hasHeader || hasQueryCorrection) ? adapterPosition == 0 : adapterPosition
                <= (spanCount - 1);
        if (shouldHasSpacing) {
          outRect.set(0, topSpacing, 0, 0);
        }
      }
    }
  }
}
