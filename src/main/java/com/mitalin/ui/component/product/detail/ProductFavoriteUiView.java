/*
 * Renders the favorite toggle. setIcon swaps the drawable and records the state. A click emits
 * OnFavoriteItem with that recorded state to ProductFavoriteComponent subscribers, so the receiver
 * gets the state as last set, not a toggled one.
 */
package com.mitalin.ui.component.product.detail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.OnFavoriteItem;

public class ProductFavoriteUiView extends BaseUiView {

  @BindView(R.id.ui_view_action_favorite_item)
  AppCompatImageView favMenuItem;
  /**
   * Stays false until setIcon is first called, so an earlier click reports not-favorite.
   */
  boolean isFavoriteProduct = false;

  public ProductFavoriteUiView(@NonNull View composeView, @NonNull EventObservable eventObservable) {
    super(composeView, eventObservable);
  }

  @OnClick(R.id.component_product_favorite) public void onClickFavorite() {
    eventObservable.emit(ProductFavoriteComponent.class, new OnFavoriteItem(isFavoriteProduct));
  }


  public void setIcon(int imageDrawable, boolean isFavorite) {
    isFavoriteProduct = isFavorite;
    favMenuItem.setImageDrawable(ContextCompat.getDrawable(getContext(), imageDrawable));
  }
}
