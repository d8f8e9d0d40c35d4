/*
 * Shows a vertical list of label and description rows inside a host item view. The adapter, layout
 * manager and RecyclerView wiring are built together on the first getAdapter call. After that,
 * showLabelDescription replaces the list's contents on each call. The on-prefixed factory methods
 * are public hooks that getAdapter calls in a fixed order.
 */
package com.mitalin.ui.component.productdetail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.LabelDescriptionPayload;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;

import java.util.List;

public class ProductInfoLabelDescUiView extends BaseUiView {

  @BindView(R.id.ui_view_label_description_recyclerview)
  RecyclerView recyclerView;

  SimpleAdapter adapter;

  RecyclerView.LayoutManager layoutManager;

  /**
   * Pixel size of this dimension, handed to LabelItemDecoration as the row spacing.
   */
  @BindDimen(R.dimen.xxx_tiny) int rowSpacing;

  public ProductInfoLabelDescUiView(@NonNull View itemView,
      @NonNull EventObservable eventObservable) {
    super(itemView, eventObservable);
  }

  public SimpleAdapter getAdapter() {
    // Setup runs once: adapter and layoutManager must both be assigned before onSetupRecyclerView,
    // which reads those fields. Later calls return the cached adapter.
    if (adapter == null) {
      adapter = onAdapterCreated(onCreateAdapter());
      layoutManager = onCreateLayoutManager();
      onSetupRecyclerView();
    }
    return adapter;
  }

  RecyclerView.ItemDecoration itemDecoration() {
    final LabelItemDecoration itemDecorator = new LabelItemDecoration(rowSpacing);
    itemDecorator.setDivider(ContextCompat.getDrawable(getContext(), R.drawable.line_divider_label));
    return itemDecorator;
  }

  public SimpleAdapter onAdapterCreated(@NonNull SimpleAdapter adapter) {
    // Registers the row layout with ProductInfoLabelDescViewHolder, so items that
    // showLabelDescription adds under the same layout id bind through that holder.
    adapter.addViewHolder(R.layout.item_product_detail_label_description, ProductInfoLabelDescViewHolder.class);
    return adapter;
  }

  /**
   * Override this method to customize the default adapter creation.
   * @return default SimpleAdapter.
   */
  public SimpleAdapter onCreateAdapter() {
    return new SimpleAdapter(eventObservable, ProductInfoLabelDescUiView.class);
  }

  /**
   * Override this method to customize the default layout manager creation.
   * @return default LinearLayoutManager for RecyclerView
   */
  public RecyclerView.LayoutManager onCreateLayoutManager() {
    return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
  }

  public void onSetupRecyclerView() {
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(itemDecoration());
  }

  public void showLabelDescription(List<LabelDescriptionPayload> taxons) {
    // The list is cleared and refilled, so callers pass every payload each time rather than only
    // new ones.
    getAdapter().removeAll();
    getAdapter().addItems(R.layout.item_product_detail_label_description, taxons);
    getAdapter().notifyDataSetChanged();
  }
}
