/*
 * Base row of the past-item list. It holds the adapter and the event channel and binds its
 * annotated views through ButterKnife when it is constructed. Binding a product together with the
 * current order and cart state is left to subclasses.
 */
package com.mitalin.ui.component.product.pastitem.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;

/**
 * A row of PastItemListAdapter: binds its views and sends its events under eventTag.
 */
public abstract class BasePastItemListViewHolder extends RecyclerView.ViewHolder {

  protected PastItemListAdapter adapter;
  protected EventObservable eventObservable;
  /**
   * The constructor does not set eventTag, so it stays null unless a subclass assigns it.
   */
  protected Class eventTag;

  public BasePastItemListViewHolder(@NonNull View itemView, PastItemListAdapter adapter,
      @NonNull EventObservable eventObservable) {
    super(itemView);
    this.adapter = adapter;
    this.eventObservable = eventObservable;
    ButterKnife.bind(this, itemView);
  }

  /**
   * position is the adapter position that PastItemListAdapter.onBindViewHolder passes on.
   */
  public abstract void onBind(@NonNull Product product, @Nullable Order order,
      @Nullable EditingCartInProgress editingCartInProgress, Integer position);

  public Context getContext() {
    return itemView.getContext();
  }
}
