/*
 * Drives the help options list shown while editing an order. When the component starts, it builds
 * five payloads, each pairing a fixed action key with a localized label, and hands them to the
 * view. A tap on a row arrives as an OnSelectItem event on this component's channel. The component
 * passes the chosen payload back to the view, which marks the selection and shows the submit
 * button.
 */
package com.mitalin.ui.component.editorder.other;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.HelpOtherPayload;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

import java.util.ArrayList;
import java.util.List;

public class EditOrderHelpOtherComponent extends BaseComponent<EditOrderHelpOtherUiView> {

  /**
   * These are the action keys stored in each payload beside its label; the label is localized, the
   * key is not.
   */
  public static final String CONTACT_US1 = "contact us1";
  public static final String CHECK_FAQ = "check faq";
  public static final String CONTACT_US2 = "contact us2";
  public static final String CONTACT_US3 = "contact us3";
  public static final String CANCELLATION = "cancellation";

  public EditOrderHelpOtherComponent(@NonNull View component, @NonNull LifecycleOwner lifecycleOwner) {
    super(component, lifecycleOwner);
  }

  public List<HelpOtherPayload> getActionList() {
    List<HelpOtherPayload> helpOtherPayloads = new ArrayList<>();

    // The order of these calls sets the order on screen, and the keys don't follow their
    // numbering: CONTACT_US3 comes before CONTACT_US2.
    helpOtherPayloads.add(new HelpOtherPayload(CONTACT_US1, getUiView().getContext().getString(R.string.my_order_is_late)));
    helpOtherPayloads.add(new HelpOtherPayload(CHECK_FAQ, getUiView().getContext().getString(R.string.i_will_not_be_available_to_receive_my_order)));
    helpOtherPayloads.add(new HelpOtherPayload(CONTACT_US3, getUiView().getContext().getString(R.string.change_payment_method_or_address)));
    helpOtherPayloads.add(new HelpOtherPayload(CONTACT_US2, getUiView().getContext().getString(R.string.i_am_facing_a_technical_issue)));
    helpOtherPayloads.add(new HelpOtherPayload(CANCELLATION, getUiView().getContext().getString(R.string.i_have_an_emergency_and_need_to_cancel_order)));

    return helpOtherPayloads;
  }

  @Override
  public void onStart() {
    super.onStart();

    // The list is rebuilt on every start. loadActionList clears the old rows first, so repeated
    // starts don't duplicate entries.
    getUiView().loadActionList(getActionList());
  }

  @Subscribe(value = EditOrderHelpOtherComponent.class)
  public void subscribeSelectedHelpOtherPayload(OnSelectItem<HelpOtherPayload> event) {
    HelpOtherPayload helpOtherPayload = event.getItem();

    getUiView().loadSelectedPayload(helpOtherPayload);
  }

  @NonNull
  @Override
  public EditOrderHelpOtherUiView onCreateView(View component, EventObservable eventObservable) {
    return new EditOrderHelpOtherUiView(component, eventObservable);
  }

}
