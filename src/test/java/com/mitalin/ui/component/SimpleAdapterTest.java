/*
 * Builds a SimpleAdapter with one holder class registered for android's simple_list_item_1 layout,
 * adds three items (one with an additional value), and lays the list out in a 400 by 800 parent.
 * It then checks the order and text of the rows and the last position held by that layout. It also
 * checks that clicking a row reaches a subscriber bound to the same EventObservable under the
 * adapter's tag class.
 */
package com.mitalin.ui.component;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.EventObservableTest;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * A SimpleAdapter shows each item in the holder registered for its layout, with the additional
 * values bound first, and a click goes out under the adapter's tag.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleAdapterTest {

  public static class TextHolder extends SimpleAdapter.ViewHolder<String> {
    /**
     * Empty by default, so rows added without an additional value show the item alone.
     */
    String suffix = "";

    public TextHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
      super(itemView, eventObservable, eventTag);
    }

    /**
     * Receives the additional values passed to addItem; here that is "!" for "fig", which onBind
     * then appends.
     */
    public void onBindAdditional(String suffix) {
      this.suffix = suffix;
    }

    @Override public void onBind(@NonNull String item) {
      super.onBind(item);
      ((TextView) itemView).setText(item + suffix);
    }

    @Override public void onItemClick() {
      // Emits under eventTag, the class the adapter was built with, so subscribers for that tag
      // receive it.
      eventObservable.emit(eventTag, new OnSelectItem<>(item, getItemPosition()));
    }
  }

  public static class Clicks {
    String selected;

    /**
     * Listens under the same tag class that the adapter is given below.
     */
    @Subscribe(SimpleAdapterTest.class)
    public void onSelect(OnSelectItem<String> event) {
      selected = event.getItem() + "@" + event.getItemPosition();
    }
  }

  @Test
  public void showsItsItemsAndEmitsClicksUnderItsTag() {
    EventObservable observable = EventObservable.get(new EventObservableTest.Owner());
    Clicks clicks = new Clicks();
    EventObservable.bindSubscriber(clicks, observable);

    SimpleAdapter adapter = new SimpleAdapter(observable, SimpleAdapterTest.class);
    adapter.addViewHolder(android.R.layout.simple_list_item_1, TextHolder.class);
    adapter.addItems(android.R.layout.simple_list_item_1, Arrays.asList("apple", "pear"));
    // Inserted at 0, so the rows run fig, apple, pear.
    adapter.addItem(android.R.layout.simple_list_item_1, 0, "fig", "!");

    RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
    recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
    recyclerView.setAdapter(adapter);
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    parent.addView(recyclerView, new FrameLayout.LayoutParams(400, 800));
    parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    parent.layout(0, 0, 400, 800);

    assertEquals(3, recyclerView.getChildCount());
    assertEquals("fig!", ((TextView) recyclerView.getChildAt(0)).getText().toString());
    assertEquals("apple", ((TextView) recyclerView.getChildAt(1)).getText().toString());
    // The last position using this layout is 2, the index of "pear".
    assertEquals(2, adapter.getLastPosition(android.R.layout.simple_list_item_1));

    recyclerView.getChildAt(2).performClick();
    // The third row's click carries "pear" and position 2.
    assertEquals("pear@2", clicks.selected);
  }
}
