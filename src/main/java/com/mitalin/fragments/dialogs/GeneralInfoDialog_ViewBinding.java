/*
 * Binds GeneralInfoDialog's fields to its layout and sends clicks on the got-it and close buttons
 * to gotIt and close. The R imported here is the com.appboy resource class, so icon and title
 * resolve against it, while description, got_it and close_btn use the app's R by its full name.
 * The got-it button is both a field and a click target, so its view is found once and cast.
 * close_btn gets only a listener. unbind clears the fields, removes both listeners, and throws if
 * it is called twice.
 */
package com.mitalin.fragments.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appboy.R;

public class GeneralInfoDialog_ViewBinding implements Unbinder {
  private GeneralInfoDialog target;

  private View gotItView;
  private View closeView;

  @UiThread
  public GeneralInfoDialog_ViewBinding(GeneralInfoDialog target, View source) {
    this.target = target;

    View view;
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, com.mitalin.android.R.id.description, "field 'mDescription'", TextView.class);
    // The view is found once and then cast, because it serves as both the mGotTtBtn field and the
    // gotIt click target.
    view = Utils.findRequiredView(source, com.mitalin.android.R.id.got_it, "field 'mGotTtBtn' and method 'gotIt'");
    target.mGotTtBtn = Utils.castView(view, com.mitalin.android.R.id.got_it, "field 'mGotTtBtn'", Button.class);
    gotItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotIt();
      }
    });
    view = Utils.findRequiredView(source, com.mitalin.android.R.id.close_btn, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mDescription = null;
    target.mGotTtBtn = null;

    // Removing both listeners releases their references to the dialog. Both views must still be
    // non-null here, which holds only on the first unbind call.
    gotItView.setOnClickListener(null);
    gotItView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
