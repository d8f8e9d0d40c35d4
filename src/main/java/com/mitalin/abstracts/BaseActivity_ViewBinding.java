/*
 * Binds BaseActivity's toolbar and optional app bar layout from the source view; unbind clears
 * both fields so the activity no longer holds those views.
 */
package com.mitalin.abstracts;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.mitalin.android.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity activity;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.activity = target;

    // The app bar layout may be absent and is then set to null; the toolbar is required, and a
    // missing one makes the lookup throw.
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.activity;
    // A second unbind throws, because the first one set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.appBarLayout = null;
    target.toolbar = null;
  }
}
