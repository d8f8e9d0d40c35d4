/*
 * Base holder for preview rows: it lazily creates the UI view and, on each bind, shows or hides
 * the title, subtitle, left icon and action depending on what the payload supplies. Subclasses
 * override onCreateView to supply a richer view type.
 */
package com.mitalin.ui.component.preview.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.PreviewPayload;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.preview.PreviewUiView;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

public class PreviewViewHolder<T extends PreviewPayload, V extends PreviewUiView> extends SimpleAdapter.ViewHolder<T> {
  /**
   * Wraps onCreateView as a method reference, so a subclass override is the one that produces the
   * view.
   */
  public NullSafeUtils.LazyValue<V> uiView = new NullSafeUtils.LazyValue<>(this::onCreateView);

  public PreviewViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
    super(itemView, eventObservable, eventTag);
  }

  public V onCreateView() {
    // Unchecked cast: this default fits only when V is PreviewUiView itself, so any subclass with
    // a narrower V must override this method.
    return (V) new PreviewUiView(itemView, eventObservable);
  }

  @Override
  public void onBind(@NonNull T item) {
    super.onBind(item);

    // StringUtils.isEmpty treats null and "" alike, so either one hides the title instead of
    // showing blank text.
    if (StringUtils.isEmpty(item.getTitle())) {
      uiView.getValue().hideTitle();
    } else {
      uiView.getValue().setTitle(item.getTitle());
    }

    if (StringUtils.isEmpty(item.getSubtitle())) {
      uiView.getValue().hideSubtitle();
    } else {
      uiView.getValue().setSubtitle(item.getSubtitle());
    }

    // A null icon request creator hides the icon; any non-null one is passed to the view to load.
    if (item.getLeftIconRequestCreator() == null) {
      uiView.getValue().hideLeftIcon();
    } else {
      uiView.getValue().setLeftIcon(item.getLeftIconRequestCreator());
    }

    if (StringUtils.isEmpty(item.getActionText())) {
      uiView.getValue().hideAction();
    } else {
      uiView.getValue().showAction(item.getActionText());
    }

    // The action factory and compat padding are passed on unconditionally, including null values.
    uiView.getValue().setActionFactory(item.getActionFactory());
    uiView.getValue().setCompatPadding(item.getCompatPadding());
  }
}
