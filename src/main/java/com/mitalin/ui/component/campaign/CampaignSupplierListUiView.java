/*
 * Shows campaign supplier payloads as a horizontally scrolling list on top of
 * PreviewRecyclerViewUiView. The adapter maps the item_campaign_supplier layout to
 * CampaignSupplierItemViewHolder. Row events are tagged with CampaignSupplierListComponent.class.
 * showCampaignSupplier stores the payloads, resets the view, then adds the items and refreshes the
 * adapter.
 */
package com.mitalin.ui.component.campaign;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.CampaignSupplierPayload;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.preview.PreviewRecyclerViewUiView;

import java.util.List;

public class CampaignSupplierListUiView extends PreviewRecyclerViewUiView {

  @VisibleForTesting public List<CampaignSupplierPayload> payloads;

  @BindDimen(R.dimen.micro) int spacingCompat;

  public CampaignSupplierListUiView(@NonNull View itemView, @NonNull EventObservable eventObservable) {
    super(itemView, eventObservable);
  }

  @Override
  public int getCompatPadding() {
    return spacingCompat;
  }

  @NonNull
  @Override
  public SimpleAdapter onCreateAdapter() {
    // The component class passed here is the subscriber the adapter hands to its rows.
    return new SimpleAdapter(eventObservable, CampaignSupplierListComponent.class);
  }

  @NonNull
  @Override
  public SimpleAdapter onAdapterCreated(@NonNull SimpleAdapter simpleAdapter) {
    simpleAdapter.addViewHolder(R.layout.item_campaign_supplier, CampaignSupplierItemViewHolder.class);

    return super.onAdapterCreated(simpleAdapter);
  }

  @NonNull
  @Override
  public RecyclerView.LayoutManager onCreateLayoutManager() {
    // Reads payloads, so it must be set before this runs. With more than three payloads (for
    // example four), a horizontal grid of span 2 lays rows out in two lines. Three or fewer stay
    // in a single line.
    if (payloads.size() > 3) {
      return new GridLayoutManager(getContext(), 2, LinearLayoutManager.HORIZONTAL, false);
    } else {
      return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }
  }

  public void showCampaignSupplier(List<CampaignSupplierPayload> payloadList) {
    // Stored before reset() so the layout manager choice sees the new count.
    payloads = payloadList;
    reset();
    getAdapter().addItems(R.layout.item_campaign_supplier, payloadList);
    getAdapter().notifyDataSetChanged();
  }
}
