/*
 * A single supplier row whose root view is a TextView holding the name. A tap emits
 * IntentOpenStoreHome for that supplier on the adapter's tag.
 */
package com.mitalin.ui.component.categorylistsupplier;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.userinteractionevent.IntentOpenStoreHome;

/**
 * One supplier row showing its name; a tap asks to open the supplier's store home.
 */
public class CategoryStoreSupplierViewHolder extends SimpleAdapter.ViewHolder<Supplier> {

  public CategoryStoreSupplierViewHolder(@NonNull View itemView, EventObservable eventObservable,
      Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  @Override
  public void onBind(@NonNull Supplier item) {
    // super.onBind runs first, because onItemClick reads the inherited item.
    super.onBind(item);
    ((TextView) itemView).setText(item.name);
  }

  @Override
  public void onItemClick() {
    // The label "store category" travels with the intent as its second argument.
    eventObservable.emit(eventTag, new IntentOpenStoreHome(item, "store category"));
  }
}
