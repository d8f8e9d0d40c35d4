/*
 * Returns the favorite list items straight from the shopping list service.
 */
package com.mitalin.f.a.product.shoppinglist;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.ShoppingListItem;
import com.mitalin.snowflakes.hoverfly.services.ShoppingList.ShoppingListService;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util.binder.ServiceBinder;

import io.reactivex.Observable;

import java.util.List;

public class FavoriteListItems extends UseCase<List<ShoppingListItem>> {

  /**
   * Resolved lazily through ServiceBinder. getValue is first reached inside observe().
   */
  NullSafeUtils.LazyValue<ShoppingListService> shoppingListBinder =
    ServiceBinder.forService(ShoppingListService.class);

  @Override
  @NonNull
  public Observable<List<ShoppingListItem>> observe() {
    return shoppingListBinder.getValue().getFavoriteListItem();
  }
}
