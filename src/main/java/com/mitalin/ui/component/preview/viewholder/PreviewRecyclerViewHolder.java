/*
 * Binds a preview row whose content is a nested list, on top of the title, subtitle, icon and
 * action binding of the base holder. The inner list's scroll state is kept per payload title in a
 * map. It is written when the holder is recycled or the same payload is bound again, and read back
 * at the end of every bind. Binding a different payload rebuilds the list from that payload's
 * adapter, layout manager and spacing factories. Binding the same instance again clears the list
 * and runs the adapter factory on the existing adapter.
 */
package com.mitalin.ui.component.preview.viewholder;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.PreviewRecyclerViewPayload;
import com.mitalin.ui.component.preview.PreviewRecyclerViewUiView;
import com.mitalin.util.NullSafeUtils;

import java.util.HashMap;
import java.util.Map;

public class PreviewRecyclerViewHolder extends PreviewViewHolder<PreviewRecyclerViewPayload, PreviewRecyclerViewUiView> {
  @VisibleForTesting
  final Map<String, Parcelable> recyclerStateMaps = new HashMap<>();

  public PreviewRecyclerViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  @Nullable
  public Parcelable getLastRecyclerState() {
    // Looks up by the title of the payload currently held in item; returns null until a state has
    // been stored for that title.
    return recyclerStateMaps.get(item.getTitle());
  }

  public void onBindAdditional(RecyclerView.RecycledViewPool recycledViewPool) {
    uiView.getValue().setRecycledViewPool(recycledViewPool);
  }

  @Override
  protected void onViewRecycled() {
    super.onViewRecycled();

    // Stores the state under the title of the payload being recycled, so a later bind of a payload
    // with that title scrolls back to where it was.
    recyclerStateMaps.put(item.getTitle(), uiView.getValue().saveRecyclerInstanceState());
  }

  @Override
  public PreviewRecyclerViewUiView onCreateView() {
    return new PreviewRecyclerViewUiView(itemView, eventObservable);
  }

  @Override
  public void onBind(@NonNull PreviewRecyclerViewPayload item) {
    // The list is set up from scratch unless the same payload is bound again
    boolean isOnBind = (this.item == null || this.item != item);

    // Read up front because its presence also decides whether progress or content is shown below.
    NullSafeUtils.Consumer adapterFactory = item.getAdapterFactory();

    super.onBind(item);
    uiView.getValue().setup();

    // A null adapter factory is treated as content not ready yet. Progress is toggled on every
    // bind, whether or not the list is rebuilt.
    if (adapterFactory == null) {
      uiView.getValue().showProgress();
    } else {
      uiView.getValue().hideProgress();
    }

    if (isOnBind) {
      // Full setup runs only when a different payload instance arrives, so rebinding the same
      // object keeps the configured adapter, layout manager and decorations.
      uiView.getValue().reset();
      uiView.getValue().setAdapterFactory(item.getAdapterFactory());
      uiView.getValue().setLayoutManagerFactory(item.getLayoutManagerFactory());
      uiView.getValue().setSpacingItemDecorationFactory(item.getSpacingItemDecorationFactory());
      // The payload's own event tag wins; a null tag falls back to the tag this holder was built
      // with.
      uiView.getValue().getAdapter().setEventTag(
          NullSafeUtils.orElse(item.getEventTag(), this.eventTag)
      );
      uiView.getValue().setRecyclerViewNestedEnabled(item.isRecycleViewNestedEnabled());
      // The pager snap helper is only ever attached here and never removed by this method.
      if (item.isPagerSnapHelperAttached()) {
        uiView.getValue().setPagerSnapHelper();
      }
    } else {
      uiView.getValue().clear();
      // On a rebind of the same payload, the existing adapter, if any, is handed to the adapter
      // factory's get so the factory can fill it again.
      NullSafeUtils.consumeIfPresent(uiView.getValue().getAdapter(), adapter -> {
            NullSafeUtils.Consumer adapterConsumer =
                NullSafeUtils.consumeIfPresent(adapterFactory, objConsumer -> objConsumer.get(adapter));
          }
      );
      // Saves the current state under this title just before the restore below, so a same-payload
      // rebind restores the position it had at this moment.
      recyclerStateMaps.put(item.getTitle(), uiView.getValue().saveRecyclerInstanceState());
    }
    uiView.getValue().getAdapter().notifyDataSetChanged();

    // Restores only when a state exists for the current title; a first bind of a new title starts
    // from the list's default position.
    if (getLastRecyclerState() != null)
      uiView.getValue().onRestoreRecyclerInstanceState(getLastRecyclerState());
  }
}
