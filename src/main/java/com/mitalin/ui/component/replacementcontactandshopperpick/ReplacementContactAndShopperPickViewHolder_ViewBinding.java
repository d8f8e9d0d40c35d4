/*
 * Connects a ReplacementContactAndShopperPickViewHolder to its row layout. The base binding runs
 * first; then the image, title, message and radio button views are looked up and stored on the
 * holder. unbind clears these four fields, then lets the base binding clear its own.
 */
package com.mitalin.ui.component.replacementcontactandshopperpick;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.ui.component.selection.SelectionViewHolder_ViewBinding;

public class ReplacementContactAndShopperPickViewHolder_ViewBinding extends
    SelectionViewHolder_ViewBinding {
  /**
   * Kept separately from the base binding's state so this class can clear its own four fields.
   */
  private ReplacementContactAndShopperPickViewHolder target;

  @UiThread
  public ReplacementContactAndShopperPickViewHolder_ViewBinding(
      ReplacementContactAndShopperPickViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has a different type.
    target.imageView = Utils.findRequiredViewAsType(source,
        R.id.ui_view_item_replacement_contact_image, "field 'imageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source,
        R.id.ui_view_item_replacement_contact_title, "field 'titleTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source,
        R.id.ui_view_item_replacement_contact_message, "field 'messageTextView'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source,
        R.id.ui_view_item_replacement_contact_radio_button, "field 'radioButton'",
        RadioButton.class);
  }

  @Override
  public void unbind() {
    ReplacementContactAndShopperPickViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleTextView = null;
    target.messageTextView = null;
    target.radioButton = null;

    // Runs after the local fields are cleared, so both levels release their views.
    super.unbind();
  }
}
