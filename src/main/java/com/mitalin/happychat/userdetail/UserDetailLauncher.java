/*
 * Starts the user detail screen and defines the intent extras it reads. launch packs a picture
 * URL, title and subtitle into a Bundle under private keys and starts UserDetailActivity. The
 * package-private getters read those same keys back, so the keys stay in one class.
 */
package com.mitalin.happychat.userdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UserDetailLauncher {
  // Intent extra keys, prefixed with this class's name
  private static final String profilePicUrlKey = UserDetailLauncher.class.getName() + ".PROFPIC_URL";
  private static final String titleKey = UserDetailLauncher.class.getName() + ".TITLE";
  private static final String subtitleKey = UserDetailLauncher.class.getName() + ".SUBTITLE";
  /**
   * Used only by launch to build and start the intent.
   */
  private Context context;

  public UserDetailLauncher(Context context) {
    this.context = context;
  }

  /**
   * A null bundle gives an empty string, but a bundle without this key gives null, so callers must
   * cope with both.
   */
  static String getProfilePicUrl(Bundle bundle) {
    if (bundle == null) return "";

    return bundle.getString(profilePicUrlKey);
  }

  static String getSubtitle(Bundle bundle) {
    if (bundle == null) return "";

    return bundle.getString(subtitleKey);
  }

  static String getTitle(Bundle bundle) {
    if (bundle == null) return "";

    return bundle.getString(titleKey);
  }

  /**
   * Any argument may be null; Bundle stores it, and the screen then shows the default picture or
   * empty text for it.
   */
  public void launch(String profilePicUrl, String title, String subtitle) {
    Bundle bundle = new Bundle();

    bundle.putString(profilePicUrlKey, profilePicUrl);
    bundle.putString(titleKey, title);
    bundle.putString(subtitleKey, subtitle);

    Intent intent = new Intent(context, UserDetailActivity.class);
    intent.putExtras(bundle);

    context.startActivity(intent);
  }
}
