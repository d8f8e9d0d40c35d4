/*
 * Shows popular areas in a vertical RecyclerView, with a shimmer view that setLoadingState and
 * hideLoadingState swap in and out by visibility. The adapter is built lazily. The first
 * getSimpleAdapter() call creates it and runs the recycler setup, which attaches a layout manager,
 * a divider and the PopularAreasViewHolder type; later calls reuse that one configured adapter.
 * createAdapter and getLayoutManager are public factory methods that subclasses can override.
 */
package com.mitalin.ui.component.address.outofcoverage;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.customs.DividerItemDecoration;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.LocationGuides;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;

import java.util.List;

public class PopularAreasUiView extends BaseUiView {

  @VisibleForTesting
  public DividerItemDecoration dividerItemDecoration;

  @BindView(R.id.ui_view_popular_areas_recylerview) RecyclerView rvPopularAreas;
  @BindView(R.id.ui_view_popular_areas_loading_progress_shimmer) View viewPopularAreasLoadingProgress;
  @BindDimen(R.dimen.xx_tiny) int sidePadding;
  /**
   * Null until the first getSimpleAdapter() call; read it through that method so the RecyclerView
   * is set up exactly once.
   */
  SimpleAdapter simpleAdapter;

  public PopularAreasUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  public SimpleAdapter createAdapter() {
    return new SimpleAdapter(eventObservable);
  }

  public LinearLayoutManager getLayoutManager() {
    return new LinearLayoutManager(getContext());
  }

  /**
   * Example: setPopularAreas calls this twice; the first call creates and configures the adapter,
   * the second returns the same instance.
   */
  public SimpleAdapter getSimpleAdapter() {
    if (simpleAdapter == null) {
      simpleAdapter = createAdapter();
      setupRecyclerView(simpleAdapter);
    }
    return simpleAdapter;
  }

  public void hideLoadingState() {
    rvPopularAreas.setVisibility(View.VISIBLE);
    viewPopularAreasLoadingProgress.setVisibility(View.GONE);
  }

  /**
   * Each call adds another divider decoration and view holder registration, so it should run once
   * per RecyclerView.
   */
  public void initRecyclerView(SimpleAdapter simpleAdapter) {
    dividerItemDecoration = new DividerItemDecoration(getContext(), sidePadding);
    dividerItemDecoration.setOrientation(LinearLayoutManager.VERTICAL);
    LinearLayoutManager layoutManager = getLayoutManager();
    rvPopularAreas.setLayoutManager(layoutManager);
    rvPopularAreas.setAdapter(simpleAdapter);
    rvPopularAreas.addItemDecoration(dividerItemDecoration);
    // Registers PopularAreasViewHolder for item_popular_areas, the same layout id that
    // setPopularAreas passes with its items.
    simpleAdapter.addViewHolder(R.layout.item_popular_areas, PopularAreasViewHolder.class);
  }

  public void setupRecyclerView(SimpleAdapter simpleAdapter) {
    initRecyclerView(simpleAdapter);
  }

  public void setLoadingState() {
    rvPopularAreas.setVisibility(View.GONE);
    viewPopularAreasLoadingProgress.setVisibility(View.VISIBLE);
  }

  /**
   * notifyDataSetChanged refreshes the whole list after the new items are added.
   */
  public void setPopularAreas(List<LocationGuides> items) {
    getSimpleAdapter().addItems(R.layout.item_popular_areas, items);
    getSimpleAdapter().notifyDataSetChanged();
  }
}
