/*
 * Calls deleteAllNotification on the notification center service and emits the list that call
 * returns.
 */
package com.mitalin.task.notification.clear;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;
import com.mitalin.snowflakes.hoverfly.services.Notification.NotificationCenterService;

import io.reactivex.Observable;

import java.util.List;

public class DeleteAllNotifications extends UseCase<List<NotificationCenter>> {
  @NonNull
  @Override
  public Observable<List<NotificationCenter>> observe() {
    // No arguments are sent; the service comes from ServiceLocator at the time observe() runs.
    return getService().deleteAllNotification();
  }

  public NotificationCenterService getService() {
    return ServiceLocator.getService(NotificationCenterService.class);
  }
}
