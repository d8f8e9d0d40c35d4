/*
 * Wires EditOrderAddRemoveUiView to its layout. The constructor looks up the edit-time text view
 * and both buttons, and fails if a required view is absent. It then attaches debouncing listeners
 * that forward clicks to the view's handlers. unbind reverses this once; a second call throws
 * because target has already been cleared.
 */
package com.mitalin.ui.component.editorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class EditOrderAddRemoveUiView_ViewBinding implements Unbinder {
  private EditOrderAddRemoveUiView target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View view5813;

  private View view5872;

  @UiThread
  public EditOrderAddRemoveUiView_ViewBinding(final EditOrderAddRemoveUiView target, View source) {
    this.target = target;

    View view;
    target.tvEditTime = Utils.findRequiredViewAsType(source, R.id.ui_view_edit_time_textview, "field 'tvEditTime'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ui_view_add_new_items_button, "method 'onClickAddNewItems'");
    view5813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddNewItems();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_edit_items_button, "method 'onClickEditItems'");
    view5872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditItems();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOrderAddRemoveUiView target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEditTime = null;

    // Clearing the listeners drops the anonymous classes that hold the target, so the view can be
    // released.
    view5813.setOnClickListener(null);
    view5813 = null;
    view5872.setOnClickListener(null);
    view5872 = null;
  }
}
