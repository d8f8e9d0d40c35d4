/*
 * Wires DonationUiView's fields and handlers to its layout. The checkbox, progress bar and
 * container are looked up by id. The checkbox's checked-change listener calls
 * uiViewDonationOnChecked, and a click on the help view calls uiViewDonationHelOnClick. The two
 * views that carry listeners are kept so unbind can detach them.
 */
package com.mitalin.ui.component.donation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class DonationUiView_ViewBinding implements Unbinder {
  private DonationUiView target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View checkboxView;
  private View helpView;

  @UiThread
  public DonationUiView_ViewBinding(final DonationUiView target, View source) {
    this.target = target;

    View view;
    // The checkbox is looked up once and serves both the field and the listener, so the error text
    // for a missing view names both.
    view = Utils.findRequiredView(source, R.id.ui_view_donation_checkbox, "field 'uiViewDonationCheckbox' and method 'uiViewDonationOnChecked'");
    target.uiViewDonationCheckbox = Utils.castView(view, R.id.ui_view_donation_checkbox, "field 'uiViewDonationCheckbox'", CheckBox.class);
    checkboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.uiViewDonationOnChecked(isChecked);
      }
    });
    target.uiViewCircularProgressBar = Utils.findRequiredViewAsType(source, R.id.ui_view_circular_progress_bar, "field 'uiViewCircularProgressBar'", CircularProgressBar.class);
    target.uiViewContainerDonation = Utils.findRequiredView(source, R.id.container_donation, "field 'uiViewContainerDonation'");
    view = Utils.findRequiredView(source, R.id.ui_view_donation_help, "method 'uiViewDonationHelOnClick'");
    helpView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a fast
    // double tap emits the help event once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.uiViewDonationHelOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DonationUiView target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled and both listeners removed, so the views no longer call into the released
    // DonationUiView.
    target.uiViewDonationCheckbox = null;
    target.uiViewCircularProgressBar = null;
    target.uiViewContainerDonation = null;

    ((CompoundButton) checkboxView).setOnCheckedChangeListener(null);
    checkboxView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
