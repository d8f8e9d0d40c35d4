/*
 * Emits the unread notification total straight from the notification center service, which is
 * looked up in ServiceLocator on each observe() call.
 */
package com.mitalin.task.notification;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.services.Notification.NotificationCenterService;

import io.reactivex.Observable;

public class GetUnreadNotificationCount extends UseCase<Integer> {
  @NonNull
  @Override
  public Observable<Integer> observe() {
    return getService().getTotalUnread();
  }

  public NotificationCenterService getService() {
    return ServiceLocator.getService(NotificationCenterService.class);
  }
}
