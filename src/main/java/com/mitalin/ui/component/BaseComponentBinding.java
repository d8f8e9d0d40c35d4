package com.mitalin.ui.component;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

/**
 * A component whose UiView reaches its views through a generated ViewBinding.
 */
public abstract class BaseComponentBinding<T extends BaseUiViewBinding<?>> extends BaseComponent<T> {

  public BaseComponentBinding(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }
}
