/*
 * Reacts to a notification-dismissed broadcast by posting a missed-call notification for the
 * caller named in the intent extras. Any other action, a null intent or a null context does
 * nothing.
 */
package com.mitalin.freshcall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.mitalin.freshcall.sendbird.CallNotificationHelper;

public final class NotificationDismissedReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // The caller id selects the avatar bitmap, and the caller name fills the notification text.
    if (intent != null && "notification_dismissed".equals(intent.getAction())) {
      String callerName = intent.getStringExtra("extra_caller_name");
      String callerId = intent.getStringExtra("extra_caller_id");
      if (context != null) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, 
            "11132")
            .setSmallIcon(Drawables.notificationIcon)
            .setLargeIcon(CallNotificationHelper.INSTANCE.getAvatarBitmap(context, callerId))
            .setContentTitle(context.getString(StringIds.notificationTitle))
            .setContentText(context.getString(StringIds.notificationText, callerName))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true);

        // The missed-call channel is created before notify is called, because Android 8.0 and
        // later drop notifications posted to a channel that does not exist.
        CallNotificationHelper.INSTANCE.createMissedCallChannel(context);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The same fixed string serves as the channel id and, once parsed, as the notification id.
        // Each new missed call therefore replaces the previous notification instead of stacking.
        int notificationId = Integer.parseInt("11132");
        notificationManager.notify(notificationId, builder.build());
      }
    }
  }
}
