/*
 * Asks the server to delete a variant from the favorite list, then handles the matching local item
 * as each response passes through.
 */
package com.mitalin.f.a.product.shoppinglist;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.ShoppingListItem;
import com.mitalin.snowflakes.hoverfly.services.ShoppingList.ShoppingListService;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util.binder.ServiceBinder;

import io.reactivex.Observable;

import retrofit2.Response;

public class RemoveFromFavorite extends UseCase<Response<Void>> {

  NullSafeUtils.LazyValue<ShoppingListService> shoppingListBinder =
    ServiceBinder.forService(ShoppingListService.class);

  private long variantId;

  public RemoveFromFavorite(long variantId) {
    this.variantId = variantId;
  }

  @Override
  @NonNull
  public Observable<Response<Void>> observe() {
    ShoppingListService service = shoppingListBinder.getValue();
    // The favorite list's remoteId is read when observe() is called, so the list must already
    // exist locally. The response is passed on to subscribers unchanged.
    return service.deleteFromFavorite(service.findFavoriteList().remoteId, variantId)
      .doOnNext(response -> deleteLocalItem(service, response));
  }

  /**
   * Only a successful response deletes the local copy.
   */
  private void deleteLocalItem(ShoppingListService service, Response response) throws Exception {
    // The local item is looked up by variant. If there is none, nothing is deleted, even when the
    // server call succeeded.
    ShoppingListItem item = service.findShoppingListItemByVariantId(variantId);
    if (item != null && response.isSuccessful())
      service.deleteShoppingListItem(item);
  }
}
