package com.mitalin.ui.component;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitalin.happyarch.EventObservable;

/**
 * A UiView that reaches its views through the ViewBinding made on the root view.
 */
public abstract class BaseUiViewBinding<VB extends ViewBinding> extends BaseUiView {

  protected VB viewBinding;

  public BaseUiViewBinding(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
    viewBinding = getViewBinding(rootView);
  }

  protected abstract VB getViewBinding(View rootView);

  public VB getViewBinding() {
    return viewBinding;
  }
}
