/*
 * Shows the donation checkbox, or a circular progress bar in its place, and turns user actions
 * into events sent on DonationComponent.class. showDonation stores the donation so that a later
 * check emits it inside an OnSelectItem. Unchecking emits an OnUnSelectItem with no data, and the
 * help button emits an open-help-dialog event.
 */
package com.mitalin.ui.component.donation;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Donation;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenHelpDialog;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.event.userinteractionevent.OnUnSelectItem;

public class DonationUiView extends BaseUiView {

  @BindView(R.id.ui_view_donation_checkbox)
  @VisibleForTesting
  public CheckBox uiViewDonationCheckbox;

  @BindView(R.id.ui_view_circular_progress_bar)
  @VisibleForTesting
  public CircularProgressBar uiViewCircularProgressBar;

  @BindView(R.id.container_donation)
  @VisibleForTesting
  public View uiViewContainerDonation;

  /**
   * Written by showDonation and null until then, so a check before that call emits a select event
   * carrying null.
   */
  private Donation donation;

  public DonationUiView(@NonNull View itemView, @NonNull EventObservable eventObservable) {
    super(itemView, eventObservable);
  }

  /**
   * This method and showProgressBar each set the progress bar and the donation container to
   * opposite visibilities.
   */
  public void hideProgressBar() {
    this.uiViewCircularProgressBar.setVisibility(View.GONE);
    this.uiViewContainerDonation.setVisibility(View.VISIBLE);
  }

  public void setCheckedDonationCheckbox(boolean isChecked) {
    uiViewDonationCheckbox.setChecked(isChecked);
  }

  public void showDonation(Donation donation) {
    // The checkbox label is the donation's title.
    this.uiViewDonationCheckbox.setText(donation.title);
    this.donation = donation;
  }

  public void showProgressBar() {
    this.uiViewCircularProgressBar.setVisibility(View.VISIBLE);
    this.uiViewContainerDonation.setVisibility(View.GONE);
  }

  @OnClick(R.id.ui_view_donation_help)
  public void uiViewDonationHelOnClick() {
    eventObservable.emit(DonationComponent.class, IntentOpenHelpDialog.getsInstance());
  }

  @OnCheckedChanged(R.id.ui_view_donation_checkbox)
  public void uiViewDonationOnChecked(boolean isChecked) {
    // Runs for user taps and for setCheckedDonationCheckbox alike, each time the checked state
    // changes.
    if (isChecked) {
      eventObservable.emit(DonationComponent.class, new OnSelectItem<Donation>(donation));
    } else {
      eventObservable.emit(DonationComponent.class, new OnUnSelectItem<Donation>());
    }
  }
}
