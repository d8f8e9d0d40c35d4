/*
 * Consent screen with the policy text, a loading indicator and agree/disagree buttons. A click
 * disables both buttons and emits an OnSelectItem tagged with the component class, carrying
 * "primary" for agree or "secondary" for disagree. The component re-enables the buttons when a
 * popup is dismissed. Loading and content states are kept mutually exclusive through
 * setContentVisible.
 */
package com.mitalin.ui.component.privacypolicyconsent;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

public class PrivacyPolicyConsentUiView extends BaseUiView {
  @BindView(R.id.ui_view_privacy_policy_content)
  TextView contentText;
  @BindView(R.id.ui_view_privacy_policy_button_agree)
  Button agreeButton;
  @BindView(R.id.ui_view_privacy_policy_button_disagree)
  Button disagreeButton;
  @BindView(R.id.ui_view_privacy_policy_loading)
  View loadingView;

  public PrivacyPolicyConsentUiView(
      @NonNull View rootView,
      @NonNull EventObservable eventObservable
  ) {
    super(rootView, eventObservable);
  }

  @OnClick(R.id.ui_view_privacy_policy_button_agree)
  public void onClickButtonAgree() {
    // Disables the buttons before emitting, so a second tap cannot send a second choice while the
    // first is being handled.
    setButtonEnabled(false);
    eventObservable.emit(PrivacyPolicyConsentComponent.class, new OnSelectItem<>("primary"));
  }

  @OnClick(R.id.ui_view_privacy_policy_button_disagree)
  public void onClickButtonDisagree() {
    setButtonEnabled(false);
    eventObservable.emit(PrivacyPolicyConsentComponent.class, new OnSelectItem<>("secondary"));
  }

  /**
   * The two buttons always share one enabled state.
   */
  public void setButtonEnabled(boolean enabled) {
    agreeButton.setEnabled(enabled);
    disagreeButton.setEnabled(enabled);
  }

  public void setContentVisible(boolean visible) {
    // true shows the text and hides the loader, false does the reverse; the two are never visible
    // together.
    loadingView.setVisibility(visible ? View.GONE : View.VISIBLE);
    contentText.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setPrivacyPolicyContent(String text) {
    setContentVisible(true);
    setButtonEnabled(true);

    // The text is parsed as HTML in legacy mode, so markup such as links or bold in the policy
    // string is rendered rather than shown raw.
    contentText.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
  }

  public void showProgress() {
    setContentVisible(false);
    setButtonEnabled(false);
  }
}
