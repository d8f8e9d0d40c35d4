/*
 * Binds one selection row: it shows the option's image, title and message, and keeps the radio
 * button checked exactly when the row is reported as selected. The constructor passes the
 * component class and the event observable on to the base holder. All selection handling stays in
 * the base class; this class only updates the row's own views.
 */
package com.mitalin.ui.component.replacementcontactandshopperpick;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.ReplacementContactAndShopperPickPayload;
import com.mitalin.ui.component.selection.SelectionViewHolder;
import com.mitalin.ui.module.WrapperPicasso;

public class ReplacementContactAndShopperPickViewHolder
    extends SelectionViewHolder<ReplacementContactAndShopperPickPayload> {

  @BindView(R.id.ui_view_item_replacement_contact_image) ImageView imageView;

  @BindView(R.id.ui_view_item_replacement_contact_title) TextView titleTextView;

  @BindView(R.id.ui_view_item_replacement_contact_message) TextView messageTextView;

  @BindView(R.id.ui_view_item_replacement_contact_radio_button) RadioButton radioButton;

  public ReplacementContactAndShopperPickViewHolder(@NonNull View view,
      EventObservable eventObservable,
      Class<ReplacementContactAndShopperPickComponent> replacementContactAndShopperPickComponentClass) {
    super(view, eventObservable, replacementContactAndShopperPickComponentClass);
  }

  /**
   * Runs the base handling first, then mirrors the new state onto the radio button.
   */
  @Override public void onSelectedChanged(boolean selected) {
    super.onSelectedChanged(selected);

    radioButton.setChecked(selected);
  }

  @Override public void onBind(@NonNull ReplacementContactAndShopperPickPayload item) {
    super.onBind(item);

    // Any request still tied to this image view is cancelled before the new item's drawable id is
    // loaded. This matters because a reused holder may still have a load running for an earlier
    // item.
    WrapperPicasso.with(getContext())
        .cancelRequest(imageView)
        .load(item.getImageId())
        .into(imageView);

    // Title and message are string resource ids, so setText resolves them from the app's
    // resources.
    titleTextView.setText(item.getTitleId());
    messageTextView.setText(item.getMessageId());
  }

  /**
   * Adds nothing beyond the base behaviour.
   */
  @Override public void onBindAdditional(ReplacementContactAndShopperPickPayload item) {
    super.onBindAdditional(item);
  }
}
