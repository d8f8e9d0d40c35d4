package com.appboy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/** Plain stand-in for the marketing SDK's push handler: no push comes from the marketing SDK. */
public class AppboyFirebaseMessagingService {
  public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
    return false;
  }
}
