/*
 * Screen that shows a user's profile picture, title and subtitle under a toolbar with an up arrow.
 * onCreate inflates the layout, installs the toolbar as the action bar and reads the three values
 * from the launching intent's extras. It then loads the picture as a circle, falling back to the
 * theme's default profile drawable when no URL was given. Pressing the up arrow goes back as if
 * the back key were pressed.
 */
package com.mitalin.happychat.userdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.mitalin.happychat.ChatHelper;
import com.mitalin.happychat.ChatLayouts;
import com.mitalin.happychat.ChatResIds;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ImageLoader;

public class UserDetailActivity extends AppCompatActivity {
  protected Toolbar toolbar;
  protected LinearLayout headerLayout;
  protected ImageView profilePicView;
  protected TextView titleView;
  protected TextView subtitleView;

  protected String profilePicUrl;
  protected String title;
  protected String subtitle;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ChatLayouts.userDetail);

    toolbar = (Toolbar) findViewById(ChatViewIds.toolbar);
    profilePicView = (ImageView) findViewById(ChatViewIds.profilePic);
    headerLayout = (LinearLayout) findViewById(ChatViewIds.header);
    titleView = (TextView) findViewById(ChatViewIds.title);
    subtitleView = (TextView) findViewById(ChatViewIds.subtitle);

    // Must come before getSupportActionBar, which otherwise has no toolbar to return.
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // Cleared because the title is shown in the header's own text view, not in the toolbar.
      actionBar.setTitle("");
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // The value is in pixels, not dp, so the header's shadow looks smaller on denser screens.
    ViewCompat.setElevation(headerLayout, 4);

    // If the intent has no extras, each getter returns an empty string. If the extras lack a key,
    // Bundle yields null, so any of these three fields may end up null.
    profilePicUrl = UserDetailLauncher.getProfilePicUrl(getIntent().getExtras());
    title = UserDetailLauncher.getTitle(getIntent().getExtras());
    subtitle = UserDetailLauncher.getSubtitle(getIntent().getExtras());

    // TextUtils.isEmpty treats both null and "" as empty, so either case skips the network load
    // and sets the default picture directly.
    if (!TextUtils.isEmpty(profilePicUrl)) {
      ImageLoader.loadCircular(profilePicView, profilePicUrl,
        ChatHelper.getThemeDrawable(UserDetailActivity.this, ChatResIds.defaultProfilePic));
    } else {
      profilePicView.setImageDrawable(ChatHelper.getThemeDrawable(
        UserDetailActivity.this, ChatResIds.defaultProfilePic));
    }

    titleView.setText(title);
    subtitleView.setText(subtitle);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home (up) item is handled. The method returns true for every item, so each
    // selection counts as consumed.
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();

        break;
    }

    return true;
  }
}
