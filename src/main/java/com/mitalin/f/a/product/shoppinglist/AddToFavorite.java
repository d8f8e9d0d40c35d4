/*
 * Adds a variant to the favorite shopping list on the server, then saves the returned item
 * locally, linked to that list.
 */
package com.mitalin.f.a.product.shoppinglist;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.ShoppingListItem;
import com.mitalin.snowflakes.hoverfly.services.ShoppingList.ShoppingListService;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util.binder.ServiceBinder;

import io.reactivex.Observable;

public class AddToFavorite extends UseCase<ShoppingListItem> {

  NullSafeUtils.LazyValue<ShoppingListService> shoppingListBinder =
    ServiceBinder.forService(ShoppingListService.class);

  private long variantId;

  public AddToFavorite(long variantId) {
    this.variantId = variantId;
  }

  @Override
  @NonNull
  public Observable<ShoppingListItem> observe() {
    ShoppingListService service = shoppingListBinder.getValue();
    // The favorite list is looked up when observe() is called, before anything subscribes. A null
    // result throws NullPointerException here.
    long listId = service.findFavoriteList().remoteId;
    return service.addToFavorite(listId, variantId)
      .doOnNext(shoppingListItem -> {
        // The item returned by the server gets the list's remoteId before it is saved.
        shoppingListItem.shoppingListId = listId;
        service.saveShoppingListItem(shoppingListItem);
      });
  }
}
