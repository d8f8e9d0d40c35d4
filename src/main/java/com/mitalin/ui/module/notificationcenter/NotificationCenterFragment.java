/*
 * Notifications tab built on a list component. Each start shows Loading and then runs a fresh
 * fetch, cancelling any earlier one. The result, or an empty list on failure, arrives as Loaded.
 * Opening an item sends a read update for unread ones; on success it emits
 * NotificationCenterReaded on the activity's channel. Independently, the item's fallback URL is
 * opened when it has one. The list fetch is disposed in onDestroy.
 */
package com.mitalin.ui.module.notificationcenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;
import com.mitalin.task.notification.GetNotificationCenterList;
import com.mitalin.task.notification.UpdateNotificationReadStatus;
import com.mitalin.ui.component.notificationcenter.NotificationCenterListComponent;
import com.mitalin.ui.event.IntentOpenNotificationCenterDetail;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.NotificationCenterReaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.BaseFragment;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

/**
 * The notifications tab: the stored notification list. Opening an unread one marks it read, which
 * the main screen counts off its badge, and follows its link.
 */
public class NotificationCenterFragment extends BaseFragment {

  /**
   * The list fetch in flight; replaced on every start and disposed on destroy.
   */
  private Disposable notificationListDisposable;

  @Override protected int getLayoutResId() {
    return R.layout.fragment_notification_center;
  }

  @Override protected void onInitiateComponent(@NonNull View view) {
    super.onInitiateComponent(view);
    ComponentProviders.of(this)
        .add(NotificationCenterListComponent.class,
            view.findViewById(R.id.component_notification_center_list));
  }

  @Override public void onDidStart() {
    super.onDidStart();
    // Loading goes out first so the component shows progress until Loaded replaces it.
    getEventObservable().emit(NotificationCenterListComponent.class, new Loading());
    // Disposing the earlier fetch keeps two fetches from emitting Loaded in the wrong order when
    // the tab restarts quickly.
    DisposableUtils.dispose(notificationListDisposable);
    // A failed fetch still emits Loaded, with an empty list, so the screen leaves its loading
    // state without an error view.
    notificationListDisposable = createGetNotificationCenterList().subscribeWithError(
        list -> getEventObservable().emit(NotificationCenterListComponent.class, new Loaded<>(list)),
        error -> getEventObservable().emit(NotificationCenterListComponent.class,
            new Loaded<>(new ArrayList<NotificationCenter>())));
  }

  /**
   * Test hook; the "all" argument is passed as it stands.
   */
  @VisibleForTesting GetNotificationCenterList createGetNotificationCenterList() {
    return new GetNotificationCenterList("all");
  }

  @Subscribe(NotificationCenterListComponent.class)
  public void intentOpenNotificationCenterDetail(IntentOpenNotificationCenterDetail event) {
    NotificationCenter notification = event.getItem();
    if (!notification.isRead) {
      // This update is not held in a disposable, so it can finish after the fragment is gone; the
      // activity check covers that.
      new UpdateNotificationReadStatus(true, notification.messageId).subscribeNext(updated -> {
        // The main screen holds the badge, so the read event goes to its channel.
        if (getActivity() != null) {
          EventObservable.get(getActivity()).emit(UiStateEvent.class, new NotificationCenterReaded());
        }
      });
    }
    // With a null or empty URL nothing opens, but an unread item is still marked read.
    if (!TextUtils.isEmpty(notification.fallbackUrl)) {
      wrapper.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notification.fallbackUrl)));
    }
  }

  @Override public void onDestroy() {
    // Cancels the list fetch before the base class tears down the fragment.
    DisposableUtils.dispose(notificationListDisposable);
    super.onDestroy();
  }
}
