/*
 * Checks the component hooks of SimpleAdapter row holders and BaseComponent through small
 * subclasses that log each hook into the shared calls list. Rows are shown in a RecyclerView
 * inside a fixed 400 by 800 FrameLayout and laid out by hand, so binding and recycling happen
 * within the test. The component test drives an owner's lifecycle to ON_DESTROY and reads the
 * order in which destroy and unbind are logged.
 */
package com.mitalin.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.EventObservableTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hooks that rows hosting a component (the cart's packaging row, the home's live-order card)
 * and UiViews that hold resources rest on: a row holder sets up its component once, on its own
 * view, when the adapter makes it, and hears when its view is recycled; a component's views are
 * unbound when its owner is destroyed, after the component's own onDestroy.
 */
@RunWith(RobolectricTestRunner.class)
public class RowComponentHooksTest {

  /**
   * Static so that holders the adapter builds from a registered class can write to it; it outlives
   * each test, so tests that read it clear it first.
   */
  static final List<String> calls = new ArrayList<>();

  public static class HostRow extends SimpleAdapter.ViewHolder<String> {
    View initiatedOn;

    public HostRow(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
      super(itemView, eventObservable, eventTag);
    }

    @Override protected void onInitiateComponent(View view) {
      super.onInitiateComponent(view);
      // Kept so the test can check that the component was set up on the holder's own itemView.
      initiatedOn = view;
      calls.add("initiate");
    }

    @Override public void onBind(@NonNull String item) {
      super.onBind(item);
      ((TextView) itemView).setText(item);
    }

    @Override protected void onViewRecycled() {
      super.onViewRecycled();
      // item is the value last bound, so recycling the first row logs "recycled packaging".
      calls.add("recycled " + item);
    }
  }

  private static RecyclerView show(SimpleAdapter adapter) {
    RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
    // Without an item animator, changes and removals are applied at the next layout instead of
    // after an animation, so one layout call shows their effects.
    recyclerView.setItemAnimator(null);
    recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
    recyclerView.setAdapter(adapter);
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    parent.addView(recyclerView, new FrameLayout.LayoutParams(400, 800));
    layout(parent);
    return recyclerView;
  }

  private static void layout(View view) {
    // Given the RecyclerView, this lays out from its FrameLayout so the list keeps the size its
    // parent gives it; a view with no View parent is laid out itself.
    View root = view.getParent() instanceof View ? (View) view.getParent() : view;
    root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 400, 800);
  }

  @Test
  public void rowHolderSetsUpItsComponentOnceOnItsOwnViewAndHearsRecycling() {
    calls.clear();
    EventObservable observable = EventObservable.get(new EventObservableTest.Owner());
    SimpleAdapter adapter = new SimpleAdapter(observable, RowComponentHooksTest.class);
    adapter.addViewHolder(android.R.layout.simple_list_item_1, HostRow.class);
    adapter.addItems(android.R.layout.simple_list_item_1, Arrays.asList("packaging", "notes"));

    RecyclerView recyclerView = show(adapter);
    HostRow first = (HostRow) recyclerView.getChildViewHolder(recyclerView.getChildAt(0));
    assertSame(first.itemView, first.initiatedOn);
    // Two rows mean two holders, each set up once.
    assertEquals(Arrays.asList("initiate", "initiate"), calls);

    // Binding again does not set the component up again.
    adapter.notifyItemChanged(0);
    // The count stays at 2, so rebinding logs neither a new set-up nor a recycle.
    layout(recyclerView);
    assertEquals(2, calls.size());

    adapter.removeAll();
    adapter.notifyDataSetChanged();
    // After the list is emptied, this layout recycles both holders; the checks test membership
    // only, not order.
    layout(recyclerView);
    assertTrue(calls.toString(), calls.contains("recycled packaging"));
    assertTrue(calls.toString(), calls.contains("recycled notes"));
  }

  @Test
  public void stableIdsFollowTheRowNotItsPosition() {
    EventObservable observable = EventObservable.get(new EventObservableTest.Owner());
    // The third argument turns stable ids on; the two-argument adapter below has them off.
    SimpleAdapter adapter = new SimpleAdapter(observable, RowComponentHooksTest.class, true);
    adapter.addItem(android.R.layout.simple_list_item_1, "search");
    adapter.addItem(android.R.layout.simple_list_item_1, "categories");
    long categories = adapter.getItemId(1);

    // Inserting "banner" at 0 moves "categories" from position 1 to 2, and its id moves with it.
    adapter.addItem(android.R.layout.simple_list_item_1, 0, "banner");

    assertTrue(adapter.hasStableIds());
    assertEquals(categories, adapter.getItemId(2));
    assertNotEquals(categories, adapter.getItemId(0));

    SimpleAdapter plain = new SimpleAdapter(observable);
    plain.addItem(android.R.layout.simple_list_item_1, "search");
    // Without stable ids, the position reports RecyclerView.NO_ID.
    assertEquals(RecyclerView.NO_ID, plain.getItemId(0));
  }

  static class RecordingUiView extends BaseUiView {
    RecordingUiView(View rootView, EventObservable eventObservable) {
      super(rootView, eventObservable);
    }

    @Override public void unbind() {
      super.unbind();
      // Logged after super.unbind, so the entry marks that unbinding ran.
      calls.add("unbind");
    }
  }

  static class RecordingComponent extends BaseComponent<RecordingUiView> {
    RecordingComponent(View view, EventObservableTest.Owner owner) {
      super(view, owner);
    }

    /**
     * The UiView built here is the one whose unbind the owner's destruction triggers below.
     */
    @NonNull @Override public RecordingUiView onCreateView(View view, EventObservable eventObservable) {
      return new RecordingUiView(view, eventObservable);
    }

    @Override public void onDestroy() {
      calls.add("destroy");
    }
  }

  @Test
  public void componentViewsAreUnboundAfterTheComponentIsDestroyed() {
    calls.clear();
    EventObservableTest.Owner owner = new EventObservableTest.Owner();
    RecordingComponent component = new RecordingComponent(new View(RuntimeEnvironment.getApplication()), owner);
    owner.getLifecycle().addObserver(component);
    // Registering the component as an observer logs nothing.
    assertTrue(calls.isEmpty());

    ((LifecycleRegistry) owner.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    // Destroying the owner runs the component's onDestroy first and unbinds its view after it.
    assertEquals(Arrays.asList("destroy", "unbind"), calls);
  }
}
