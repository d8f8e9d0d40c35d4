/*
 * Feeds the supplier list from campaign product events. A Loading event shows the progress
 * indicator. A Loaded event takes the first product and the stock locations other than the first.
 * When that list has entries and the product is present, the view hides progress and builds one
 * payload per location, each pairing that location's supplier with the same product, then shows
 * them. A missing or empty list hides both the view and the progress indicator. subscribeLoading
 * is registered with UiStateEvent.class, while subscribeLoaded uses
 * ProductCampaignViewModel.class.
 */
package com.mitalin.ui.component.campaign;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.CampaignSupplierPayload;
import com.mitalin.snowflakes.hoverfly.models.CampaignProduct;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.productcampaign.ProductCampaignViewModel;
import com.mitalin.util.NullSafeUtils;

import java.util.ArrayList;
import java.util.List;

public class CampaignSupplierListComponent extends BaseComponent<CampaignSupplierListUiView> {

  public CampaignSupplierListComponent(@NonNull View itemView, @NonNull LifecycleOwner owner) {
    super(itemView, owner);
  }

  @NonNull
  @Override
  public CampaignSupplierListUiView onCreateView(View itemView, EventObservable eventObservable) {
    return new CampaignSupplierListUiView(itemView, eventObservable);
  }

  @Subscribe(ProductCampaignViewModel.class)
  public void subscribeLoaded(Loaded<CampaignProduct> loaded) {
    // The single first product is paired with every listed supplier. For example, three remaining
    // stock locations give three rows for that same product.
    Product product = loaded.getData().getFirstProduct();
    List<StockLocation> stockLocations = loaded.getData().getStockLocationsExcludeFirst();

    // A null list and an empty list are handled alike: the section disappears.
    if (stockLocations != null && !stockLocations.isEmpty()) {
      NullSafeUtils.consumeIfPresent(product, (itemProduct) -> loadSuppliers(stockLocations, itemProduct));
    } else {
      getUiView().hide();
      getUiView().hideProgress();
    }
  }

  @Subscribe(UiStateEvent.class)
  public void subscribeLoading(Loading e) {
    getUiView().showProgress();
  }

  private void loadSuppliers(List<StockLocation> stockLocations, Product product) {
    getUiView().hideProgress();
    NullSafeUtils.consumeIfPresent(stockLocations, (itemStock) -> showSuppliers(product, itemStock));
  }

  private void showSuppliers(Product product, List<StockLocation> stockLocations) {
    List<CampaignSupplierPayload> payloads = new ArrayList<>();

    for (StockLocation stockLocation : stockLocations) {
      // The supplier comes from the stock location itself; a payload with no supplier is still
      // added, and its row skips most of its binding.
      payloads.add(new CampaignSupplierPayload(stockLocation.supplier, product, stockLocation));
    }

    if (!payloads.isEmpty()) {
      getUiView().show();
      getUiView().showCampaignSupplier(payloads);
    }
  }
}
