package com.mitalin.ui.component.privacypolicyconsent;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

/**
 * Links the consent view's fields to views found under a source view and routes both button clicks
 * to its handlers. Utils' required lookups fail when a view is missing or has the wrong type.
 * unbind undoes all of this and may run only once.
 */
public class PrivacyPolicyConsentUiView_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as cleared.
   */
  private PrivacyPolicyConsentUiView target;

  /**
   * Kept apart from the target's fields so unbind can still detach the listener after those fields
   * are nulled.
   */
  private View agreeButtonView;

  private View disagreeButtonView;

  @UiThread
  public PrivacyPolicyConsentUiView_ViewBinding(final PrivacyPolicyConsentUiView target,
      View source) {
    this.target = target;

    View view;
    // The description string only names the field in the error raised when the view is missing or
    // is not a TextView.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.ui_view_privacy_policy_content, "field 'contentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_privacy_policy_button_agree, "field 'agreeButton' and method 'onClickButtonAgree'");
    target.agreeButton = Utils.castView(view, R.id.ui_view_privacy_policy_button_agree, "field 'agreeButton'", Button.class);
    agreeButtonView = view;
    // A debounced listener, so a rapid double tap results in one handler call rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonAgree();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_privacy_policy_button_disagree, "field 'disagreeButton' and method 'onClickButtonDisagree'");
    target.disagreeButton = Utils.castView(view, R.id.ui_view_privacy_policy_button_disagree, "field 'disagreeButton'", Button.class);
    disagreeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickButtonDisagree();
      }
    });
    // loadingView is declared as a plain View, so it needs no typed lookup or cast.
    target.loadingView = Utils.findRequiredView(source, R.id.ui_view_privacy_policy_loading, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyConsentUiView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.agreeButton = null;
    target.disagreeButton = null;
    target.loadingView = null;

    // Clearing the listeners drops the anonymous listeners, which hold a reference to the target.
    agreeButtonView.setOnClickListener(null);
    agreeButtonView = null;
    disagreeButtonView.setOnClickListener(null);
    disagreeButtonView = null;
  }
}
