/*
 * Fills UserInfoUiView's fields with views found under a source view and routes clicks on the
 * header to onClickUserInfo through ButterKnife's debouncing listener. Required lookups throw when
 * an id is missing or the view has the wrong type. unbind clears the fields and the listener, and
 * it can run only once.
 */
package com.mitalin.ui.component.user.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class UserInfoUiView_ViewBinding implements Unbinder {
  private UserInfoUiView target;

  /**
   * Kept here so that unbind can still detach the click listener after target's field has been set
   * to null.
   */
  private View drawerUserInfoView;

  @UiThread
  public UserInfoUiView_ViewBinding(final UserInfoUiView target, View source) {
    this.target = target;

    target.fullNameTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_user_info_fullname, "field 'fullNameTextView'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_user_info_email, "field 'emailTextView'", TextView.class);

    View view;
    // A single lookup serves both the drawerUserInfo field and the click handler.
    view = Utils.findRequiredView(source, R.id.component_drawer_user_info, "field 'drawerUserInfo' and method 'onClickUserInfo'");
    target.drawerUserInfo = Utils.castView(view, R.id.component_drawer_user_info, "field 'drawerUserInfo'", LinearLayout.class);

    drawerUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUserInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoUiView target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullNameTextView = null;
    target.emailTextView = null;
    target.drawerUserInfo = null;

    drawerUserInfoView.setOnClickListener(null);
    drawerUserInfoView = null;
  }
}
