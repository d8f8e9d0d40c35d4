/*
 * Connects a FooterChooseReplacementViewHolder to its layout. The constructor looks up the three
 * views by id, stores them in the holder's fields and sends the footer button's clicks to
 * onButtonClick. unbind reverses all of this, clearing the fields and the listener, and can
 * succeed only once per binding.
 */
package com.mitalin.ui.component.product.replacement.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class FooterChooseReplacementViewHolder_ViewBinding implements Unbinder {
  private FooterChooseReplacementViewHolder target;

  private View buttonView;

  @UiThread
  public FooterChooseReplacementViewHolder_ViewBinding(FooterChooseReplacementViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type, so a
    // layout mismatch fails here rather than at the first use.
    target.footerTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_item_footer_choose_replacement_title, "field 'footerTitle'", AppCompatTextView.class);
    target.footerDescription = Utils.findRequiredViewAsType(source, R.id.ui_view_item_footer_choose_replacement_description, "field 'footerDescription'", AppCompatTextView.class);
    target.footerImage = Utils.findRequiredViewAsType(source, R.id.ui_view_item_footer_choose_replacement_image, "field 'footerImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_item_footer_choose_replacement_button, "method 'onButtonClick'");
    buttonView = view;
    // Debouncing drops a click that follows too closely on a handled one, so a double tap calls
    // onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FooterChooseReplacementViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerTitle = null;
    target.footerDescription = null;
    target.footerImage = null;

    // The button is kept in buttonView only so that its listener can be detached here.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
