/*
 * Fills a selection list with one of two fixed option sets, chosen by which popup dialog published
 * the loaded payload, and keeps the highlighted row in step with the user's taps. On create, the
 * UI view gets the row layout and view holder class to use, and is tagged with this component's
 * class, which is also the class the selection handler subscribes to. Each loaded-event handler
 * builds a new list in its own field, hands it to the view as the selections, then marks one entry
 * as selected. Later OnSelectItem events only move that selection.
 */
package com.mitalin.ui.component.replacementcontactandshopperpick;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.ReplacementContactAndShopperPickPayload;
import com.mitalin.model.payload.ReplacementContactDialogPayload;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.module.replacementcontact.ReplacementContactPopupDialog;
import com.mitalin.ui.module.replacementcontact.ReplacementShopperPickPopupDialog;

import java.util.ArrayList;
import java.util.List;

public class ReplacementContactAndShopperPickComponent extends
    BaseComponent<ReplacementContactAndShopperPickUiView> {

  /**
   * Contact options built from the contact dialog's payload. Each load replaces this with a new
   * list of one or two entries.
   */
  @VisibleForTesting
  public List<ReplacementContactAndShopperPickPayload> replacementContactAndShopperPickPayloads;

  /**
   * Shopper-pick options. Each load replaces this with a new list of exactly two entries.
   */
  @VisibleForTesting
  public List<ReplacementContactAndShopperPickPayload> replacementShopperPick;

  public ReplacementContactAndShopperPickComponent(@NonNull View view,
      @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  @Override public void onCreate() {
    super.onCreate();

    getUiView().setViewType(R.layout.item_replacement_contact);
    getUiView().setViewHolderClass(ReplacementContactAndShopperPickViewHolder.class);
    getUiView().setEventTag(ReplacementContactAndShopperPickComponent.class);

  }

  @NonNull @Override
  public ReplacementContactAndShopperPickUiView onCreateView(View view,
      EventObservable eventObservable) {
    return new ReplacementContactAndShopperPickUiView(view, eventObservable);
  }

  @Subscribe(ReplacementContactPopupDialog.class)
  public void onCreateReplacementContactAndShopperPickComponent(
      Loaded<ReplacementContactDialogPayload> payloadLoaded) {
    replacementContactAndShopperPickPayloads = new ArrayList<>();

    // Chat is offered only when the payload enables it, and then it comes first. With chat
    // disabled, the list holds just the call option.
    if (payloadLoaded.getData().isChatEnabled()) {
      replacementContactAndShopperPickPayloads.add(new ReplacementContactAndShopperPickPayload(
          "by_chat", R.drawable.ic_illustration_spurtally, R.string.chat,
          R.string.exchange_picture_with_our_shopper));
    }

    replacementContactAndShopperPickPayloads.add(
        new ReplacementContactAndShopperPickPayload("by_call", R.drawable.ic_illustration_trans,
            R.string.call, R.string.ideal_when_hands_are_full));

    getUiView().setSelections(replacementContactAndShopperPickPayloads);
    // Index 0 is chat when it is enabled and call otherwise, so the first offered way of contact
    // starts selected. The list is never empty here because call is always added.
    getUiView().setSelected(replacementContactAndShopperPickPayloads.get(0));
  }

  @Subscribe(ReplacementShopperPickPopupDialog.class)
  public void onCreateReplacementShopperPickComponent(
      Loaded<ReplacementContactDialogPayload> payloadLoaded) {
    replacementShopperPick = new ArrayList<>();
    replacementShopperPick.add(new ReplacementContactAndShopperPickPayload("let shopper pick",
        2131231800, R.string.let_our_shopper_pick,
        R.string.we_will_take_over_from_here));
    replacementShopperPick.add(new ReplacementContactAndShopperPickPayload("contact me",
        R.drawable.ic_illustration_contactme, R.string.contact_me,
        R.string.you_will_need_standby_pick_each_replacement));

    getUiView().setSelections(replacementShopperPick);
    // The payload's default option picks the preselected entry by index: 0 selects the
    // let-shopper-pick entry and 1 selects the contact-me entry. Any other value throws
    // IndexOutOfBoundsException.
    getUiView().setSelected(replacementShopperPick.get(payloadLoaded.getData().getSetDefaultOption()));
  }

  /**
   * Subscribed under this component's class, the same tag given to the UI view in onCreate. The
   * view only moves its selection to the reported item.
   */
  @Subscribe(ReplacementContactAndShopperPickComponent.class)
  public void onSelectItem(OnSelectItem<ReplacementContactAndShopperPickPayload> onSelectItem) {
    getUiView().setSelected(onSelectItem.getItem());
  }
}
