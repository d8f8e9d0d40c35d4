/*
 * Connects AgeVerificationDialogFragment's three view fields and two click handlers to its layout.
 * The yes button forwards to ageVerified and the header button forwards to close, each through a
 * debouncing listener. Both clickable views are kept so unbind can remove their listeners. unbind
 * clears the fields and listeners, and it throws if it is called a second time.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class AgeVerificationDialogFragment_ViewBinding implements Unbinder {
  private AgeVerificationDialogFragment target;

  /**
   * These are kept only so unbind can detach their listeners.
   */
  private View yesButtonView;
  private View closeButtonView;

  @UiThread
  public AgeVerificationDialogFragment_ViewBinding(AgeVerificationDialogFragment target,
      View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The yes button is looked up once, then cast into mBtYes and given its listener.
    View view = Utils.findRequiredView(source, R.id.button_age_verify_yes, "field 'mBtYes' and method 'ageVerified'");
    target.mBtYes = Utils.castView(view, R.id.button_age_verify_yes, "field 'mBtYes'", Button.class);
    yesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ageVerified();
      }
    });
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.icon_id_card, "field 'mIvIcon'", ImageView.class);
    // The header button has a handler but no field.
    view = Utils.findRequiredView(source, R.id.header_navigate_button, "method 'close'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgeVerificationDialogFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mBtYes = null;
    target.mIvIcon = null;

    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
