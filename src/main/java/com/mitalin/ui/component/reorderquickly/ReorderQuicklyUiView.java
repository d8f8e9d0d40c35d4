/*
 * Turns a tap on the reorder-quickly view into an IntentOpenReorderQuickly event emitted with
 * ReorderQuicklyComponent as sender; the click listener itself is attached by
 * ReorderQuicklyUiView_ViewBinding.
 */
package com.mitalin.ui.component.reorderquickly;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenReorderQuickly;

public class ReorderQuicklyUiView extends BaseUiView {
  public ReorderQuicklyUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  @OnClick(R.id.component_reorder_quickly)
  public void onClick() {
    eventObservable.emit(ReorderQuicklyComponent.class, new IntentOpenReorderQuickly());
  }
}
