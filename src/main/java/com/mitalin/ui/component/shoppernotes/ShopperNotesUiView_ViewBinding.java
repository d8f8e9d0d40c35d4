/*
 * Binds ShopperNotesUiView's annotated fields and click handlers to views found in a source view,
 * and clears them again. The constructor looks up each required view by id, assigns it to the
 * target's field, and wraps each of the three buttons in a DebouncingOnClickListener that calls
 * the matching handler. The button views are kept so that unbind can detach those listeners.
 * unbind may run only once, after which the target's bound fields are null.
 */
package com.mitalin.ui.component.shoppernotes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CustomEditText;

public class ShopperNotesUiView_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value here marks the bindings as
   * already cleared.
   */
  private ShopperNotesUiView target;

  /**
   * The button views are held only so unbind can remove their click listeners.
   */
  private View primaryButtonView;

  private View secondaryButtonView;

  private View replacementActionView;

  @UiThread
  public ShopperNotesUiView_ViewBinding(ShopperNotesUiView target, View source) {
    this.target = target;

    View view;
    // The description string passed to each lookup names the field or method in the error raised
    // when the view is missing or has the wrong type.
    target.productImage = Utils.findRequiredViewAsType(source, R.id.ui_view_shopper_notes_image, "field 'productImage'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.ui_view_shopper_notes_product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.ui_view_shopper_notes_product_price, "field 'productPrice'", TextView.class);
    target.productUnit = Utils.findRequiredViewAsType(source, R.id.ui_view_shopper_notes_product_unit, "field 'productUnit'", TextView.class);
    target.replacementTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_shopper_notes_replacement_title, "field 'replacementTitle'", TextView.class);
    target.replacementContent = Utils.findRequiredViewAsType(source, R.id.ui_view_shopper_notes_replacement_content, "field 'replacementContent'", TextView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.ui_view_shopper_notes_edit_text, "field 'notes'", CustomEditText.class);
    target.wordsCounter = Utils.findRequiredViewAsType(source, R.id.ui_view_shopper_notes_word_counter, "field 'wordsCounter'", TextView.class);
    target.progressOverlay = Utils.findRequiredView(source, R.id.ui_view_shopper_notes_progress_overlay, "field 'progressOverlay'");
    target.uiViewReplacementContainer = Utils.findRequiredView(source, R.id.ui_view_replacement_container, "field 'uiViewReplacementContainer'");
    // The shared local view holds each button in turn, and each button gets a
    // DebouncingOnClickListener, which suppresses rapid repeated clicks before calling the
    // target's handler.
    view = Utils.findRequiredView(source, R.id.ui_view_shopper_notes_primary_button, "method 'onPrimaryButtonClick'");
    primaryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrimaryButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_shopper_notes_secondary_button, "method 'onSecondaryButtonClick'");
    secondaryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondaryButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_shopper_notes_replacement_action, "method 'onReplacementActionClick'");
    replacementActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplacementActionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before anything else, so a second call fails with
    // IllegalStateException instead of nulling the fields twice.
    ShopperNotesUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.productName = null;
    target.productPrice = null;
    target.productUnit = null;
    target.replacementTitle = null;
    target.replacementContent = null;
    target.notes = null;
    target.wordsCounter = null;
    target.progressOverlay = null;
    target.uiViewReplacementContainer = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the unbound target.
    primaryButtonView.setOnClickListener(null);
    primaryButtonView = null;
    secondaryButtonView.setOnClickListener(null);
    secondaryButtonView = null;
    replacementActionView.setOnClickListener(null);
    replacementActionView = null;
  }
}
