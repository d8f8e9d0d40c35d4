package com.mitalin.ui.component;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.custom.recyclerviewpager.RecyclerPagerAdapter;

/**
 * A page of a RecyclerPagerAdapter that reaches its views through a ViewBinding and emits its
 * events under eventTag; a click on the page calls onItemClick.
 */
public abstract class BaseViewPagerViewHolderBinding<VB extends ViewBinding> extends RecyclerPagerAdapter.ViewHolder {

  protected VB viewBinding;
  protected EventObservable eventObservable;
  protected Class eventTag;

  public BaseViewPagerViewHolderBinding(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
    super(itemView);
    this.eventObservable = eventObservable;
    this.eventTag = eventTag;
    viewBinding = getViewBinding(itemView);
    itemView.setOnClickListener(v -> onItemClick());
  }

  public abstract VB getViewBinding(View itemView);

  public void onItemClick() {
  }
}
