/*
 * Shows a horizontal row of best-deal products along with the current store's thumbnail and name,
 * and emits clicks as events tagged HomeBestDealComponent. The adapter and RecyclerView setup are
 * created lazily by the first getAdapter call, so products and order state can arrive in either
 * order. setStockLocation records stockLocationId, which the see-all click sends. The @BindView
 * fields and click methods are wired by HomeBestDealUiView_ViewBinding.
 */
package com.mitalin.ui.component.product.homebestdeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenActiveStore;
import com.mitalin.ui.event.IntentOpenBestDeal;
import com.mitalin.ui.module.WrapperPicasso;

import java.util.List;

public class HomeBestDealUiView extends BaseUiView {

  @BindView(R.id.ui_view_stock_location_thumbnail) ImageView imageViewStockLocationThumbnail;
  @BindView(R.id.ui_view_best_deal_products) RecyclerView listProduct;
  @BindView(R.id.ui_view_best_deal_content) LinearLayout bestDealContent;
  @BindView(R.id.ui_view_best_deal_progress_view) View progressView;
  @BindView(R.id.ui_view_stock_location_name) TextView stockLocationName;

  private HomeBestDealAdapter adapter;
  /**
   * This stays 0 until setStockLocation runs, so a see-all tap before then emits
   * IntentOpenBestDeal(0).
   */
  private long stockLocationId;

  public HomeBestDealUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  private void setupRecyclerView() {
    LinearLayoutManager manager =
        new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    listProduct.setLayoutManager(manager);
    listProduct.setItemAnimator(new DefaultItemAnimator());
    // This is reached only from getAdapter, after adapter has been assigned, so a non-null adapter
    // is attached.
    listProduct.setAdapter(adapter);
  }

  @OnClick(R.id.ui_view_best_deal_current_stock_location)
  public void bestDealCurrentStockLocationOnClick() {
    eventObservable.emit(HomeBestDealComponent.class, new IntentOpenActiveStore());
  }

  @OnClick(R.id.ui_view_best_deal_see_all)
  public void bestDealSeeAllOnClick() {
    // stockLocationId is read at click time, so the event carries the most recently set store.
    eventObservable.emit(HomeBestDealComponent.class, new IntentOpenBestDeal(stockLocationId));
  }

  /**
   * Package-visible. getAdapter calls it once, the first time the adapter is needed.
   */
  @VisibleForTesting HomeBestDealAdapter createAdapter() {
    return new HomeBestDealAdapter(eventObservable);
  }

  @VisibleForTesting HomeBestDealAdapter getAdapter() {
    // The first caller, either loadBestDealProduct or loadOrder, creates the adapter. The adapter
    // gets its event tag before it is attached to the list, and later calls reuse it.
    if (adapter == null) {
      adapter = createAdapter();
      adapter.setEventTag(HomeBestDealComponent.class);
      setupRecyclerView();
    }

    return adapter;
  }

  public void loadBestDealProduct(List<Product> products) {
    // Swaps the spinner for the content. INVISIBLE keeps the progress view's layout space, unlike
    // GONE.
    bestDealContent.setVisibility(View.VISIBLE);
    progressView.setVisibility(View.INVISIBLE);
    getAdapter().setProduct(products);
  }

  public void loadOrder(Order order, EditingCartInProgress editingCartInProgress) {
    getAdapter().setOrder(order, editingCartInProgress);
  }

  public void setStockLocation(StockLocation stockLocation) {
    // stockLocation and its supplier are dereferenced directly, so neither may be null.
    this.stockLocationId = stockLocation.remoteId;
    // Cancelling the previous thumbnail request stops the old store's picture from arriving after
    // the new one.
    WrapperPicasso.with(getContext()).cancelRequest(imageViewStockLocationThumbnail);
    WrapperPicasso.with(getContext())
        .load(stockLocation.supplier.squarePhoto)
        .fit()
        .centerInside()
        .into(imageViewStockLocationThumbnail);

    stockLocationName.setText(stockLocation.supplier.name);
  }

  public void showProgress() {
    // The reverse of loadBestDealProduct: the content stays in the layout but is hidden while the
    // spinner shows.
    bestDealContent.setVisibility(View.INVISIBLE);
    progressView.setVisibility(View.VISIBLE);
  }
}
