/*
 * Connects ReplacementHeaderViewHolder's annotated fields and click method to views found in the
 * row, and undoes that on unbind. The constructor fills the four view fields and puts a debouncing
 * listener on the change button; unbind clears them and may run only once.
 */
package com.mitalin.ui.component.replacement.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ReplacementHeaderViewHolder_ViewBinding implements Unbinder {
  private ReplacementHeaderViewHolder target;

  private View changeButtonReplacementView;

  @UiThread
  public ReplacementHeaderViewHolder_ViewBinding(ReplacementHeaderViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.uiViewTitleReplacement = Utils.findRequiredViewAsType(source, R.id.ui_view_title_replacement, "field 'uiViewTitleReplacement'", TextView.class);
    target.uiViewSubTitleReplacement = Utils.findRequiredViewAsType(source, R.id.ui_view_sub_title_replacement, "field 'uiViewSubTitleReplacement'", TextView.class);
    target.uiViewImageHeaderReplacement = Utils.findRequiredViewAsType(source, R.id.ui_view_image_header_replacement, "field 'uiViewImageHeaderReplacement'", ImageView.class);
    target.uiViewReplacementMethod = Utils.findRequiredViewAsType(source, R.id.ui_view_replacement_method, "field 'uiViewReplacementMethod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_change_button_replacement, "method 'buttonChangeReplacementOnClick'");
    this.changeButtonReplacementView = view;
    // DebouncingOnClickListener ignores clicks that follow an earlier one too closely, so a double
    // tap emits one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonChangeReplacementOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplacementHeaderViewHolder target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiViewTitleReplacement = null;
    target.uiViewSubTitleReplacement = null;
    target.uiViewImageHeaderReplacement = null;
    target.uiViewReplacementMethod = null;

    // Removing the listener drops its reference to target.
    this.changeButtonReplacementView.setOnClickListener(null);
    this.changeButtonReplacementView = null;
  }
}
