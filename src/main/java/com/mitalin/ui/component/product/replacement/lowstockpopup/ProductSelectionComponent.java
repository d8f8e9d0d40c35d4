/*
 * Drives the product-selection section by reacting to events on the ProductSelectionComponent
 * channel and telling its ProductSelectionUiView what to show. The confirm button starts disabled
 * in onStart. It is enabled when an item is selected or an IntentEnableConfirmButton arrives, and
 * disabled again on unselect. The productList field doubles as a loaded flag: only the first
 * Loaded result is applied, and Loading shows progress only before then.
 */
package com.mitalin.ui.component.product.replacement.lowstockpopup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.RecommendedProductResponse;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.userinteractionevent.IntentEnableConfirmButton;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.event.userinteractionevent.OnUnSelectItem;

import java.util.List;

public class ProductSelectionComponent extends BaseComponent<ProductSelectionUiView>{
  /**
   * Holds the full products list from the first response, not only the subset that is shown.
   */
  private List<Product> productList;

  public ProductSelectionComponent(@NonNull View itemView, @NonNull LifecycleOwner lifecycleOwner) {
    super(itemView, lifecycleOwner);
  }

  @Override
  public void onStart() {
    super.onStart();
    getUiView().disableConfirmButton();
  }

  @Subscribe(ProductSelectionComponent.class)
  public void subscribeEnableConfirmButton(IntentEnableConfirmButton intentEnableConfirmButton){
    getUiView().enableConfirmButton();
  }

  @Subscribe(ProductSelectionComponent.class)
  public void subscribeLoaded(Loaded<RecommendedProductResponse> recommendedProducts){
    if(productList == null) {
      productList = recommendedProducts.getData().products;
      // Shows at most three products. With 5 products, subList(0, 3) keeps the first 3; with 2 it
      // keeps both; with 0 the list is empty and the empty path runs. subList is a view backed by
      // productList.
      List<Product> filteredProductList = productList.subList(0, Math.min(productList.size(), 3));
      // Re-emits a Loaded wrapping the received event before the view is updated, whether or not
      // any products end up shown.
      getEventObservable().emit(ProductSelectionComponent.class,
          new Loaded<>(recommendedProducts));
      if (filteredProductList.isEmpty()) {
        getUiView().emptySimilarProduct();
      } else {
        getUiView().show();
        getUiView().loadProducts(filteredProductList);
      }
    }
  }

  @Subscribe(ProductSelectionComponent.class)
  public void subscribeLoading(Loading loading){
    if(productList == null) {
      getUiView().showProgress();
    }
  }

  /**
   * This method and subscribeSelected both handle OnSelectItem<Product>, so one selection enables
   * confirm and also loads the selected product into the adapter.
   */
  @Subscribe(ProductSelectionComponent.class)
  public void subscribeSelectItem(OnSelectItem<Product> productOnSelectItem){
    getUiView().enableConfirmButton();
  }

  @Subscribe(ProductSelectionComponent.class)
  public void subscribeSelected(OnSelectItem<Product> product){
    getUiView().loadSelectedProduct(product.getItem());
  }

  @Subscribe(ProductSelectionComponent.class)
  public void subscribeUnselectItem(OnUnSelectItem<?> onUnSelectItem){
    getUiView().disableConfirmButton();
  }

  @NonNull
  @Override
  public ProductSelectionUiView onCreateView(
      final View itemView,
      EventObservable eventObservable
    ) {
    return new ProductSelectionUiView(itemView, eventObservable);
  }
}
