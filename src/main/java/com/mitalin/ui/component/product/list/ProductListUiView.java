/*
 * Owns the grid of ProductListComponent. getAdapter lazily builds the adapter, tags its events
 * with ProductListComponent and wires the grid layout and scroll listener once. The canLoadMore
 * flag drives paging: addProducts sets it from whether the page had products, the scroll listener
 * clears it when it requests the next page, and clear resets it.
 */
package com.mitalin.ui.component.product.list;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Promise;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.product.list.adapter.ProductListAdapter;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;
import com.mitalin.ui.event.userinteractionevent.OnScrolled;

import java.util.List;

/**
 * Product grid of ProductListComponent: products take one column, the promise and loading rows the
 * whole width. Scrolling emits OnScrolled (direction 1 down, 0 up, with the distance); reaching the
 * last row of a page that brought products emits IntentLoadMore once and shows the loading row.
 */
public class ProductListUiView extends BaseUiView {

  @BindView(R.id.ui_view_product_list_recycler_view) public RecyclerView recyclerView;

  private ProductListAdapter adapter;
  /**
   * Boxed so that null means not computed yet; cached after the first getSpanCount.
   */
  private Integer spanCount;
  /**
   * True only between a page with products arriving and the next request, which keeps
   * IntentLoadMore to one emit per page.
   */
  @VisibleForTesting boolean canLoadMore;

  public ProductListUiView(@NonNull View root, @NonNull EventObservable eventObservable) {
    super(root, eventObservable);
  }

  @VisibleForTesting
  ProductListAdapter createAdapter() {
    return new ProductListAdapter(eventObservable);
  }

  public ProductListAdapter getAdapter() {
    if (adapter == null) {
      adapter = createAdapter();
      // Set before setupRecyclerView, so every holder created later emits under
      // ProductListComponent.
      adapter.setEventTag(ProductListComponent.class);
      setupRecyclerView();
    }
    return adapter;
  }

  private void setupRecyclerView() {
    GridLayoutManager manager = new GridLayoutManager(getContext(), getSpanCount());
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Product cells fill one span, while promise and loading rows take all spans. By this
        // point getAdapter returns the existing adapter.
        return getAdapter().getItemViewType(position) == ProductListAdapter.VIEW_TYPE_PRODUCT
            ? 1 : getSpanCount();
      }
    });
    recyclerView.setLayoutManager(manager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Direction is 1 only for dy > 0, so upward and horizontal-only moves both report 0.
        eventObservable.emit(ProductListComponent.class, new OnScrolled(dy > 0 ? 1 : 0, dy));
        // With 5 items (a promise row and 4 products), the request fires once position 4 is
        // visible while scrolling down. canLoadMore is cleared before the emit, so later scroll
        // callbacks do not repeat it.
        if (dy > 0 && canLoadMore
            && manager.findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
          canLoadMore = false;
          getAdapter().setLoading(true);
          eventObservable.emit(ProductListComponent.class, new IntentLoadMore());
        }
      }
    });
  }

  @VisibleForTesting
  int getSpanCount() {
    if (spanCount == null) {
      DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
      // Uses the shorter screen side in dp, so both orientations give the same count; for example,
      // 1080 px at density 3.0 is 360 dp, giving 360 / 120 = 3 columns.
      int dpi = (int) (Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels) / displayMetrics.density);
      spanCount = dpi / 120;
    }
    return spanCount;
  }

  public void loadOrder(Order order, EditingCartInProgress editingCartInProgress) {
    getAdapter().setOrder(order, editingCartInProgress);
  }

  public void clear() {
    canLoadMore = false;
    // The adapter also drops its promises and loading row.
    getAdapter().clear();
  }

  public void addProducts(List<Product> products, List<Promise> promises) {
    // A null or empty promise list keeps the current promise row, so later pages without promises
    // leave it in place.
    if (promises != null && !promises.isEmpty()) {
      getAdapter().setPromises(promises);
    }
    // A null or empty page stops further paging until a later page brings products.
    canLoadMore = products != null && !products.isEmpty();
    getAdapter().addProducts(products);
  }

  public void hideLoadMore() {
    getAdapter().setLoading(false);
  }
}
