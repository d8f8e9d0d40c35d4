/*
 * Keeps one ComponentProvider per LifecycleOwner in a static map: of() returns the cached provider
 * or makes one, and a lifecycle observer removes the entry at ON_DESTROY.
 */
package com.mitalin.happyarch;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each LifecycleOwner its ComponentProvider, dropped when the owner is destroyed.
 */
public final class ComponentProviders {

  private static final Map<LifecycleOwner, ComponentProvider> PROVIDERS = new HashMap<>();

  private ComponentProviders() {
  }

  @NonNull
  public static ComponentProvider of(@NonNull LifecycleOwner owner) {
    ComponentProvider provider = PROVIDERS.get(owner);
    if (provider == null) {
      provider = new ComponentProvider(owner);
      // An owner that is already destroyed gets a fresh provider that is never cached or observed,
      // so each such call returns a new one.
      if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
        PROVIDERS.put(owner, provider);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
          if (event == Lifecycle.Event.ON_DESTROY) {
            PROVIDERS.remove(source);
          }
        });
      }
    }
    return provider;
  }
}
