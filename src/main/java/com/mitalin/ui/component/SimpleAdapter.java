package com.mitalin.ui.component;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;

import com.mitalin.happyarch.EventObservable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter whose view type is the layout of each row. Each layout is registered with
 * the ViewHolder class that shows it (built through its (View, EventObservable, Class)
 * constructor); rows are added as (layout, item, additional values). Before a row's item reaches
 * onBind, its additional values, or else the ones set for its layout, reach the holder's
 * onBindAdditional method that takes them. Sticky rows (addStickyItem) stay at the top of a sticky
 * layout manager's list once scrolled past.
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.ViewHolder> implements StickyHeaderHandler {

  private static final Object[] NONE = new Object[0];

  private final EventObservable eventObservable;
  private Class eventTag;
  private final SparseArray<Class<? extends ViewHolder>> viewHolders = new SparseArray<>();
  private final SparseArray<Object[]> additionalItems = new SparseArray<>();
  private final List<Item> rows = new ArrayList<>();

  public SimpleAdapter(EventObservable eventObservable) {
    this(eventObservable, null);
  }

  public SimpleAdapter(EventObservable eventObservable, Class eventTag) {
    this.eventObservable = eventObservable;
    this.eventTag = eventTag;
  }

  /**
   * With stable ids each row keeps its id while it stays in the adapter, so the list can keep the
   * views of rows that stay when others are added or removed.
   */
  public SimpleAdapter(EventObservable eventObservable, Class eventTag, boolean hasStableIds) {
    this(eventObservable, eventTag);
    setHasStableIds(hasStableIds);
  }

  @Override
  public long getItemId(int position) {
    return hasStableIds() ? System.identityHashCode(rows.get(position)) : RecyclerView.NO_ID;
  }

  public void setEventTag(Class eventTag) {
    this.eventTag = eventTag;
  }

  public SimpleAdapter addViewHolder(@LayoutRes int layout, Class<? extends ViewHolder> viewHolderClass) {
    viewHolders.put(layout, viewHolderClass);
    return this;
  }

  public void addItem(@LayoutRes int layout, Object item) {
    addItem(layout, rows.size(), item, NONE);
  }

  public void addItem(@LayoutRes int layout, int position, Object item) {
    addItem(layout, position, item, NONE);
  }

  public void addItem(@LayoutRes int layout, Object item, Object... additional) {
    addItem(layout, rows.size(), item, additional);
  }

  public void addItem(@LayoutRes int layout, int position, Object item, Object additional) {
    addItem(layout, position, item, new Object[] {additional});
  }

  public void addItem(@LayoutRes int layout, int position, Object item, Object... additional) {
    rows.add(position, new Item(layout, item, additional));
  }

  /**
   * Adds a row that the sticky layout managers keep at the top once the list scrolls past it.
   */
  public void addStickyItem(@LayoutRes int layout, Object item) {
    rows.add(new StickyItem(layout, item));
  }

  /**
   * Replaces the item of the sticky rows of the layout and shows it.
   */
  public void updateStickyItem(@LayoutRes int layout, Object item) {
    for (int i = 0; i < rows.size(); i++) {
      if (rows.get(i) instanceof StickyItem && rows.get(i).layout == layout) {
        rows.get(i).item = item;
        notifyItemChanged(i);
      }
    }
  }

  public void addItems(@LayoutRes int layout, List<?> items, Object... additional) {
    addItems(layout, rows.size(), items, additional);
  }

  public void addItems(@LayoutRes int layout, int position, List<?> items, Object... additional) {
    for (Object item : items) {
      rows.add(position++, new Item(layout, item, additional));
    }
  }

  /**
   * Replaces the row of the layout that holds an equal item by the given item, with the given
   * additional values when there are any, and returns its position; -1 when no row of the layout
   * holds it.
   */
  public int updateItem(@LayoutRes int layout, Object item, Object... additional) {
    for (int i = 0; i < rows.size(); i++) {
      Item row = rows.get(i);
      if (row.layout == layout && (row.item == item || (item != null && item.equals(row.item)))) {
        row.item = item;
        if (!(row instanceof StickyItem) && additional.length > 0) {
          row.additional = additional;
        }
        return i;
      }
    }
    return -1;
  }

  /**
   * The additional values for the rows of the layout that carry none of their own.
   */
  public void setAdditionalItems(@LayoutRes int layout, Object... additional) {
    additionalItems.put(layout, additional);
  }

  public void removeItem(int position) {
    rows.remove(position);
  }

  public void removeItem(int position, int count) {
    rows.subList(position, Math.min(position + count, rows.size())).clear();
  }

  /**
   * Removes every row whose item equals the given one.
   */
  public void removeItem(Object item) {
    for (int i = rows.size() - 1; i >= 0; i--) {
      Object rowItem = rows.get(i).item;
      if (rowItem == item || (item != null && item.equals(rowItem))) {
        rows.remove(i);
      }
    }
  }

  public void removeAll() {
    rows.clear();
  }

  /**
   * The items of the rows in order; a sticky row is given as its Item, a StickyHeader.
   */
  @Override
  public List<Object> getAdapterData() {
    List<Object> data = new ArrayList<>();
    for (Item row : rows) {
      data.add(row instanceof StickyItem ? row : row.item);
    }
    return Collections.unmodifiableList(data);
  }

  public Object getItem(int position) {
    return rows.get(position).item;
  }

  /**
   * The position of the item, -1 when it is not shown.
   */
  public int getPosition(Object item) {
    for (int i = 0; i < rows.size(); i++) {
      if (rows.get(i).item == item || (item != null && item.equals(rows.get(i).item))) {
        return i;
      }
    }
    return -1;
  }

  /**
   * The position of the last row of the layout, -1 when it has none.
   */
  public int getLastPosition(@LayoutRes int layout) {
    for (int i = rows.size() - 1; i >= 0; i--) {
      if (rows.get(i).layout == layout) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public int getItemCount() {
    return rows.size();
  }

  @Override
  public int getItemViewType(int position) {
    return rows.get(position).layout;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layout) {
    View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    Class<? extends ViewHolder> viewHolderClass = viewHolders.get(layout, ViewHolder.class);
    try {
      ViewHolder holder = viewHolderClass.getConstructor(View.class, EventObservable.class, Class.class)
          .newInstance(view, eventObservable, eventTag);
      holder.onInitiateComponent(view);
      return holder;
    } catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + viewHolderClass.getName(), e);
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    Item row = rows.get(position);
    Object[] additional = row.additional.length > 0 ? row.additional : additionalItems.get(row.layout, NONE);
    holder.items = rows;
    if (additional.length > 0) {
      holder.bindAdditional(additional);
    }
    holder.onBind(row.item);
  }

  @Override
  public void onViewRecycled(@NonNull ViewHolder holder) {
    super.onViewRecycled(holder);
    holder.onViewRecycled();
  }

  /**
   * One row: its layout, its item and its additional values.
   */
  public static class Item {
    final int layout;
    Object item;
    Object[] additional;

    Item(int layout, Object item, Object[] additional) {
      this.layout = layout;
      this.item = item;
      this.additional = additional == null ? NONE : additional;
    }

    public int getLayout() {
      return layout;
    }

    public Object getItem() {
      return item;
    }
  }

  /**
   * A row that sticks at the top of a sticky layout manager's list.
   */
  static final class StickyItem extends Item implements StickyHeader {
    StickyItem(int layout, Object item) {
      super(layout, item, NONE);
    }
  }

  /**
   * Shows one row. The row's item is kept in item; a click on the row calls onItemClick,
   * unless the row's own binding takes the click.
   */
  public static class ViewHolder<T> extends RecyclerView.ViewHolder {

    protected T item;
    protected EventObservable eventObservable;
    protected Class eventTag;
    /**
     * The rows of the adapter that shows this holder.
     */
    protected List<Item> items = Collections.emptyList();

    public ViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
      super(itemView);
      this.eventObservable = eventObservable;
      this.eventTag = eventTag;
      itemView.setOnClickListener(v -> onItemClick());
      ButterKnife.bind(this, itemView);
    }

    public void onBind(@NonNull T item) {
      this.item = item;
    }

    public void onItemClick() {
    }

    /**
     * Runs once the holder is made, with its view: rows that host components register them here.
     */
    protected void onInitiateComponent(View view) {
    }

    /**
     * Runs when the adapter recycles the holder's view.
     */
    protected void onViewRecycled() {
    }

    public T getItem() {
      return item;
    }

    public int getItemPosition() {
      return getBindingAdapterPosition();
    }

    public Context getContext() {
      return itemView.getContext();
    }

    /**
     * Calls the onBindAdditional method of this holder that takes the values.
     */
    void bindAdditional(Object[] additional) {
      for (Method method : getClass().getMethods()) {
        if (method.getName().equals("onBindAdditional") && accepts(method.getParameterTypes(), additional)) {
          try {
            method.invoke(this, additional);
          } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
          } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
          }
          return;
        }
      }
    }

    private static boolean accepts(Class<?>[] types, Object[] values) {
      if (types.length != values.length) {
        return false;
      }
      for (int i = 0; i < types.length; i++) {
        if (values[i] == null) {
          if (types[i].isPrimitive()) {
            return false;
          }
        } else if (!box(types[i]).isInstance(values[i])) {
          return false;
        }
      }
      return true;
    }

    private static Class<?> box(Class<?> type) {
      if (type == boolean.class) return Boolean.class;
      if (type == int.class) return Integer.class;
      if (type == long.class) return Long.class;
      if (type == double.class) return Double.class;
      if (type == float.class) return Float.class;
      return type;
    }
  }
}
