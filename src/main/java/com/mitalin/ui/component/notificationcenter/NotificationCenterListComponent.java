package com.mitalin.ui.component.notificationcenter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.NotificationCenterAdded;

import java.util.List;

public class NotificationCenterListComponent extends BaseComponent<NotificationCenterListUiView> {

  public NotificationCenterListComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  @Subscribe(NotificationCenterListComponent.class)
  public void subscribeLoaded(Loaded<List<NotificationCenter>> listLoaded) {
    List<NotificationCenter> notificationCenterList = listLoaded.getData();
    if (notificationCenterList != null && !notificationCenterList.isEmpty()) {
      getUiView().show();
      getUiView().hideProgress();
      getUiView().loadNotificationCenterList(notificationCenterList);
    } else {
      getUiView().hideProgress();
      getUiView().showEmptyState();
    }
  }

  @Subscribe(NotificationCenterListComponent.class)
  public void subscribeLoading(Loading loading) {
    getUiView().show();
    getUiView().showProgress();
  }

  @NonNull
  @Override public NotificationCenterListUiView onCreateView(View view, EventObservable eventObserver) {
    return new NotificationCenterListUiView(view, eventObserver);
  }

  @Subscribe(NotificationCenterListComponent.class)
  public void subscribeNotificationCenterAdded(NotificationCenterAdded notificationCenterAdded) {
    NotificationCenter notificationCenter = notificationCenterAdded.getNotificationCenter();
    if (notificationCenter != null) {
      getUiView().addNotificationCenter(notificationCenter);
    }
  }
}
