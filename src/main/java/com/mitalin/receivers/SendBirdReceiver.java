package com.mitalin.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitalin.util2.ChatNotifications;

/**
 * Receives the broadcasts of the chat notifications (ChatNotifications): a tapped notification
 * opens the order's chat. The "received" broadcast that goes out as a notification is posted needs
 * nothing more here, since ChatNotifications has already told its listeners.
 */
public class SendBirdReceiver extends BroadcastReceiver {
    static final String ACTION_OPENED = ".intent.SENDBIRD_NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null || intent.getExtras() == null) {
            return;
        }
        if (intent.getAction().equals(context.getPackageName() + ACTION_OPENED)) {
            ChatNotifications.openChatFromNotification(context,
                    intent.getStringExtra("ICartConstant.ORDER_NUMBER"),
                    intent.getStringExtra("ICartConstant.EXTRAS.CHANNEL_URL"),
                    intent.getStringExtra("ICartConstant.EXTRAS.RECIPIENT_ID"));
        }
    }
}
