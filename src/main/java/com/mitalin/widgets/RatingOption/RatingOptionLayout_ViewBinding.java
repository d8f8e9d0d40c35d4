/*
 * Binds the flow layout that holds the option chips from a source view, and clears it on unbind.
 * renderOptions needs this binding to be done first.
 */
package com.mitalin.widgets.RatingOption;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.nex3z.flowlayout.FlowLayout;

public class RatingOptionLayout_ViewBinding implements Unbinder {
  private RatingOptionLayout target;

  @UiThread
  public RatingOptionLayout_ViewBinding(RatingOptionLayout target, View source) {
    this.target = target;

    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.list, "field 'flowLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingOptionLayout target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
  }
}
