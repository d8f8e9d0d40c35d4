/*
 * Renders the product-selection section: a three-column grid of replacement products, a shimmer
 * progress layout, and confirm and other-options buttons. The component calls its methods to show
 * progress, fill the grid, mark the selected product and toggle the confirm button. Clicks and the
 * empty case go back out as events tagged with ProductSelectionComponent.class. The adapter and
 * grid are created lazily on first use through getAdapter.
 */
package com.mitalin.ui.component.product.replacement.lowstockpopup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.product.replacement.viewholder.ProductReplacementViewHolder;
import com.mitalin.ui.event.IntentOpenOthersReplacement;
import com.mitalin.ui.event.uistateevent.EmptySimilarListReplacementLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentConfirmReplacement;

import java.util.List;

public class ProductSelectionUiView extends BaseUiView {
  /**
   * Package-visible and null until getAdapter first runs; read it through getAdapter so the grid
   * gets set up.
   */
  SimpleAdapter adapter;
  @BindView(R.id.ui_view_product_selection_list) RecyclerView productSelectionList;
  @BindView(R.id.ui_view_product_selection_progress) ShimmerFrameLayout progresslayout;
  @BindView(R.id.ui_view_confirm_button) AppCompatTextView btnConfirm;

  public ProductSelectionUiView(@NonNull View itemView, @NonNull EventObservable eventObservable) {
    super(itemView, eventObservable);
  }

  public void disableConfirmButton(){
    btnConfirm.setEnabled(false);
  }

  /**
   * Shows nothing itself; it reports the empty result as an EmptySimilarListReplacementLoaded
   * event for listeners to act on.
   */
  public void emptySimilarProduct(){
    eventObservable.emit(ProductSelectionComponent.class, new EmptySimilarListReplacementLoaded());
  }

  public void enableConfirmButton() {
    btnConfirm.setEnabled(true);
  }

  @VisibleForTesting
  public SimpleAdapter getAdapter() {
    // Creating and wiring the adapter together ensures the RecyclerView gets its layout manager,
    // adapter and view holder type exactly once.
    if (adapter == null) {
      this.adapter = createAdapter();
      setupRecyclerView(this.adapter);
    }
    return adapter;
  }

  public void loadProducts(List<Product> products){
    progresslayout.setVisibility(View.GONE);
    // Sizes the recycled pool and the item view cache to the product count. For example, 3
    // products lets up to 3 item views be kept, so every row in this small list can be reused
    // without rebinding.
    productSelectionList.getRecycledViewPool().setMaxRecycledViews(R.layout.item_product_list,
        products.size());
    productSelectionList.setItemViewCacheSize(products.size());

    getAdapter().addItems(R.layout.item_product_list, products);
    getAdapter().notifyDataSetChanged();
  }

  public void loadSelectedProduct(Product product){
      getAdapter().setAdditionalItems(R.layout.item_product_list, product);
      getAdapter().notifyDataSetChanged();
  }

  public void setupRecyclerView(SimpleAdapter adapter) {
    // Three columns, so the at most three products the component passes fill a single row.
    GridLayoutManager mListLayoutManager = new GridLayoutManager(getContext(), 3);

    productSelectionList.setLayoutManager(mListLayoutManager);
    productSelectionList.setAdapter(adapter);
    adapter.addViewHolder(R.layout.item_product_list, ProductReplacementViewHolder.class);
  }

  public void showProgress() {
    progresslayout.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.ui_view_confirm_button)
  public void confirmButtonClick(){
    eventObservable.emit(ProductSelectionComponent.class, IntentConfirmReplacement.newInstance());
  }

  @VisibleForTesting
  public SimpleAdapter createAdapter(){
    // The adapter is given the same event observable and the ProductSelectionComponent.class key
    // that the component's subscriptions use.
    return new SimpleAdapter(eventObservable, ProductSelectionComponent.class);
  }

  @OnClick(R.id.ui_view_other_options_button)
  public void otherOptionsButtonClick(){
    eventObservable.emit(ProductSelectionComponent.class, IntentOpenOthersReplacement.newInstance());
  }

}
