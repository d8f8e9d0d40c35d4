/*
 * Downloads the favorite list for a stock location and replaces both the application's in-memory
 * favorite list and the service's stored copy with it. For each response, both copies are first
 * cleared, then the list and each of its items are stored again.
 */
package com.mitalin.f.a.product.shoppinglist;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.ShoppingList;
import com.mitalin.snowflakes.hoverfly.models.ShoppingListItem;
import com.mitalin.snowflakes.hoverfly.response.ShoppingListResponse;
import com.mitalin.snowflakes.hoverfly.services.ShoppingList.ShoppingListService;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util.binder.ServiceBinder;

import io.reactivex.Observable;

public class FavoriteListRefresh extends UseCase<ShoppingListResponse> {

  /**
   * Holds the in-memory favorite list, which is cleared and set alongside the stored copy.
   */
  private ICartApplication cartApplication;

  NullSafeUtils.LazyValue<ShoppingListService> shoppingListBinder =
    ServiceBinder.forService(ShoppingListService.class);

  private long stockLocationId;

  public FavoriteListRefresh(ICartApplication cartApplication, long stockLocationId) {
    this.cartApplication = cartApplication;
    this.stockLocationId = stockLocationId;
  }

  @Override
  @NonNull
  public Observable<ShoppingListResponse> observe() {
    ShoppingListService service = shoppingListBinder.getValue();

    // Clearing runs when the response arrives, so a failed request keeps the old favorite list.
    return service.getFavoriteListItemByStockLocationId(stockLocationId)
      .doOnNext(shoppingListResponse -> clearFavoriteList(service))
      .doOnNext(shoppingListResponse -> saveShoppingListResponse(service, shoppingListResponse));
  }

  /**
   * Runs for each emitted response before saveShoppingListResponse, because the two doOnNext steps
   * execute in the order they are chained.
   */
  private void clearFavoriteList(ShoppingListService service) throws Exception {
    cartApplication.clearFavoriteList();
    service.deleteFavoriteList();
  }

  private void saveShoppingListResponse(ShoppingListService service,
                                        ShoppingListResponse response) throws Exception {
    ShoppingList shoppingList = response.shoppingList;
    // A response without a shopping list leaves both copies empty after the clear.
    if (shoppingList != null) {
      cartApplication.setFavoriteList(shoppingList);
      service.saveShoppingList(shoppingList);
      for (ShoppingListItem item : shoppingList.items) {
        // Each item is stamped with the list's remoteId before saving, which links it to the list
        // stored just above.
        item.shoppingListId = shoppingList.remoteId;
        service.saveShoppingListItem(item);
      }
    }
  }

}
