/*
 * Feeds user state into the user info view. A UserLoaded event hands the loaded user to the view,
 * and a UserUnloaded event passes null, which the view shows as a welcome message with a sign-in
 * prompt. Both subscriptions listen on UiStateEvent with keepAlive set.
 */
package com.mitalin.ui.component.user.info;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.ui.event.uistateevent.UserUnloaded;

public class UserInfoComponent extends BaseComponent<UserInfoUiView> {

  public UserInfoComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  @NonNull
  @Override
  public UserInfoUiView onCreateView(View view, EventObservable eventObservable) {
    return new UserInfoUiView(view, eventObservable);
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void subscribeLoadedEvent(UserLoaded loadedEvent) {
    getUiView().setUser(loadedEvent.getData());
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void subscribeUnloaded(UserUnloaded unloadedEvent) {
    getUiView().setUser(null);
  }
}
