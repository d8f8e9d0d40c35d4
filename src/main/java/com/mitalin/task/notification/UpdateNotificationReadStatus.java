/*
 * Sets one notification's read flag through the notification center service and emits the entry
 * the service returns.
 */
package com.mitalin.task.notification;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;
import com.mitalin.snowflakes.hoverfly.services.Notification.NotificationCenterService;

import io.reactivex.Observable;

public class UpdateNotificationReadStatus extends UseCase<NotificationCenter> {
  private boolean isRead;
  private String  notificationId;

  public UpdateNotificationReadStatus(boolean isRead, String id) {
    this.isRead = isRead;
    this.notificationId = id;
  }

  @NonNull
  @Override
  public Observable<NotificationCenter> observe() {
    // Flag and id are passed through unchanged; the service is looked up anew for each observe()
    // call.
    return getService().updateReadStatusNotification(isRead, notificationId);
  }

  public NotificationCenterService getService() {
    return ServiceLocator.getService(NotificationCenterService.class);
  }
}
