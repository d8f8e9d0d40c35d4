/*
 * Shows a choice dialog whose contents come from a payload built out of its arguments.
 * onViewCreated binds this fragment as a subscriber, adds the contact component and emits the
 * payload to it as Loaded. The component's submit event is forwarded to the host activity's
 * EventObservable and the dialog is then dismissed. Subclasses change only createPayload, and
 * every emit uses getClass(), so each subclass sends and reports under its own class.
 */
package com.mitalin.ui.module.replacementcontact;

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
import com.mitalin.model.payload.ReplacementContactAndShopperPickPayload;
import com.mitalin.model.payload.ReplacementContactDialogPayload;
import com.mitalin.ui.component.replacementcontactandshopperpick.ReplacementContactAndShopperPickComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.userinteractionevent.OnSubmitItem;

/**
 * Asks how the shopper reaches the customer about replacements: chat (when the store has it) or
 * call. The confirmed choice ("by_chat" or "by_call") goes to the screen that showed the dialog as
 * OnSubmitItem under this dialog's class.
 */
public class ReplacementContactPopupDialog extends DialogFragment {

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_replacement_contact, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The binding comes before the emit below, so this fragment can receive the component's submit
    // event.
    EventObservable.bindSubscriber(this, getEventObservable());
    ComponentProviders.of(this).add(ReplacementContactAndShopperPickComponent.class,
        view.findViewById(R.id.component_replacement_contact));
    // Missing arguments are replaced by an empty Bundle, so createPayload always gets its
    // defaults, such as chat disabled.
    getEventObservable().emit(getClass(), new Loaded<>(createPayload(
        getArguments() != null ? getArguments() : new Bundle())));
  }

  protected ReplacementContactDialogPayload createPayload(Bundle args) {
    // Chat is off unless the router set it, and the option index here is fixed at 0.
    return new ReplacementContactDialogPayload(args.getBoolean("is_chat_enabled", false), 0);
  }

  public EventObservable getEventObservable() {
    return EventObservable.get(this);
  }

  @Subscribe(ReplacementContactAndShopperPickComponent.class)
  public void onSubmitItem(OnSubmitItem<ReplacementContactAndShopperPickPayload> onSubmitItem) {
    LifecycleOwner host = getActivity();
    // The choice is forwarded only while the dialog is attached and the item is present, but the
    // dialog is dismissed in every case.
    if (host != null && onSubmitItem.getItem() != null) {
      // Only the item's type string is forwarded, wrapped in a new OnSubmitItem under this
      // dialog's runtime class.
      EventObservable.get(host).emit(getClass(), new OnSubmitItem<>(onSubmitItem.getItem().getType()));
    }
    // State loss is allowed, so dismissing after the host has saved its state does not throw.
    dismissAllowingStateLoss();
  }
}
