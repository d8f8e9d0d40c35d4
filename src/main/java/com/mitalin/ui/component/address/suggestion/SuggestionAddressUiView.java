/*
 * Swaps a suggestion recycler view and a shimmer progress layout. showProgress makes the list
 * invisible and the shimmer visible, and both load methods do the reverse before feeding the
 * adapter. INVISIBLE rather than GONE keeps each view's space in the layout during the swap.
 * getAdapter creates the adapter and wires the recycler view on first use.
 */
package com.mitalin.ui.component.address.suggestion;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.ProxyPlaceAutocompletePrediction;
import com.mitalin.snowflakes.hoverfly.models.ProxyPlaceResult;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.address.suggestion.adapter.SuggestionAddressAdapter;

import java.util.List;

public class SuggestionAddressUiView extends BaseUiView {
  @BindView(R.id.ui_view_suggestion_address_recycler_view) RecyclerView suggestionList;
  @BindView(R.id.ui_view_suggestion_address_loading_progress) ShimmerFrameLayout progressView;
  private SuggestionAddressAdapter adapter;

  public SuggestionAddressUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  /**
   * getAdapter calls this only once, so a subclass that overrides it decides which adapter the
   * list uses.
   */
  @VisibleForTesting public SuggestionAddressAdapter createAdapter() {
    return new SuggestionAddressAdapter(eventObservable);
  }

  public SuggestionAddressAdapter getAdapter() {
    // The first call, from either load method, creates and attaches the adapter; later calls reuse
    // it.
    if (adapter == null) {
      adapter = createAdapter();
      setupRecyclerView(adapter);
    }
    return adapter;
  }

  public void loadSuggestionList(List<ProxyPlaceAutocompletePrediction> predictions, String query) {
    suggestionList.setVisibility(View.VISIBLE);
    progressView.setVisibility(View.INVISIBLE);
    // The query travels with the predictions, and the same adapter instance also serves
    // text-search results.
    getAdapter().setPredictionList(predictions, query);
  }

  public void loadTextSearch(List<ProxyPlaceResult> results, String query) {
    suggestionList.setVisibility(View.VISIBLE);
    progressView.setVisibility(View.INVISIBLE);
    getAdapter().setPlaceResult(results, query);
  }

  public void setupRecyclerView(SuggestionAddressAdapter adapter) {
    // A vertical, non-reversed list, so the first suggestion sits at the top.
    LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    suggestionList.setLayoutManager(lm);
    suggestionList.setItemAnimator(new DefaultItemAnimator());
    suggestionList.setAdapter(adapter);
  }

  public void showProgress() {
    suggestionList.setVisibility(View.INVISIBLE);
    progressView.setVisibility(View.VISIBLE);
  }
}
