package com.appboy.ui.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.appboy.enums.Channel;

/** Plain stand-in for the marketing SDK's link action: opens the link with a VIEW intent. */
public class UriAction {
  private final Uri uri;
  private final Bundle extras;

  UriAction(Uri uri, Bundle extras) {
    this.uri = uri;
    this.extras = extras;
  }

  public void execute(Context context) {
    Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (extras != null) intent.putExtras(extras);
    context.startActivity(intent);
  }
}
