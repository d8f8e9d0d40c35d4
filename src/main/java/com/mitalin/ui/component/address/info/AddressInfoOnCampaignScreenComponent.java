/*
 * Fills the campaign screen's address view from two independent subscriptions. AddressLoaded
 * events, received under UiStateEvent.class, set the address text. Loaded<CampaignProduct> events
 * from ProductCampaignViewModel.class set the change-address button's background. Both work on the
 * same view from getUiView(), and neither depends on the other having run.
 */
package com.mitalin.ui.component.address.info;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.CampaignProduct;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.AddressLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.productcampaign.ProductCampaignViewModel;

import java.util.List;

public class AddressInfoOnCampaignScreenComponent extends BaseComponent<AddressInfoOnCampaignScreenUiView> {

  public AddressInfoOnCampaignScreenComponent(@NonNull View rootView, @NonNull LifecycleOwner componentLifecycle) {
    super(rootView, componentLifecycle);
  }

  @NonNull
  @Override
  public AddressInfoOnCampaignScreenUiView onCreateView(View rootView, EventObservable eventObservable) {
    return new AddressInfoOnCampaignScreenUiView(rootView, eventObservable);
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void subscribeLoaded(AddressLoaded event) {
    Address address = event.getData();
    // Only address1 is passed, with no isGps flag, so a GPS address shows its address1 text as it
    // is.
    getUiView().setAddressInfo(address.address1);
  }

  @Subscribe(ProductCampaignViewModel.class)
  public void subscribeLoadedProductNotFound(Loaded<CampaignProduct> event) {
    CampaignProduct product = event.getData();
    List<StockLocation> stockLocationList = product.stockLocationList;
    // A null list and an empty list both give false, which selects the happy background. Only a
    // list with at least one StockLocation gives true; for example, two locations select the fresh
    // background.
    if (stockLocationList != null && !stockLocationList.isEmpty()) {
      getUiView().setColorChangeButton(true);
    } else {
      getUiView().setColorChangeButton(false);
    }
  }
}
