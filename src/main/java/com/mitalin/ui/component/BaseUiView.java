package com.mitalin.ui.component;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.managers.SharedPreferencesManager;

/**
 * The views of a component. Its @BindView fields are bound on the root view, and user actions go
 * out through eventObservable.
 */
public class BaseUiView {

  protected final View view;
  protected final EventObservable eventObservable;
  protected final Unbinder unbinder;

  public BaseUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    this.view = rootView;
    this.eventObservable = eventObservable;
    this.unbinder = ButterKnife.bind(this, rootView);
  }

  public View getRootView() {
    return view;
  }

  public Context getContext() {
    return view.getContext();
  }

  public void show() {
    view.setVisibility(View.VISIBLE);
  }

  public void hide() {
    view.setVisibility(View.GONE);
  }

  public int bindDimens(int dimenResId) {
    return getContext().getResources().getDimensionPixelSize(dimenResId);
  }

  /**
   * Clears the bound views; the component calls it when its owner is destroyed.
   */
  public void unbind() {
    unbinder.unbind();
  }

  public SharedPreferencesManager preferencesManager() {
    return SharedPreferencesManager.getInstance(getContext());
  }
}
