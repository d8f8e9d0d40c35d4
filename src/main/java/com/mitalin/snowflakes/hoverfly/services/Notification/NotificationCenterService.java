/*
 * Stores and reads push notifications with DBFlow queries, each wrapped in
 * Observable.fromCallable, so the database work runs only on subscription and on whatever
 * scheduler the caller chooses. saveNotificationCenter turns a push Bundle into a row stamped with
 * the current time. The list and count methods read those rows, isRemovedExpiredAndOverListed
 * prunes them, and updateReadStatusNotification and deleteAllNotification change the stored rows.
 */
package com.mitalin.snowflakes.hoverfly.services.Notification;

import android.os.Bundle;

import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;
import com.mitalin.snowflakes.hoverfly.models.NotificationCenter_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The notification centre: the push messages the app received, kept in the local database,
 * newest first. Messages older than EXPIRY_DAYS, and any beyond the newest ones asked for, are
 * removed before a list is read.
 */
public class NotificationCenterService {

  /**
   * The age limit in days; converted in isRemovedExpiredAndOverListed, 30 days is 2,592,000,000
   * ms.
   */
  static final long EXPIRY_DAYS = 30;

  public Observable<NotificationCenter> saveNotificationCenter(Bundle bundle, String notificationId) {
    return io.reactivex.Observable.fromCallable(() -> {
      NotificationCenter notification = new NotificationCenter();
      notification.messageId = notificationId;
      notification.title = bundle.getString("title");
      notification.content = bundle.getString("message");
      notification.imageUrl = bundle.getString("image_url");
      notification.fallbackUrl = bundle.getString("url");
      // type is the only field given a fallback, so it is an empty string rather than null when
      // the key is missing; every other field may be null.
      notification.type = bundle.getString("type", "");
      notification.orderNumber = bundle.getString("order_number");
      notification.tabType = bundle.getString("tab_type");
      // This timestamp orders every list query and decides expiry.
      notification.timeStamp = System.currentTimeMillis();
      notification.isRead = false;
      notification.save();
      return notification;
    });
  }

  public Observable<List<NotificationCenter>> getListNotificationCenter() {
    // An empty where() matches every row, and false in orderBy sorts descending, so the newest row
    // comes first.
    return io.reactivex.Observable.fromCallable(() -> new Select()
        .from(NotificationCenter.class)
        .where()
        .orderBy(NotificationCenter_Table.timeStamp, false)
        .queryList());
  }

  public Observable<List<NotificationCenter>> getListNotificationCenter(String tabType) {
    // The same newest-first order, limited to rows whose tabType equals the argument.
    return io.reactivex.Observable.fromCallable(() -> new Select()
        .from(NotificationCenter.class)
        .where(NotificationCenter_Table.tabType.eq(tabType))
        .orderBy(NotificationCenter_Table.timeStamp, false)
        .queryList());
  }

  public Observable<Integer> getTotalUnread() {
    // Counts the rows with isRead false and casts the long count to int.
    return io.reactivex.Observable.fromCallable(() -> (int) new Select()
        .from(NotificationCenter.class)
        .where(NotificationCenter_Table.isRead.eq(false))
        .count());
  }

  /** Emits whether any message was removed. */
  public Observable<Boolean> isRemovedExpiredAndOverListed(int maxCount) {
    return io.reactivex.Observable.fromCallable(() -> {
      // The cut-off: a row stamped earlier than 30 days before now is expired.
      long expiredBefore = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(EXPIRY_DAYS);
      boolean removed = false;
      List<NotificationCenter> all = new Select()
          .from(NotificationCenter.class)
          .where()
          .orderBy(NotificationCenter_Table.timeStamp, false)
          .queryList();
      // Rows come sorted newest first, so i is each row's rank. With maxCount 50 and 60 rows,
      // ranks 50 to 59 are deleted whatever their age, and any earlier row older than the cut-off
      // is deleted too. A maxCount of 0 or less deletes every row.
      for (int i = 0; i < all.size(); i++) {
        NotificationCenter notification = all.get(i);
        if (i >= maxCount || notification.timeStamp < expiredBefore) {
          notification.delete();
          removed = true;
        }
      }
      return removed;
    });
  }

  public Observable<NotificationCenter> updateReadStatusNotification(boolean isRead, String notificationId) {
    return io.reactivex.Observable.fromCallable(() -> {
      // messageId holds the notificationId passed at save time; querySingle yields null when no
      // row matches.
      NotificationCenter notification = new Select()
          .from(NotificationCenter.class)
          .where(NotificationCenter_Table.messageId.eq(notificationId))
          .querySingle();
      if (notification == null) {
        // With no matching row, the Observable emits this error instead of an item.
        throw new IllegalArgumentException("No notification " + notificationId);
      }
      notification.isRead = isRead;
      notification.update();
      return notification;
    });
  }

  /** Emits the list left after clearing, which is empty. */
  public Observable<List<NotificationCenter>> deleteAllNotification() {
    return io.reactivex.Observable.fromCallable(() -> {
      // Deletes every row, then reads the table again, so the emitted list shows what is actually
      // stored.
      SQLite.delete(NotificationCenter.class).execute();
      return new Select().from(NotificationCenter.class).queryList();
    });
  }
}
