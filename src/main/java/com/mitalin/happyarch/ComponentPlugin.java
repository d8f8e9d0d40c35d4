package com.mitalin.happyarch;

/**
 * A piece of event handling shared by several components. Its @Subscribe handlers turn events into
 * calls on the component that it is attached to.
 */
public abstract class ComponentPlugin<C> {

  protected C component;

  public void attach(C component, EventObservable eventObservable) {
    this.component = component;
    EventObservable.bindSubscriber(this, eventObservable);
  }
}
