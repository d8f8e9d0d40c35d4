/*
 * Adapter that holds the accumulated past-item products plus the current order and cart-editing
 * state. Products only grow, through addProducts; setOrder replaces the order state. Both methods
 * refresh every row, and each bind hands a row its product together with the shared order state.
 */
package com.mitalin.ui.component.product.pastitem.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The products bought before, each bound with the current order so that its cart counter shows
 * the quantity already in the cart.
 */
public class PastItemListAdapter extends RecyclerView.Adapter<BasePastItemListViewHolder> {

  @NonNull private final EventObservable eventObservable;
  @NonNull private final List<Product> products = new ArrayList<>();
  /**
   * order and editingCartInProgress may be null; rows receive them unchanged.
   */
  @Nullable private Order order;
  @Nullable private EditingCartInProgress editingCartInProgress;

  public PastItemListAdapter(@NonNull EventObservable eventObservable) {
    this.eventObservable = eventObservable;
  }

  public void addProducts(@NonNull List<Product> products) {
    // Pages are appended and never replace earlier ones, so a page that arrives twice shows its
    // products twice.
    this.products.addAll(products);
    notifyDataSetChanged();
  }

  public void setOrder(@Nullable Order order, @Nullable EditingCartInProgress editingCartInProgress) {
    this.order = order;
    this.editingCartInProgress = editingCartInProgress;
    notifyDataSetChanged();
  }

  @NonNull
  public List<Product> getProducts() {
    // Returns the live list, not a copy; changes made through it bypass notifyDataSetChanged.
    return products;
  }

  @NonNull @Override
  public BasePastItemListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_past_item_list, parent, false);
    // Every row is a ProductPastItemListViewHolder, whatever the viewType.
    return new ProductPastItemListViewHolder(view, this, eventObservable);
  }

  @Override
  public void onBindViewHolder(@NonNull BasePastItemListViewHolder holder, int position) {
    // position indexes products directly and stays within getItemCount.
    holder.onBind(products.get(position), order, editingCartInProgress, position);
  }

  @Override
  public int getItemCount() {
    return products.size();
  }
}
