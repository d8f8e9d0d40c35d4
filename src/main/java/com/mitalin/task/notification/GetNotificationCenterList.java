/*
 * Loads notification center entries, either all of them or those of one type, after first calling
 * isRemovedExpiredAndOverListed(40) on the service.
 */
package com.mitalin.task.notification;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.search.UseCase;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;
import com.mitalin.snowflakes.hoverfly.services.Notification.NotificationCenterService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class GetNotificationCenterList extends UseCase<List<NotificationCenter>> {

  @VisibleForTesting
  public String type;

  public GetNotificationCenterList(String type) {
    this.type = type;
  }

  @NonNull
  @Override
  public Observable<List<NotificationCenter>> observe() {
    // concatMap runs one fetch per value of the first call, in order, and ignores the value
    // itself.
    return getService().isRemovedExpiredAndOverListed(40)
                       .concatMap(aBoolean -> fetchNotificationCenters(aBoolean));
  }

  private ObservableSource fetchNotificationCenters(Boolean aBoolean) throws Exception {
    // Only the exact string "all" selects the unfiltered list; type must not be null, since equals
    // is called on it.
    if (type.equals("all"))
      return getService().getListNotificationCenter();;

    return getService().getListNotificationCenter(type);
  }

  public NotificationCenterService getService() {
    return ServiceLocator.getService(NotificationCenterService.class);
  }
}
