/*
 * View holder for a loading row. It declares no onBind of its own and only supplies
 * LoadingItemBinding for its view, so any work on its Integer payload comes from the superclass.
 */
package com.mitalin.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.binding.LoadingItemBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseViewHolderBinding;

public class LoadingViewHolder extends BaseViewHolderBinding<Integer, LoadingItemBinding> {

  public LoadingViewHolder(@NonNull View itemView, EventObservable eventObservable, Class uiStateEventClass) {
    super(itemView, eventObservable, uiStateEventClass);
  }

  @Override
  public LoadingItemBinding getViewBinding(View view) {
    return LoadingItemBinding.bind(view);
  }
}
