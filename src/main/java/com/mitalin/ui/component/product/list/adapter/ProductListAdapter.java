/*
 * Holds the grid's data (products, promises, loading flag, order, cart edit and section) and maps
 * adapter positions onto it. Position 0 is the promise row when promises exist, products follow
 * shifted by that header, and a loading row follows the last product. Every mutator calls
 * notifyDataSetChanged, so each change redraws the whole list. Holders receive the observable and
 * tag at creation, and product cells receive the order, cart edit and section on every bind.
 */
package com.mitalin.ui.component.product.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Promise;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Product grid: an optional promise row first (view type 1, full width), then one cell per product
 * (view type 0, one column), then a loading row while the next page is fetched (view type 3).
 * Item holders emit their taps and cart changes under the event tag.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListViewHolder> {

  /**
   * ProductListUiView gives type 0 one column and every other type the full width.
   */
  public static final int VIEW_TYPE_PRODUCT = 0;
  public static final int VIEW_TYPE_PROMISE = 1;
  public static final int VIEW_TYPE_LOADING = 3;

  protected final EventObservable eventObservable;
  /**
   * Defaults to UserInteractionEvent. Set it before holders are created, because the tag is passed
   * only when a holder is created.
   */
  private Class eventTag = UserInteractionEvent.class;
  private final List<Product> products = new ArrayList<>();
  /**
   * Not final because setPromises stores the caller's list reference rather than a copy.
   */
  private List<Promise> promises = new ArrayList<>();
  private boolean loading;
  private Order order;
  private EditingCartInProgress editingCartInProgress;
  /**
   * Passed to each product cell on bind; null until setSection is called.
   */
  private String section;

  public ProductListAdapter(@NonNull EventObservable eventObservable) {
    this.eventObservable = eventObservable;
  }

  public void setEventTag(Class tag) {
    this.eventTag = tag;
  }

  public void setSection(String section) {
    this.section = section;
  }

  public void setOrder(Order order, EditingCartInProgress editingCartInProgress) {
    this.order = order;
    this.editingCartInProgress = editingCartInProgress;
    // Redraws every cell so each reflects the new order and cart edit.
    notifyDataSetChanged();
  }

  /**
   * Replaces the products.
   */
  public void setProduct(List<Product> products) {
    // Clears first, then goes through addProducts, which also drops the loading row.
    this.products.clear();
    addProducts(products);
  }

  /**
   * Appends a loaded page and drops the loading row.
   */
  public void addProducts(List<Product> products) {
    // Any page arrival ends loading, even a null or empty one.
    loading = false;
    if (products != null) {
      this.products.addAll(products);
    }
    notifyDataSetChanged();
  }

  public void setPromises(List<Promise> promises) {
    // Null becomes an empty list, which removes the promise row.
    this.promises = promises == null ? new ArrayList<>() : promises;
    notifyDataSetChanged();
  }

  public void clear() {
    products.clear();
    promises = new ArrayList<>();
    // Leaves the event tag, section, order and cart edit as they are.
    loading = false;
    notifyDataSetChanged();
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
    notifyDataSetChanged();
  }

  public boolean isLoading() {
    return loading;
  }

  public boolean hasPromise() {
    return !promises.isEmpty();
  }

  public List<Product> getProducts() {
    return products;
  }

  private int getHeaderCount() {
    return hasPromise() ? 1 : 0;
  }

  @Override
  public int getItemCount() {
    // Example: promises present, 4 products and loading on gives 1 + 4 + 1 = 6 rows.
    return getHeaderCount() + products.size() + (loading ? 1 : 0);
  }

  @Override
  public int getItemViewType(int position) {
    // Checked first, so position 0 is never read as a product while a promise row exists.
    if (hasPromise() && position == 0) {
      return VIEW_TYPE_PROMISE;
    }
    // With one header and 4 products, position 5 gives 5 - 1 = 4 >= 4, the loading row, while
    // positions 1 to 4 are products.
    if (position - getHeaderCount() >= products.size()) {
      return VIEW_TYPE_LOADING;
    }
    return VIEW_TYPE_PRODUCT;
  }

  @NonNull
  @Override
  public ProductListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case VIEW_TYPE_PROMISE:
        return new ProductListPromiseViewHolder(
            inflater.inflate(R.layout.category_promises, parent, false), eventObservable, eventTag);
      case VIEW_TYPE_LOADING:
        return new ProductListProgressViewHolder(
            inflater.inflate(R.layout.item_horizontal_linear_loading, parent, false), eventObservable, eventTag);
      default:
        return new ProductListItemViewHolder(
            inflater.inflate(R.layout.item_product_list, parent, false), eventObservable, eventTag);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull ProductListViewHolder holder, int position) {
    // Loading holders get no bind call.
    if (holder instanceof ProductListPromiseViewHolder) {
      ((ProductListPromiseViewHolder) holder).onBind(promises);
    } else if (holder instanceof ProductListItemViewHolder) {
      ProductListItemViewHolder itemViewHolder = (ProductListItemViewHolder) holder;
      // Order, cart edit and section are set on the cell before the product is bound.
      itemViewHolder.onBindAdditional(order, editingCartInProgress, section);
      // The header count is subtracted, so position 1 binds products.get(0) when a promise row
      // exists.
      itemViewHolder.onBind(products.get(position - getHeaderCount()));
    }
  }
}
