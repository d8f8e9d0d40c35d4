/*
 * Shows or hides the store home floating menu when a ShowFloatingMenuLoaded event arrives, handing
 * the visibility change to the StoreHomeFloatingMenuUiView that onCreateView builds from the
 * component's view and event bus. The menu appears only when the event's data is true and the
 * dvStorehomeFloatingMenu variable is also true.
 */
package com.mitalin.ui.component.storehome;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.ShowFloatingMenuLoaded;
import com.mitalin.util2.ApptimizeHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class StoreHomeFloatingMenuComponent
    extends BaseComponentBinding<StoreHomeFloatingMenuUiView> {

  /**
   * Read from ApptimizeHelper on the first isShowFloatingMenu call and cached from then on, so
   * later changes to the variable are not seen by this component.
   */
  private final Lazy<Boolean> isShowFloatingMenuLazy = LazyKt.lazy(
      () -> ApptimizeHelper.ApptimizeVariableKey.dvStorehomeFloatingMenu.getVariableValue());

  public final boolean isShowFloatingMenu() {
    Boolean res = isShowFloatingMenuLazy.getValue();
    return res;
  }

  public StoreHomeFloatingMenuComponent(View view, LifecycleOwner owner) {
    super(view, owner);
  }

  @Override
  public StoreHomeFloatingMenuUiView onCreateView(View view, EventObservable eventObservable) {
    return new StoreHomeFloatingMenuUiView(view, eventObservable);
  }

  @Subscribe(StoreHomeFloatingMenuComponent.class)
  public final void subscribeFloatingMenu(ShowFloatingMenuLoaded loaded) {
    Boolean hasOrderReceive = loaded.getData();
    if (hasOrderReceive && isShowFloatingMenu()) {
      getUiView().showFloatingMenu();
    } else {
      getUiView().hideFloatingMenu();
    }
  }
}
