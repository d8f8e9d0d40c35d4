/*
 * Subclasses change the popup by overriding the layout, the component class, the component setup
 * and createPayload. onViewCreated ties these together in a fixed order: read the arguments, set
 * cancelability, bind this fragment's @Subscribe methods to its own channel, register the
 * component, then emit the payload to it as Loaded. Clicks come back from the component as
 * OnSelectItem and are forwarded to the host's channel, found through getHostEventObservable,
 * before the popup dismisses itself.
 */
package com.mitalin.ui.module.popup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.PopupDialogPayload;
import com.mitalin.ui.component.popup.PopupDialogComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OnPopupDismissed;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.OnPopupSelected;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

/**
 * A message popup. Its primary button is reported to the screen that showed it (the target
 * fragment when one is set, else the activity) as OnPopupSelected with the popup's tag; closing
 * it, by either button or by back when it is closeable, as OnPopupDismissed with the tag.
 */
public class PopupDialogFragment extends DialogFragment {

  protected int getLayoutResId() {
    return R.layout.fragment_popup_dialog;
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(getLayoutResId(), container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Missing arguments are treated as an empty bundle, so every key falls back to its default.
    Bundle args = getArguments() != null ? getArguments() : new Bundle();
    setCancelable(args.getBoolean("close_able", false));
    // Runs before the emit below so that the subscribers and the component are in place when
    // Loaded is sent.
    EventObservable.bindSubscriber(this, getEventObservable());
    onInitiateComponent(view);
    getEventObservable().emit(getComponentClass(), new Loaded<>(createPayload(args)));
  }

  protected Class<?> getComponentClass() {
    return PopupDialogComponent.class;
  }

  protected void onInitiateComponent(View view) {
    ComponentProviders.of(this).add(PopupDialogComponent.class, view.findViewById(R.id.component_popup_dialog));
  }

  PopupDialogPayload createPayload(Bundle args) {
    PopupDialogPayload payload = new PopupDialogPayload();
    // An absent key reads as 0, which is turned into null so the payload carries no drawable.
    int image = args.getInt("popup_image", 0);
    payload.setPopupImage(image == 0 ? null : image);
    payload.setPopupImageUrl(args.getString("popup_image_url"));
    payload.setPopupFullImageUrl(args.getString("popup_full_image_url"));
    payload.setRectanglePopupImage(args.getBoolean("is_rectangle_img", false));
    payload.setHtmlContent(args.getBoolean("is_html_content", false));
    payload.setPopupTitle(args.getString("popup_title"));
    payload.setPopupSubTitle(args.getString("popup_sub_title"));
    payload.setPrimaryButtonText(args.getString("primary_button_text"));
    payload.setSecondaryButtonText(args.getString("secondary_button_text"));
    return payload;
  }

  public EventObservable getEventObservable() {
    return EventObservable.get(this);
  }

  /**
   * The channel of the screen that showed the popup.
   */
  EventObservable getHostEventObservable() {
    // The target fragment is preferred over the activity. The result is null when neither exists,
    // and the callers then emit nothing.
    LifecycleOwner host = getTargetFragment() != null ? getTargetFragment() : getActivity();
    return host == null ? null : EventObservable.get(host);
  }

  @Subscribe(PopupDialogComponent.class)
  public void onSelectItem(OnSelectItem<String> event) {
    EventObservable host = getHostEventObservable();
    // Only the primary button is reported. Any other item just closes the popup, and onDismiss
    // reports that.
    if ("primary".equals(event.getItem()) && host != null) {
      host.emit(UserInteractionEvent.class, new OnPopupSelected(getTag(), event.getItem()));
    }
    dismissAllowingStateLoss();
  }

  /**
   * Runs on every dismissal, whether from either button, from back when cancelable, or from code.
   * It emits before super.onDismiss, carrying the fragment's tag.
   */
  @Override public void onDismiss(@NonNull DialogInterface dialog) {
    EventObservable host = getHostEventObservable();
    if (host != null) {
      host.emit(UiStateEvent.class, new OnPopupDismissed(getTag()));
    }
    super.onDismiss(dialog);
  }
}
