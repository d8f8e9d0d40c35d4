/*
 * Emits the IntentProductShare instance to ProductShareComponent subscribers when the view with
 * the given numeric id is clicked; the view keeps no state.
 */
package com.mitalin.ui.component.product.detail;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentProductShare;

public class ProductShareUiView extends BaseUiView {

  public ProductShareUiView(@NonNull View composeView, @NonNull EventObservable eventObservable) {
    super(composeView, eventObservable);
  }

  /**
   * getInstance supplies the event object on every click.
   */
  @OnClick(2131362371) public void onClickShare() {
    eventObservable.emit(ProductShareComponent.class, IntentProductShare.getInstance());
  }
}
