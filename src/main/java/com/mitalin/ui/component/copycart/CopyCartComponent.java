/*
 * Links the copy-cart view to the event bus. On create it has the view wire its buttons, and each
 * Loaded event carrying a copy-cart payload is passed to the view for display. The view itself is
 * built in onCreateView from the shared event observable.
 */
package com.mitalin.ui.component.copycart;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.CopyCartPayload;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.uistateevent.Loaded;

public class CopyCartComponent extends BaseComponentBinding<CopyCartUiView> {

  public CopyCartComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    getUiView().init();
  }

  @Subscribe(CopyCartComponent.class)
  public void onLoaded(Loaded<CopyCartPayload> payload) {
    getUiView().showCopyCart(payload.getData());
  }

  @NonNull
  @Override
  public CopyCartUiView onCreateView(View view, EventObservable eventObservable) {
    return new CopyCartUiView(view, eventObservable);
  }
}
