/*
 * Binds ReplacementActivity's loading view and submit button from a root view, by default the
 * window's decor view, and routes button clicks to submitButtonReplacementOnClick through a
 * debouncing listener. unbind clears both fields and the click listener; a second call throws
 * IllegalStateException because the target is already null.
 */
package com.mitalin.ui.module.replacement;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ReplacementActivity_ViewBinding implements Unbinder {
  private ReplacementActivity target;

  /**
   * Holds the button so unbind can remove its click listener.
   */
  private View view7f0a0c3e;

  @UiThread
  public ReplacementActivity_ViewBinding(ReplacementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplacementActivity_ViewBinding(final ReplacementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, naming the field in its message.
    target.replacementLoadingState = Utils.findRequiredView(source, R.id.item_replacement_loading_state, "field 'replacementLoadingState'");
    view = Utils.findRequiredView(source, R.id.ui_view_submit_button_replacement, "field 'submitButtonReplacement' and method 'submitButtonReplacementOnClick'");
    target.submitButtonReplacement = Utils.castView(view, R.id.ui_view_submit_button_replacement, "field 'submitButtonReplacement'", Button.class);
    view7f0a0c3e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitButtonReplacementOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplacementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replacementLoadingState = null;
    target.submitButtonReplacement = null;

    view7f0a0c3e.setOnClickListener(null);
    view7f0a0c3e = null;
  }
}
