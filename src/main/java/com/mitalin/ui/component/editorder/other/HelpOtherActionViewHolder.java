/*
 * One row of the help options list. It shows a payload's label, reports taps as OnSelectItem on
 * EditOrderHelpOtherComponent's channel, and highlights itself when its label matches the selected
 * payload given through onBindAdditional. The highlight depends on onBindAdditional having set
 * selectedPayload before onBind runs.
 */
package com.mitalin.ui.component.editorder.other;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.HelpOtherPayload;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

public class HelpOtherActionViewHolder extends SimpleAdapter.ViewHolder<HelpOtherPayload> {

  @BindView(R.id.item_other_help_action)
  AppCompatTextView actionText;
  @BindView(R.id.item_other_help_img)
  AppCompatImageView actionImg;
  @BindView(R.id.item_other_help_container)
  RelativeLayout actionContainer;

  @VisibleForTesting
  public HelpOtherPayload selectedPayload;

  public HelpOtherActionViewHolder(@NonNull View itemView, EventObservable eventObservable,
      Class caller) {
    super(itemView, eventObservable, caller);
  }

  public void onBindAdditional(HelpOtherPayload additional) {
    selectedPayload = additional;
  }

  @OnClick(R.id.item_other_help_container)
  public void onClickAction() {
    // Emits the holder's current item, which the component then turns into the selection.
    eventObservable.emit(EditOrderHelpOtherComponent.class, new OnSelectItem<>(item));
  }

  @Override
  public void onBind(@NonNull HelpOtherPayload item) {
    super.onBind(item);
    actionText.setText(item.getActionText());

    // With no selection, the background and icon are left as the layout or an earlier bind set
    // them. Matching compares action text, not keys, so rows with equal labels would all be
    // highlighted.
    if(selectedPayload != null) {
      if(item.getActionText().equals(selectedPayload.getActionText())) {
        actionContainer.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.background_selection_1));
        actionImg.setVisibility(View.VISIBLE);
      } else {
        actionContainer.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.background_selection));
        actionImg.setVisibility(View.INVISIBLE);
      }
    }
  }

}
