/*
 * Shows the user's full name and email in the drawer header, or a welcome message and account
 * prompt when no user is set, and turns a tap on the header into an IntentOpenUserAccount event.
 * Its views and click handler are wired by UserInfoUiView_ViewBinding.
 */
package com.mitalin.ui.component.user.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.IntentOpenUserAccount;

import org.apache.commons.lang3.StringUtils;

public class UserInfoUiView extends BaseUiView {
  /**
   * These fields are not private, so UserInfoUiView_ViewBinding in the same package can assign
   * them directly.
   */
  @BindView(R.id.component_drawer_user_info)
  LinearLayout drawerUserInfo;
  @BindView(R.id.ui_view_user_info_fullname)
  TextView fullNameTextView;
  @BindView(R.id.ui_view_user_info_email)
  TextView emailTextView;

  public UserInfoUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  public void setUser(@Nullable User user) {
    if (user == null) {
      fullNameTextView.setText(R.string.welcome);
      emailTextView.setText(R.string.create_your_account_or_log_in_here);
      return;
    }

    // A null or empty full name falls back to the welcome text, and a null email is shown as an
    // empty string.
    String firstName = user.getFullName();
    String email = null != user.email ? user.email : "";

    if (StringUtils.isEmpty(firstName)) {
      fullNameTextView.setText(R.string.welcome);
    } else {
      fullNameTextView.setText(firstName);
    }
    emailTextView.setText(email);
  }

  @OnClick(R.id.component_drawer_user_info)
  public void onClickUserInfo() {
    eventObservable.emit(UserInfoComponent.class, new IntentOpenUserAccount());
  }
}
