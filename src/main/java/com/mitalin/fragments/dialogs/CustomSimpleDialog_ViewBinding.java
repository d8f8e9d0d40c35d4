/*
 * Binds CustomSimpleDialog's fields to the views in its inflated layout and connects the header
 * button to dismissDialog. The header button is both a field and a click target, so it is found
 * once, cast to ImageButton, and kept in navigateView so unbind can remove its listener. unbind
 * sets every field to null, removes that listener, and throws if it is called a second time.
 */
package com.mitalin.fragments.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class CustomSimpleDialog_ViewBinding implements Unbinder {
  private CustomSimpleDialog target;

  private View navigateView;

  @UiThread
  public CustomSimpleDialog_ViewBinding(CustomSimpleDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_navigate_button, "field 'navigateButton' and method 'dismissDialog'");
    target.navigateButton = Utils.castView(view, R.id.header_navigate_button, "field 'navigateButton'", ImageButton.class);
    navigateView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap calls dismissDialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog();
      }
    });
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    // content_view is bound as a plain View with no type cast, because the field is declared as
    // View.
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", TextView.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.dialog_negative_button, "field 'negativeButton'", Button.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.dialog_positive_button, "field 'positiveButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomSimpleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigateButton = null;
    target.dialogTitle = null;
    target.contentView = null;
    target.dialogContent = null;
    target.negativeButton = null;
    target.positiveButton = null;

    // Removing the listener releases the click handler's reference to the dialog.
    navigateView.setOnClickListener(null);
    navigateView = null;
  }
}
