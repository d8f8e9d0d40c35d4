/*
 * Hosts the share button: it only creates ProductShareUiView on the given view and lifecycle owner
 * and subscribes to no events, so all its behavior comes from the view's click.
 */
package com.mitalin.ui.component.product.detail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseComponent;

public class ProductShareComponent extends BaseComponent<ProductShareUiView> {

  public ProductShareComponent(@NonNull View itemView, @NonNull LifecycleOwner lifecycleOwner) {
    super(itemView, lifecycleOwner);
  }

  @Override @NonNull public ProductShareUiView onCreateView(View itemView,
      EventObservable eventObservable) {
    return new ProductShareUiView(itemView, eventObservable);
  }
}
