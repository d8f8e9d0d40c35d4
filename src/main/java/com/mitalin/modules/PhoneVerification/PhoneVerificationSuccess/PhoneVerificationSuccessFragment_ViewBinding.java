/*
 * Connects the two circle ImageViews of the success fragment to its fields, and clears them again
 * on unbind.
 */
package com.mitalin.modules.PhoneVerification.PhoneVerificationSuccess;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class PhoneVerificationSuccessFragment_ViewBinding implements Unbinder {
  private PhoneVerificationSuccessFragment target;

  @UiThread
  public PhoneVerificationSuccessFragment_ViewBinding(PhoneVerificationSuccessFragment target, View source) {
    this.target = target;

    target.firstCircleAnimation = Utils.findRequiredViewAsType(source, R.id.imageview_first_circle, "field 'firstCircleAnimation'", ImageView.class);
    target.secondCircleAnimation = Utils.findRequiredViewAsType(source, R.id.imageview_second_circle, "field 'secondCircleAnimation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneVerificationSuccessFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstCircleAnimation = null;
    target.secondCircleAnimation = null;
  }
}
