/*
 * Binds EditOrderHelpOtherUiView to its layout. The list and the submit button are required views,
 * and the submit button also gets a debouncing click listener that calls onClickSubmit. rowSpacing
 * is read in pixels from the dimension resource. unbind clears the view fields and the listener,
 * and throws if it is called twice.
 */
package com.mitalin.ui.component.editorder.other;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class EditOrderHelpOtherUiView_ViewBinding implements Unbinder {
  private EditOrderHelpOtherUiView target;

  private View view5862;

  @UiThread
  public EditOrderHelpOtherUiView_ViewBinding(final EditOrderHelpOtherUiView target, View source) {
    this.target = target;

    View view;
    target.textActionRecyclerView = Utils.findRequiredViewAsType(source, R.id.ui_view_edit_order_help_other_text_container, "field 'textActionRecyclerView'", RecyclerView.class);
    // One lookup serves both the submitButton field and the click handler, so the view is cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.ui_view_edit_order_help_other_button, "field 'submitButton' and method 'onClickSubmit'");
    target.submitButton = Utils.castView(view, R.id.ui_view_edit_order_help_other_button, "field 'submitButton'", AppCompatButton.class);
    view5862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    // rowSpacing is a plain int and is not cleared on unbind.
    target.rowSpacing = source.getContext().getResources().getDimensionPixelSize(R.dimen.xxx_micro);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOrderHelpOtherUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textActionRecyclerView = null;
    target.submitButton = null;

    view5862.setOnClickListener(null);
    view5862 = null;
  }
}
