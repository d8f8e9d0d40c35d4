/*
 * Drives the privacy-policy consent view from events tagged with this component's class. A Loading
 * event shows progress, and a Loaded event fills in the policy text. A dismissed popup re-enables
 * the agree and disagree buttons, which the view disables on each click.
 */
package com.mitalin.ui.component.privacypolicyconsent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OnPopupDismissed;

public class PrivacyPolicyConsentComponent extends BaseComponent<PrivacyPolicyConsentUiView> {
  public PrivacyPolicyConsentComponent(
      @NonNull View rootView,
      @NonNull LifecycleOwner lifecycleOwner
  ) {
    super(rootView, lifecycleOwner);
  }

  @Subscribe(PrivacyPolicyConsentComponent.class)
  public void onLoaded(Loaded<String> event) {
    // The view renders the string as HTML, swaps the loader for the text and enables both buttons.
    getUiView().setPrivacyPolicyContent(event.getData());
    getUiView().show();
  }

  @Subscribe(PrivacyPolicyConsentComponent.class)
  public void onLoading(Loading event) {
    // Progress also disables both buttons, so no choice can be made before the policy text
    // arrives.
    getUiView().showProgress();
    getUiView().show();
  }

  @Subscribe(PrivacyPolicyConsentComponent.class)
  public void subscribeOnPopupDismissed(OnPopupDismissed event) {
    // Counterpart of the disabling in the view's click handlers: once the popup is closed, the
    // user can choose again.
    getUiView().setButtonEnabled(true);
  }

  @NonNull
  @Override
  public PrivacyPolicyConsentUiView onCreateView(View rootView, EventObservable eventObservable) {
    return new PrivacyPolicyConsentUiView(rootView, eventObservable);
  }
}
