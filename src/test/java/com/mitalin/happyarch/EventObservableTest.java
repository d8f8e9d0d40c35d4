/*
 * Checks EventObservable's routing and lifecycle rules using a hand-made LifecycleOwner. Each
 * EmptyStateComponent is registered on one owner through ComponentProviders, and events emitted on
 * that owner or on all owners change the view's visibility. A plain Listener bound to an
 * observable counts handler calls to show how plain and single handlers behave across STOP.
 */
package com.mitalin.happyarch;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.emptystate.EmptyStateComponent;
import com.mitalin.ui.event.uistateevent.HideEmptyState;
import com.mitalin.ui.event.uistateevent.ShowEmptyState;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Events reach the @Subscribe handlers of the components built on the same owner that listen on
 * the tag they were emitted under, and no others.
 */
@RunWith(RobolectricTestRunner.class)
public class EventObservableTest {

  /**
   * A LifecycleOwner moved straight to RESUMED by its constructor; tests drive later states
   * through its registry.
   */
  public static class Owner implements LifecycleOwner {
    final LifecycleRegistry registry = new LifecycleRegistry(this);

    public Owner() {
      registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @NonNull @Override public Lifecycle getLifecycle() {
      return registry;
    }
  }

  private View emptyState(Owner owner) {
    View view = new View(RuntimeEnvironment.getApplication());
    // Binds an EmptyStateComponent to this view on the given owner; the view starts VISIBLE, so a
    // hide shows as GONE.
    ComponentProviders.of(owner).add(EmptyStateComponent.class, view);
    return view;
  }

  @Test
  public void eventReachesTheHandlersOfItsTagOnItsOwnerOnly() {
    Owner owner = new Owner();
    Owner otherOwner = new Owner();
    View view = emptyState(owner);
    View otherView = emptyState(otherOwner);

    // EmptyStateComponent listens on the UiStateEvent tag, not on its own class.
    EventObservable.get(owner).emit(EmptyStateComponent.class, new HideEmptyState());
    // An event emitted under the component's own class tag is not delivered, so the view stays
    // visible.
    assertEquals(View.VISIBLE, view.getVisibility());

    EventObservable.get(owner).emit(UiStateEvent.class, new HideEmptyState());
    assertEquals(View.GONE, view.getVisibility());
    // An emit on one owner never reaches the other owner's component.
    assertEquals(View.VISIBLE, otherView.getVisibility());

    // emitAll reaches the handlers for that tag on every owner.
    EventObservable.emitAll(UiStateEvent.class, new HideEmptyState());
    assertEquals(View.GONE, otherView.getVisibility());
  }

  @Test
  public void keepAliveHandlersStillReceiveWhileTheOwnerIsStoppedAndNoneAfterDestroy() {
    Owner owner = new Owner();
    View view = emptyState(owner);
    // Moves only to STOPPED; the hide still arrives below, so this handler keeps receiving while
    // stopped.
    owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);

    EventObservable.get(owner).emit(UiStateEvent.class, new HideEmptyState());
    assertEquals(View.GONE, view.getVisibility());

    owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    // After DESTROY the handler is gone, so the show event leaves the view GONE.
    EventObservable.emitAll(UiStateEvent.class, new ShowEmptyState());
    assertEquals(View.GONE, view.getVisibility());
  }

  /**
   * Counts calls to three handlers of the same event: a plain one, a single one, and a single one
   * that returns a boolean.
   */
  static class Listener {
    int plain;
    int once;
    int untilTrue;

    @Subscribe(UiStateEvent.class)
    public void onPlain(ShowEmptyState event) {
      plain++;
    }

    @Subscribe(value = UiStateEvent.class, single = true)
    public void onOnce(ShowEmptyState event) {
      once++;
    }

    /**
     * From the counts below, a boolean single handler stays subscribed until it returns true,
     * which here happens on its second call.
     */
    @Subscribe(value = UiStateEvent.class, single = true)
    public boolean onUntilTrue(ShowEmptyState event) {
      return ++untilTrue == 2;
    }
  }

  @Test
  public void plainHandlersPauseWhileStoppedAndSingleHandlersEnd() {
    Owner owner = new Owner();
    Listener listener = new Listener();
    EventObservable observable = EventObservable.get(owner);
    // Binds the listener's @Subscribe methods to this owner's observable.
    EventObservable.bindSubscriber(listener, observable);

    for (int i = 0; i < 3; i++) {
      observable.emit(UiStateEvent.class, new ShowEmptyState());
    }
    owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    observable.emit(UiStateEvent.class, new ShowEmptyState());

    // Three emits while resumed: plain gets all 3 and misses the emit after STOP; once stops after
    // 1; untilTrue gets 2 (false, then true) and stops.
    assertEquals(3, listener.plain);
    assertEquals(1, listener.once);
    assertEquals(2, listener.untilTrue);
  }
}
