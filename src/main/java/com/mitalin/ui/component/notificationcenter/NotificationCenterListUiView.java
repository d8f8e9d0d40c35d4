package com.mitalin.ui.component.notificationcenter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotificationCenterListUiView extends BaseUiView {
  @BindView(R.id.ui_view_notification_center_shimmerframelayout) ShimmerFrameLayout progressView;
  @BindView(R.id.ui_view_notification_center_recyclerview) RecyclerView notificationCenterList;
  @BindView(R.id.component_empty_state_notification_center) LinearLayout viewEmptyState;

  public SimpleAdapter adapter;

  @VisibleForTesting
  public List<NotificationCenter> notificationCenters = new ArrayList<>();

  public NotificationCenterListUiView(@NonNull View view, @NonNull EventObservable eventObserver) {
    super(view, eventObserver);
  }

  public SimpleAdapter createAdapter() {
    return new SimpleAdapter(eventObservable);
  }

  public RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
  }

  public SimpleAdapter getAdapter() {
    if (adapter == null) {
      adapter = createAdapter();
      setupRecyclerView(adapter);
    }
    return adapter;
  }

  public void hideProgress() {
    progressView.setVisibility(View.GONE);
    notificationCenterList.setVisibility(View.VISIBLE);
  }

  public void loadNotificationCenterList(List<NotificationCenter> notificationCenterList) {
    viewEmptyState.setVisibility(View.GONE);
    notificationCenters = new ArrayList<>(notificationCenterList);
    getAdapter().removeAll();
    getAdapter().addItems(R.layout.item_notification_center, notificationCenterList);
    getAdapter().notifyDataSetChanged();
  }

  public void setupRecyclerView(SimpleAdapter adapter) {
    RecyclerView.LayoutManager layoutManager = createLayoutManager();
    notificationCenterList.setLayoutManager(layoutManager);
    notificationCenterList.setAdapter(adapter);

    adapter.addViewHolder(R.layout.item_notification_center, NotificationCenterListViewHolder.class);
  }

  public void showEmptyState() {
    viewEmptyState.setVisibility(View.VISIBLE);
  }

  public void showProgress() {
    progressView.setVisibility(View.VISIBLE);
    notificationCenterList.setVisibility(View.GONE);
    viewEmptyState.setVisibility(View.GONE);
  }

  public void addNotificationCenter(NotificationCenter notificationCenter){
    if(notificationCenters.isEmpty() || !notificationCenters.contains(notificationCenter)){
      viewEmptyState.setVisibility(View.GONE);
      notificationCenters.add(0, notificationCenter);
      getAdapter().addItem(R.layout.item_notification_center, 0, notificationCenter);
      getAdapter().notifyDataSetChanged();
    }else{
      if(notificationCenters.contains(notificationCenter)){
        int index = getAdapter().updateItem(R.layout.item_notification_center, notificationCenter);
        getAdapter().notifyItemChanged(index);       
      }
    }
  }
}
