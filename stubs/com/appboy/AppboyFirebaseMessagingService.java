package com.appboy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Plain stand-in for the marketing SDK's push handler: a push is its own when its data carries the
 * SDK's marker ("_ab" = "true"); it then hands the push on, as the SDK does, by its push-received
 * broadcast to the app (the push's data as extras, with the notification id "nid"), and shows no
 * notification itself. Any other push is not its own.
 */
public class AppboyFirebaseMessagingService {
  public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
    Map<String, String> data = remoteMessage.getData();
    if (!"true".equals(data.get("_ab"))) {
      return false;
    }
    Bundle extras = new Bundle();
    for (Map.Entry<String, String> entry : data.entrySet()) {
      extras.putString(entry.getKey(), entry.getValue());
    }
    context.sendBroadcast(new Intent(context.getPackageName() + ".intent.APPBOY_PUSH_RECEIVED")
        .setPackage(context.getPackageName())
        .putExtras(extras)
        .putExtra("nid", data.hashCode()));
    return true;
  }
}
