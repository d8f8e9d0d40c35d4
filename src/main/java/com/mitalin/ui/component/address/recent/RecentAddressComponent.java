/*
 * Keeps the recent-address list's visibility in step with events: loading, loaded and error events
 * sent under this component's key, and typing events from the input address component. The
 * onTyping flag is set by the typing handler and read by the load handlers. While text is present,
 * later loading and loaded events still update the progress and the data but do not show the view.
 */
package com.mitalin.ui.component.address.recent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.util.CollectionUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.component.address.input.InputAddressComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.userinteractionevent.OnTyping;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RecentAddressComponent extends BaseComponent<RecentAddressUiView> {
  /**
   * True while the input holds non-empty text. It starts false, so the first load shows the list.
   */
  private boolean onTyping = false;

  public RecentAddressComponent(@NonNull View view, @NonNull LifecycleOwner monitored) {
    super(view, monitored);
  }

  @Subscribe(RecentAddressComponent.class)
  public void onError(com.mitalin.ui.event.uistateevent.Error error) {
    getUiView().hide();
    getUiView().hideProgress();
  }

  @Subscribe(RecentAddressComponent.class)
  public void onLoaded(Loaded<List<Address>> loaded) {
    // An empty result hides the whole view rather than showing an empty list.
    if (CollectionUtils.isEmpty(loaded.getData())) {
      getUiView().hide();
    } else {
      // The data is set even while typing, so the list is already current when cleared text makes
      // onTyping show it again.
      if (!onTyping) getUiView().show();
      getUiView().setAddress(loaded.getData());
    }
  }

  @Subscribe(RecentAddressComponent.class)
  public void onLoading(Loading loading) {
    // The progress state is still set while hidden, so the view has the right content if it is
    // shown later.
    if (!onTyping) getUiView().show();
    getUiView().showProgress();
  }

  @Subscribe(InputAddressComponent.class)
  public void onTyping(OnTyping interaction) {
    // When StringUtils.isEmpty holds for the typed text, the list returns and the flag clears. Otherwise it hides
    // and stays hidden through later loads.
    if (StringUtils.isEmpty(interaction.getText())) {
      getUiView().show();
      this.onTyping = false;
    } else {
      getUiView().hide();
      this.onTyping = true;
    }
  }

  @NonNull
  @Override
  public RecentAddressUiView onCreateView(View view, EventObservable eventObservable) {
    return new RecentAddressUiView(view, eventObservable);
  }

}
