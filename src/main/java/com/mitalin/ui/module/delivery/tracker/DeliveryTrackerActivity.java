/*
 * Shows the live tracking page of one order by sending the tracking URL from the intent to the
 * tracker component once the activity is created. The action bar shows an up arrow and the track
 * delivery title, and up behaves like back.
 */
package com.mitalin.ui.module.delivery.tracker;

import androidx.appcompat.app.ActionBar;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.ui.component.delivery.tracker.DeliveryTrackerComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.module.BaseActivity;

/**
 * Shows the courier's live tracking page of an order in a web view.
 */
public class DeliveryTrackerActivity extends BaseActivity {

  /**
   * Filled by DeliveryTrackerActivity_ExtrasBinding from the "order_number" extra.
   */
  String orderNumber;

  /**
   * Filled from the "tracking_url" extra and sent unchanged to the component.
   */
  String trackingUrl;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_delivery_tracker;
  }

  @Override
  protected void onInitiateActionBar(ActionBar actionBar) {
    super.onInitiateActionBar(actionBar);
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.track_delivery);
    }
  }

  @Override
  protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this)
        .add(DeliveryTrackerComponent.class, findViewById(R.id.component_delivery_tracker));
  }

  @Override
  public void onDidCreate() {
    super.onDidCreate();
    // Sent once per creation; the component receives the URL wrapped in Loaded.
    getEventObservable().emit(DeliveryTrackerComponent.class, new Loaded<>(trackingUrl));
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }
}
