package com.mitalin.ui.module;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.extras.BundleExtras;
import com.mitalin.extras.ExtrasBinder;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

/**
 * Base of the component fragments. onCreate binds the extras (saved state first, then the
 * arguments) through the fragment's _ExtrasBinding, binds the fragment's and its wrapper's
 * @Subscribe handlers to its event channel and calls onInitiateViewModel; onCreateView inflates
 * the layout, binds its @BindView fields and calls onInitiateComponent. The onDid* hooks follow
 * the fragment's lifecycle events.
 */
public abstract class BaseFragment extends Fragment implements LifecycleObserver {

  public WrapperFragment wrapper;
  private BundleExtras extrasBinding;
  private Unbinder unbinder;

  protected abstract int getLayoutResId();

  public ICartApplication app() {
    return ICartApplication.getInstance();
  }

  public EventObservable getEventObservable() {
    return EventObservable.get(this);
  }

  public SharedPreferencesManager getSharedPreferencesManager() {
    return wrapper.getSharedPreferencesManager();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    wrapper = new WrapperFragment(this);
    extrasBinding = ExtrasBinder.bind(this, savedInstanceState, getArguments());
    EventObservable.bindSubscriber(this, getEventObservable());
    EventObservable.bindSubscriber(wrapper, getEventObservable());
    onInitiateViewModel();
    // Added inside onCreate, before the fragment dispatches ON_CREATE, so onDidCreate still
    // fires.
    getLifecycle().addObserver(this);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutResId(), container, false);
    unbinder = ButterKnife.bind(this, view);
    onInitiateComponent(view);
    return view;
  }

  protected void onInitiateViewModel() {
  }

  protected void onInitiateComponent(@NonNull View view) {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void onDidCreate() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onDidStart() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onDidResume() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onDidPause() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onDidStop() {
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDidDestroy() {
  }

  @Override public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    if (extrasBinding != null) {
      extrasBinding.onSaveInstanceState(this, outState);
    }
  }

  /**
   * Shows the error's message, or the default one when it has none.
   */
  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onError(Error error) {
    String message = error.getMessage(getContext());
    if (message == null || message.isEmpty()) {
      message = getString(R.string.default_error_message_new);
    }
    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    wrapper.clear();
  }
}
