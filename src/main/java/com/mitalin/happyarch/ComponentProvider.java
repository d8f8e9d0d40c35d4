package com.mitalin.happyarch;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates the components of one LifecycleOwner: each component class is built once per view
 * through its (View, LifecycleOwner) constructor, then its plugins are made and attached, and the
 * component and its plugins are bound to the owner's EventObservable and follow its lifecycle.
 */
public class ComponentProvider {

  private final LifecycleOwner owner;
  private final List<Object> components = new ArrayList<>();
  private final List<View> views = new ArrayList<>();

  ComponentProvider(LifecycleOwner owner) {
    this.owner = owner;
  }

  /**
   * Creates the component on the view unless it exists already.
   */
  public <C> ComponentProvider add(@NonNull Class<C> componentClass, View view) {
    get(componentClass, view);
    return this;
  }

  /**
   * The component of that class on the view, created on first request.
   */
  @SuppressWarnings("unchecked")
  public <C> C get(@NonNull Class<C> componentClass, View view) {
    for (int i = 0; i < components.size(); i++) {
      if (views.get(i) == view && componentClass.isInstance(components.get(i))) {
        return (C) components.get(i);
      }
    }
    C component = create(componentClass, view);
    components.add(component);
    views.add(view);
    return component;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private <C> C create(Class<C> componentClass, View view) {
    C component;
    try {
      component = componentClass.getConstructor(View.class, LifecycleOwner.class).newInstance(view, owner);
    } catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + componentClass.getName(), e);
    }
    EventObservable eventObservable = EventObservable.get(owner);
    EventObservable.bindSubscriber(component, eventObservable);
    Plugin plugin = componentClass.getAnnotation(Plugin.class);
    if (plugin != null) {
      for (Class<? extends ComponentPlugin> pluginClass : plugin.value()) {
        try {
          ComponentPlugin componentPlugin = pluginClass.getDeclaredConstructor().newInstance();
          componentPlugin.attach(component, eventObservable);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException("Cannot create " + pluginClass.getName(), e);
        }
      }
    }
    if (component instanceof LifecycleObserver) {
      owner.getLifecycle().addObserver((LifecycleObserver) component);
    }
    return component;
  }
}
