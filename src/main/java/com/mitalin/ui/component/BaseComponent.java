/*
 * Ties a screen part's UiView to a LifecycleOwner and turns the owner's lifecycle events into
 * overridable hooks. The constructor fetches the owner's EventObservable and passes it, with the
 * root view, to onCreateView to build the UiView. Once the component is registered as an observer,
 * onStateChanged maps each event to its hook. On destroy it stops observing, then calls onDestroy
 * and unbinds the UiView's views.
 */
package com.mitalin.ui.component;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;

/**
 * A part of a screen: it builds its UiView on the given view, handles the events of its owner's
 * EventObservable in @Subscribe methods and follows the owner's lifecycle through onCreate ...
 * onDestroy. Components are made by ComponentProviders.
 */
public abstract class BaseComponent<T extends BaseUiView> implements LifecycleEventObserver {

  private final LifecycleOwner lifecycleOwner;
  private final EventObservable eventObservable;
  private final T uiView;

  public BaseComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
    this.eventObservable = EventObservable.get(lifecycleOwner);
    // onCreateView runs inside this constructor, before a subclass's own field initializers and
    // constructor body, so an override must not rely on subclass fields.
    this.uiView = onCreateView(view, eventObservable);
  }

  @NonNull
  public abstract T onCreateView(View view, EventObservable eventObservable);

  public T getUiView() {
    return uiView;
  }

  public EventObservable getEventObservable() {
    return eventObservable;
  }

  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  @Override
  public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    switch (event) {
      case ON_CREATE:
        onCreate();
        break;
      case ON_START:
        onStart();
        break;
      case ON_RESUME:
        onResume();
        break;
      case ON_PAUSE:
        onPause();
        break;
      case ON_STOP:
        onStop();
        break;
      case ON_DESTROY:
        // Detaching first stops further events, and onDestroy runs before unbind so it can still
        // reach the bound views.
        source.getLifecycle().removeObserver(this);
        onDestroy();
        uiView.unbind();
        break;
      // ON_ANY calls no hook.
      default:
        break;
    }
  }

  public void onCreate() {
  }

  public void onStart() {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onStop() {
  }

  public void onDestroy() {
  }
}
