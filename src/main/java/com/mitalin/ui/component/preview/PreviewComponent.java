package com.mitalin.ui.component.preview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.ui.component.BaseComponent;

/**
 * Base of the components whose view is a preview row (header plus content).
 */
public abstract class PreviewComponent<V extends PreviewUiView> extends BaseComponent<V> {

  public PreviewComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
    super(view, lifecycleOwner);
  }
}
