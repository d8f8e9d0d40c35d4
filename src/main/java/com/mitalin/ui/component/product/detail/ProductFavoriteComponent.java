/*
 * Keeps the favorite icon in step with favorite-state events. A FavoriteProduct event and a
 * Loaded<Boolean> event both pass their boolean to updateView. updateView tells
 * ProductFavoriteUiView which drawable to show and which state to report on the next click.
 */
package com.mitalin.ui.component.product.detail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.FavoriteProduct;
import com.mitalin.ui.event.uistateevent.Loaded;

public class ProductFavoriteComponent extends BaseComponent<ProductFavoriteUiView> {

  public ProductFavoriteComponent(@NonNull View itemView, @NonNull LifecycleOwner lifecycleOwner) {
    super(itemView, lifecycleOwner);
  }

  @Override @NonNull public ProductFavoriteUiView onCreateView(View itemView,
      EventObservable eventObservable) {
    return new ProductFavoriteUiView(itemView, eventObservable);
  }

  /**
   * Picks one of two drawable resource ids and records the matching favorite state in the view.
   */
  private void updateView(boolean isFavoriteProduct) {
    if (isFavoriteProduct) {
      getUiView().setIcon(2131231447, true);
    } else {
      getUiView().setIcon(2131231446, false);
    }
  }

  @Subscribe(ProductFavoriteComponent.class)
  public void onFavoriteProduct(FavoriteProduct isFavorite) {
    updateView(isFavorite.getData());
  }

  /**
   * Handled in the same way as onFavoriteProduct.
   */
  @Subscribe(ProductFavoriteComponent.class)
  public void onLoaded(Loaded<Boolean> isFavoriteProduct) {
    updateView(isFavoriteProduct.getData());
  }

}
