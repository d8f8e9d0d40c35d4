package com.mitalin.ui.component.selection;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

/**
 * One choice of a SelectionUiView. It is told the selected choice before it binds its own, shows
 * whether it is that one, and a tap emits OnSelectItem under the event tag.
 */
public class SelectionViewHolder<T> extends SimpleAdapter.ViewHolder<T> {

  protected T selectedItem;

  public SelectionViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  public void onBindAdditional(T selectedItem) {
    this.selectedItem = selectedItem;
  }

  @Override
  public void onBind(@NonNull T item) {
    super.onBind(item);
    onSelectedChanged(item.equals(selectedItem));
  }

  public void onSelectedChanged(boolean selected) {
  }

  @Override
  public void onItemClick() {
    eventObservable.emit(eventTag, new OnSelectItem<>(item, getAdapterPosition()));
  }
}
