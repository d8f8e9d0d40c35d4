package com.appboy.ui;

import android.content.Context;

import com.appboy.ui.actions.UriAction;

/** Plain stand-in for the marketing SDK's navigator: runs the link action it is given. */
public class AppboyNavigator {
  private static final AppboyNavigator INSTANCE = new AppboyNavigator();

  public static AppboyNavigator getAppboyNavigator() {
    return INSTANCE;
  }

  public void gotoUri(Context context, UriAction action) {
    if (action != null) action.execute(context);
  }
}
