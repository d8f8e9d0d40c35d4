/*
 * A product-list row that shows a grid of promises. The constructor binds gridViewPromise through
 * ButterKnife after the base set-up, and onBind then passes the given promise list straight to
 * that grid.
 */
package com.mitalin.ui.component.product.list.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Promise;
import com.mitalin.widget.promise.gridview.GridViewPromise;

import java.util.List;

public class ProductListPromiseViewHolder extends ProductListViewHolder {
  @BindView(R.id.promises)
  GridViewPromise gridViewPromise;

  public ProductListPromiseViewHolder(@NonNull View itemView, EventObservable eventObservable,
      Class component) {
    super(itemView, eventObservable, component);
    // gridViewPromise stays null until this call returns, so nothing in the base constructor can
    // use it.
    ButterKnife.bind(this, itemView);
  }

  /**
   * Takes a list of promises rather than the base class's Product item, and passes the list to the
   * grid as it is.
   */
  public void onBind(List<Promise> promiseList) {
    gridViewPromise.setPromises(promiseList);
  }
}
