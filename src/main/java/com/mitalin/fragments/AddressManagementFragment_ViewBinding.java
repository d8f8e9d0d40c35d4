/*
 * Connects an AddressManagementFragment to views found under a source view, then releases them on
 * unbind. The constructor looks up four required views by id, stores them in the fragment's
 * fields, and routes add-address button clicks to the fragment. It also keeps the button so unbind
 * can detach its listener. Unbind may run only once.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class AddressManagementFragment_ViewBinding implements Unbinder {
  private AddressManagementFragment target;

  /**
   * Kept only so unbind can clear its click listener.
   */
  private View addAddressView;

  @UiThread
  public AddressManagementFragment_ViewBinding(final AddressManagementFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the string names the field in that
    // error.
    target.mCreateNew = Utils.findRequiredViewAsType(source, R.id.create_new_address, "field 'mCreateNew'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.address_recycler_view, "field 'mRecyclerView'", ListView.class);
    // This id comes from the Instabug library's R class, not the app's.
    target.mBackButton = Utils.findRequiredViewAsType(source, com.instabug.all.R.id.back, "field 'mBackButton'", Button.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", CircularProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button_add_address, "method 'addAddressFromButton'");
    addAddressView = view;
    // The debouncing listener drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addAddressFromButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManagementFragment target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreateNew = null;
    target.mRecyclerView = null;
    target.mBackButton = null;
    target.mProgress = null;

    // Clearing the listener stops the anonymous class from keeping the fragment reachable.
    addAddressView.setOnClickListener(null);
    addAddressView = null;
  }
}
