/*
 * Connects the referral screen to the event stream. When a UserConfigLoaded event arrives, its
 * UserConfig is passed to the ReferralUiView. That view is built once through onCreateView and is
 * reached afterwards through getUiView.
 */
package com.mitalin.ui.component.referral;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.UserConfig;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.UserConfigLoaded;

public class ReferralComponent extends BaseComponent<ReferralUiView> {
  public ReferralComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }
  @Subscribe(ReferralComponent.class)
  public void subscribeUserConfig(UserConfigLoaded userConfigLoaded){
    UserConfig userConfig = userConfigLoaded.getData();
    getUiView().loadView(userConfig);
  }
  @NonNull
  @Override
  public ReferralUiView onCreateView(View view, EventObservable eventObservable) {
    return new ReferralUiView(view, eventObservable);
  }
}
