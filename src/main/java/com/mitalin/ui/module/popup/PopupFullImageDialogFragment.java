/*
 * Replaces the layout and the component class, so onViewCreated registers
 * PopupFullImageDialogComponent and sends the payload to it. The image URL comes from
 * popup_full_image_url.
 */
package com.mitalin.ui.module.popup;

import android.view.View;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.popup.fullimage.PopupFullImageDialogComponent;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

/**
 * A popup that is one image with its buttons; it reports like PopupDialogFragment.
 */
public class PopupFullImageDialogFragment extends PopupDialogFragment {

  @Override protected int getLayoutResId() {
    return R.layout.fragment_popup_full_image_dialog;
  }

  @Override protected Class<?> getComponentClass() {
    return PopupFullImageDialogComponent.class;
  }

  @Override protected void onInitiateComponent(View view) {
    ComponentProviders.of(this).add(PopupFullImageDialogComponent.class,
        view.findViewById(R.id.component_popup_full_image_dialog));
  }

  /**
   * The inherited handler listens to PopupDialogComponent, which this popup does not register.
   * Clicks from the full-image component are passed to it here so they get the same reporting and
   * dismissal.
   */
  @Subscribe(PopupFullImageDialogComponent.class)
  public void onSelectFullImageItem(OnSelectItem<String> event) {
    onSelectItem(event);
  }
}
