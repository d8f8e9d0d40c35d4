/*
 * Fetches the unread notification count and reports it as events: a NotificationBadge to the
 * bottom nav on success, or an Error on UiStateEvent on failure. Only the latest request is held
 * in the single disposable field.
 */
package com.mitalin.ui.module.main;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.task.notification.GetUnreadNotificationCount;
import com.mitalin.ui.component.home.MainHomeBottomNavComponent;
import com.mitalin.ui.event.uistateevent.NotificationBadge;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.viewmodel.BaseViewModel;

import io.reactivex.disposables.Disposable;

public class MainHomeViewModel extends BaseViewModel {
  private Disposable getUnReadCountNotificationDisposable;

  public MainHomeViewModel(@NonNull Application application) {
    super(application);
  }

  public GetUnreadNotificationCount createGetUnReadCountUseCase() {
    return NewInstanceProvider.create(GetUnreadNotificationCount.class,
        new GetUnreadNotificationCount());
  }

  public void loadUnReadCountNotificationCenter(EventObservable eventObservable) {
    // The previous subscription is disposed first, so repeated calls from creation and from each
    // NotificationCenterReaded stop the earlier request from delivering its result.
    DisposableUtils.dispose(getUnReadCountNotificationDisposable);

    getUnReadCountNotificationDisposable =
        createGetUnReadCountUseCase().subscribeWithError(count -> {
          eventObservable.emit(MainHomeBottomNavComponent.class, new NotificationBadge(count));
        }, error -> {
          eventObservable.emit(UiStateEvent.class, new com.mitalin.ui.event.uistateevent.Error(error));
        });
  }
}
