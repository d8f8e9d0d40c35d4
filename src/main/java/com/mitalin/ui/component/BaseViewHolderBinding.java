package com.mitalin.ui.component;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitalin.happyarch.EventObservable;

/**
 * A SimpleAdapter row that reaches its views through the ViewBinding made on the row's view.
 */
public abstract class BaseViewHolderBinding<T, VB extends ViewBinding> extends SimpleAdapter.ViewHolder<T> {

  protected VB viewBinding;

  public BaseViewHolderBinding(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
    super(itemView, eventObservable, eventTag);
    viewBinding = getViewBinding(itemView);
  }

  public abstract VB getViewBinding(View itemView);
}
