package com.mitalin.ui.component.selection;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.userinteractionevent.OnSubmitItem;

import java.util.List;

/**
 * A list of choices of which one is selected. Rows are made by the view holder class for the view
 * type; each row is told the selected choice. onSubmit emits OnSubmitItem with the selected choice
 * under the event tag.
 */
public class SelectionUiView<T> extends BaseUiView {

  private int viewType;
  private Class<? extends SelectionViewHolder> viewHolderClass;
  private Class eventTag;
  private SimpleAdapter adapter;
  private T selected;

  public SelectionUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  public void setViewType(int viewType) {
    this.viewType = viewType;
  }

  public void setViewHolderClass(Class<? extends SelectionViewHolder> viewHolderClass) {
    this.viewHolderClass = viewHolderClass;
  }

  public void setEventTag(Class eventTag) {
    this.eventTag = eventTag;
  }

  public SimpleAdapter getAdapter() {
    if (adapter == null) {
      adapter = new SimpleAdapter(eventObservable, eventTag);
      adapter.addViewHolder(viewType, viewHolderClass);
      onAdapterCreated(adapter);
    }
    return adapter;
  }

  public void onAdapterCreated(SimpleAdapter adapter) {
  }

  public void setSelections(List<T> selections) {
    getAdapter().removeAll();
    getAdapter().addItems(viewType, selections);
    getAdapter().notifyDataSetChanged();
  }

  public void setSelected(T selected) {
    this.selected = selected;
    getAdapter().setAdditionalItems(viewType, selected);
    getAdapter().notifyDataSetChanged();
  }

  public T getSelected() {
    return selected;
  }

  public void onSubmit() {
    eventObservable.emit(eventTag, new OnSubmitItem<>(selected));
  }
}
