/*
 * Saves a notification, given as its Bundle and id, through the notification center service and
 * emits the entry the service returns.
 */
package com.mitalin.task.notification;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;
import com.mitalin.snowflakes.hoverfly.services.Notification.NotificationCenterService;

import io.reactivex.Observable;

public class SaveNotificationCenter extends UseCase<NotificationCenter> {

  private Bundle bundle;
  private String notificationId;

  public SaveNotificationCenter(Bundle bundle, String notificationId) {
    this.bundle = bundle;
    this.notificationId = notificationId;
  }

  @NonNull
  @Override
  public Observable<NotificationCenter> observe() {
    return getService().saveNotificationCenter(bundle, notificationId);
  }

  public NotificationCenterService getService() {
    // Public and non-final, so a subclass can supply a different service; otherwise ServiceLocator
    // is asked on every call.
    return ServiceLocator.getService(NotificationCenterService.class);
  }
}
