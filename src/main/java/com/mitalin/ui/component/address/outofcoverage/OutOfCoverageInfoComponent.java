/*
 * Feeds the out-of-coverage info view from two event sources. Loaded<String> events emitted under
 * this component's class set the address text. OutOfCoverageLoaded events from
 * OutOfCoverageViewModel set the service image. The component only creates its
 * OutOfCoverageInfoUiView and forwards data to it.
 */
package com.mitalin.ui.component.address.outofcoverage;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.OutOfCoverageConfig;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OutOfCoverageLoaded;
import com.mitalin.ui.module.outofcoverage.OutOfCoverageViewModel;

public class OutOfCoverageInfoComponent extends BaseComponent<OutOfCoverageInfoUiView> {
  public OutOfCoverageInfoComponent(@NonNull View rootView, @NonNull LifecycleOwner lifecycleOwner) {
    super(rootView, lifecycleOwner);
  }

  @NonNull @Override public OutOfCoverageInfoUiView onCreateView(View rootView, EventObservable eventObservable) {
    return new OutOfCoverageInfoUiView(rootView, eventObservable);
  }

  /**
   * The address string may be null or empty; setAddressInfo then leaves the text unchanged.
   */
  @Subscribe(OutOfCoverageInfoComponent.class)
  public void outOfCoverageOnSubscribeAddressInfo(Loaded<String> data) {
    getUiView().setAddressInfo(data.getData());
  }

  @Subscribe(value = OutOfCoverageViewModel.class, keepAlive = true)
  public void outOfCoverageOnSubscribeImageRangeArea(OutOfCoverageLoaded data) {
    // A null config passes null on, which makes the view load its fallback drawable instead of a
    // URL.
    OutOfCoverageConfig config = (OutOfCoverageConfig) data.getData();
    getUiView().setImageRangeArea(config != null ? config.serviceImage : null);
  }
}
