/*
 * Binds HelpOtherActionViewHolder to a row layout. The text, the icon and the container are
 * required views, and the container's debouncing click listener calls onClickAction. unbind clears
 * these fields and the listener, and throws IllegalStateException if the bindings were already
 * cleared.
 */
package com.mitalin.ui.component.editorder.other;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class HelpOtherActionViewHolder_ViewBinding implements Unbinder {
  private HelpOtherActionViewHolder target;

  private View view5804;

  @UiThread
  public HelpOtherActionViewHolder_ViewBinding(final HelpOtherActionViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.actionText = Utils.findRequiredViewAsType(source, R.id.item_other_help_action, "field 'actionText'", AppCompatTextView.class);
    target.actionImg = Utils.findRequiredViewAsType(source, R.id.item_other_help_img, "field 'actionImg'", AppCompatImageView.class);
    // The container lookup feeds both the actionContainer field and the click handler, so a tap
    // anywhere in the container selects the row.
    view = Utils.findRequiredView(source, R.id.item_other_help_container, "field 'actionContainer' and method 'onClickAction'");
    target.actionContainer = Utils.castView(view, R.id.item_other_help_container, "field 'actionContainer'", RelativeLayout.class);
    view5804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpOtherActionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above instead of touching
    // cleared fields.
    this.target = null;

    target.actionText = null;
    target.actionImg = null;
    target.actionContainer = null;

    // Removing the listener releases its reference to the holder.
    view5804.setOnClickListener(null);
    view5804 = null;
  }
}
