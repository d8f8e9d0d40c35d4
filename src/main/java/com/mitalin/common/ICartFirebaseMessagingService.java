/*
 * Handles Firebase push messages and token refreshes. A message goes first to the Braze handler;
 * if Braze takes it, the notification channel is created, otherwise any message that is not a call
 * push is read as a chat message from its sendbird data and shown as a chat notification. A new
 * token is passed to AppsFlyer uninstall tracking and then registered for chat pushes.
 */
package com.mitalin.common;

import androidx.annotation.NonNull;

import com.appboy.AppboyFirebaseMessagingService;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mitalin.ui.NotificationUtils;
import com.mitalin.util2.CallNotifications;
import com.mitalin.util2.TagLogger;
import com.mitalin.util2.ChatNotifications;

import org.json.JSONObject;

public class ICartFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            NotificationUtils.INSTANCE.createNotificationChannel(this);
        } else if (!CallNotifications.isCallPush(remoteMessage)) {
            // A missing key, a value of the wrong JSON type or a malformed payload throws inside
            // this try and is only printed, so that message shows no notification.
            try {
                JSONObject sendbirdInfo = new JSONObject(remoteMessage.getData().get("sendbird"));
                JSONObject channelInfo = (JSONObject) sendbirdInfo.get("channel");
                JSONObject sender = (JSONObject) sendbirdInfo.get("recipient");
                String channelUrl = (String) channelInfo.get("channel_url");
                String channelName = (String) channelInfo.get("name");
                ChatNotifications.notifyChatFromOrder(this, (String) sender.get("id"), remoteMessage.getData().get("message"), channelUrl, channelName);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);

        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(),s);
        try {
            ChatNotifications.registerPushToken(s);
        } catch (Exception exception) {
            TagLogger.logDebug("Exception while automatically registering Firebase token with Appboy");
        }
    }
}
