/*
 * Switches between a recycler view of recent addresses and a progress view. showProgress shows
 * progress and hides the list. setAddress fills the adapter and swaps back. hideProgress only
 * hides the progress view. The adapter is created lazily on the first setAddress, which also gives
 * the recycler view its layout manager.
 */
package com.mitalin.ui.component.address.recent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.ui.component.BaseUiView;

import java.util.List;

public class RecentAddressUiView extends BaseUiView {
  /**
   * These two fields are assigned by RecentAddressUiView_ViewBinding and set to null again by its
   * unbind.
   */
  @BindView(R.id.ui_view_recent_address_recycler_view) RecyclerView recyclerView;
  @BindView(R.id.ui_view_recent_address_progress_view) View progressView;
  private RecentAddressAdapter adapter;

  public RecentAddressUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  private RecentAddressAdapter createAdapter() {
    // A fresh adapter and its class go to NewInstanceProvider.create, and whatever create returns
    // is used as the list's adapter.
    return NewInstanceProvider.create(RecentAddressAdapter.class, new RecentAddressAdapter(eventObservable));
  }

  private RecentAddressAdapter getAdapter() {
    if (adapter == null) {
      // The field is assigned and attached in one expression. The null check means this wiring
      // runs once per view.
      recyclerView.setAdapter(adapter  = createAdapter());
      recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
    return adapter;
  }

  public void hideProgress() {
    // The list's visibility is left as it is.
    progressView.setVisibility(View.GONE);
  }

  public void setAddress(List<Address> addresses) {
    getAdapter().setAddresses(addresses);
    progressView.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
  }

  public void showProgress() {
    progressView.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
  }

}
