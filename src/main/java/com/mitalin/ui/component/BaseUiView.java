package com.mitalin.ui.component;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitalin.happyarch.EventObservable;

/**
 * The views of a component. Its @BindView fields are bound on the root view, and user actions go
 * out through eventObservable.
 */
public class BaseUiView {

  protected final View rootView;
  protected final EventObservable eventObservable;
  protected final Unbinder unbinder;

  public BaseUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    this.rootView = rootView;
    this.eventObservable = eventObservable;
    this.unbinder = ButterKnife.bind(this, rootView);
  }

  public View getRootView() {
    return rootView;
  }

  public Context getContext() {
    return rootView.getContext();
  }

  public void show() {
    rootView.setVisibility(View.VISIBLE);
  }

  public void hide() {
    rootView.setVisibility(View.GONE);
  }
}
