package com.mitalin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.task.notification.SaveNotificationCenter;
import com.mitalin.ui.component.notificationcenter.NotificationCenterListComponent;
import com.mitalin.ui.event.uistateevent.NotificationCenterAdded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

/**
 * Receives the marketing SDK's push-received broadcast: the push (its bundle and notification id)
 * is saved in the notification centre, and the notifications tab and its badge are told.
 */
public class AppboyBroadcastReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVED = ".intent.APPBOY_PUSH_RECEIVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null
                || !(context.getPackageName() + ACTION_RECEIVED).equals(intent.getAction())) {
            return;
        }
        new SaveNotificationCenter(intent.getExtras(), String.valueOf(intent.getIntExtra("nid", 0)))
                .subscribeNext(notification -> {
                    NotificationCenterAdded added = new NotificationCenterAdded(notification);
                    EventObservable.emitAll(UiStateEvent.class, added);
                    EventObservable.emitAll(NotificationCenterListComponent.class, added);
                });
    }
}
