/*
 * Connects a ForceUpdate dialog fragment to its inflated layout. The constructor finds the web
 * view and the progress bar by id and stores them in the fragment's fields, and unbind sets those
 * fields back to null.
 */
package com.mitalin.fragments.dialogs;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class ApplicationUpdateDialog$ForceUpdate_ViewBinding implements Unbinder {
  private ApplicationUpdateDialog.ForceUpdate target;

  @UiThread
  public ApplicationUpdateDialog$ForceUpdate_ViewBinding(ApplicationUpdateDialog.ForceUpdate target,
      View source) {
    this.target = target;

    target.webContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'webContainer'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationUpdateDialog.ForceUpdate target = this.target;
    // A second unbind throws here, because the first call already set target to null, so each
    // binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webContainer = null;
    target.progressBar = null;
  }
}
