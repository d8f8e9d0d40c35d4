/*
 * Reacts to events on the donation section and drives DonationUiView from them. Loading shows the
 * progress bar. A loaded donation shows the checkbox with its title, while an error or a null
 * donation hides the section. A loaded order sets the checkbox from the order's donation flag.
 */
package com.mitalin.ui.component.donation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Donation;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

public class DonationComponent extends BaseComponent<DonationUiView> {

  public DonationComponent(@NonNull View itemView,
                           @NonNull LifecycleOwner lifecycleOwner) {
    super(itemView, lifecycleOwner);
  }

  @Subscribe(DonationComponent.class)
  public void onError(com.mitalin.ui.event.uistateevent.Error error) {
    getUiView().hide();
  }

  @Subscribe(UiStateEvent.class)
  public void orderLoaded(OrderLoaded orderLoaded) {
    // Setting the checkbox in code fires its change listener whenever the state actually changes,
    // so DonationUiView also emits a select or unselect event here.
    getUiView().setCheckedDonationCheckbox(orderLoaded.getOrder().isHasDonation());
  }

  @Subscribe(DonationComponent.class)
  public void subscribeDonationLoaded(Loaded<Donation> donationsLoaded) {
    Donation donation = donationsLoaded.getData();
    // A load with no donation hides the whole section instead of showing an empty checkbox.
    if (donation != null) {
      getUiView().hideProgressBar();
      getUiView().show();
      getUiView().showDonation(donation);
    } else {
      getUiView().hide();
    }
  }

  @Subscribe(DonationComponent.class)
  public void subscribeOnLoading(Loading onLoading) {
    getUiView().showProgressBar();
  }

  @Override
  @NonNull
  public DonationUiView onCreateView(View view, EventObservable eventObservable) {
    // The new view receives this observable and emits its help and checkbox events through it.
    return new DonationUiView(view, eventObservable);
  }
}
