/*
 * Wires a PopupDialogUiView to its layout in the ButterKnife style: the constructor looks up each
 * annotated view in the source hierarchy, stores it in the target's fields and attaches debounced
 * click listeners that call the target's two button handlers. The two button views are kept in
 * fields so unbind can detach their listeners; unbind then nulls every reference and can succeed
 * only once.
 */
package com.mitalin.ui.component.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class PopupDialogUiView_ViewBinding implements Unbinder {
  private PopupDialogUiView target;

  /**
   * Holds the secondary action button so its listener can be removed in unbind; view7f0a0b28 does
   * the same for the primary button.
   */
  private View view7f0a0b29;

  private View view7f0a0b28;

  @UiThread
  public PopupDialogUiView_ViewBinding(PopupDialogUiView target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time, with a message naming the field, if the id is missing or the
    // view has the wrong type.
    target.popupImage = Utils.findRequiredViewAsType(source, R.id.ui_view_popup_dialog_imageview, "field 'popupImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.ui_view_popup_dialog_title_text, "field 'titleText'", TextView.class);
    target.subTitleText = Utils.findRequiredViewAsType(source, R.id.ui_view_popup_dialog_subtitle_text, "field 'subTitleText'", TextView.class);
    // The button is found as a plain View first so the same reference can be cast into the field
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.ui_view_popup_dialog_secondary_action_button, "field 'secondaryActionButton' and method 'onSecodaryActionButtonClick'");
    target.secondaryActionButton = Utils.castView(view, R.id.ui_view_popup_dialog_secondary_action_button, "field 'secondaryActionButton'", TextView.class);
    view7f0a0b29 = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // emits one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecodaryActionButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_popup_dialog_primary_action_button, "field 'primaryActionButton' and method 'onPrimaryActionButtonClick'");
    target.primaryActionButton = Utils.castView(view, R.id.ui_view_popup_dialog_primary_action_button, "field 'primaryActionButton'", TextView.class);
    view7f0a0b28 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrimaryActionButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupDialogUiView target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popupImage = null;
    target.titleText = null;
    target.subTitleText = null;
    target.secondaryActionButton = null;
    target.primaryActionButton = null;

    // The listeners capture target, so detaching them stops the buttons from holding references
    // back to the view.
    view7f0a0b29.setOnClickListener(null);
    view7f0a0b29 = null;
    view7f0a0b28.setOnClickListener(null);
    view7f0a0b28 = null;
  }
}
