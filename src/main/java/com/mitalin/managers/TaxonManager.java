/*
 * Asks CategoryService to fetch taxons for a stock location, defaulting to the current one, and
 * reports only whether the fetch worked. The fetch is deferred through runWhenReady and observed
 * with an ApiObserver.
 */
package com.mitalin.managers;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.network.callback.ApiObserver;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.services.Category.CategoryService;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;

import java.util.List;

public class TaxonManager extends BaseManager {
  public TaxonManager(ICartApplication application) {
    super(application);
  }

  public void loadTaxons(StockLocation stockLocation, BaseCallback callback) {
    runWhenReady(() -> fetchTaxons(stockLocation, callback));

  }

  private void fetchTaxons(StockLocation stockLocation, BaseCallback callback) throws Exception {
    final Long stockLocationId;
    final StockLocationService stockLocationService = ServiceLocator.getService(StockLocationService.class);
    // The current location id is looked up on every call but used only when no StockLocation is
    // passed; a given location takes precedence through its remoteId.
    Long currentStockLocationId = stockLocationService.currentStockLocationId();
    if (stockLocation != null) {
      stockLocationId = stockLocation.remoteId;
    } else {
      stockLocationId = currentStockLocationId;
    }
    CategoryService categoryService = ServiceLocator.getService(CategoryService.class);
    categoryService.bypassFetchByStore(stockLocationId).subscribe(new ApiObserver<List<Taxon>>() {
      @Override
      public void onSuccess(List<Taxon> taxons) {
        // The fetched list is dropped, so callers get onSuccess(null). The callback is used
        // without a null check on both paths, so it must be non-null.
        callback.onSuccess(null);
      }

      @Override
      public void onFailure(Throwable e) {
        callback.onFailure(e);
      }
    });
  }
}
