package com.appboy.ui.actions;

import android.net.Uri;
import android.os.Bundle;

import com.appboy.enums.Channel;

/** Plain stand-in for the marketing SDK's action factory. */
public final class ActionFactory {
  private ActionFactory() {
  }

  public static UriAction createUriActionFromUrlString(String url, Bundle extras,
      boolean openInWebView, Channel channel) {
    // openInWebView and channel are ignored here, unlike the SDK.
    return url == null || url.isEmpty() ? null : new UriAction(Uri.parse(url), extras);
  }
}
