package com.mitalin.ui.module;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.extras.BundleExtras;
import com.mitalin.extras.ExtrasBinder;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

/**
 * Base of the component screens. onCreate binds the extras (saved state first, then the intent
 * extras) through the activity's _ExtrasBinding, sets the layout and its @BindView fields, sets
 * the toolbar, then calls the hooks: onInitiateActionBar, onInitiateViewModel and
 * onInitiateComponent. The activity's @Subscribe handlers, and its wrapper's, are bound to its
 * event channel. The onDid* hooks follow the lifecycle events; onDidCreate runs once onCreate,
 * the subclass's included, is over.
 */
public abstract class BaseActivity extends AppCompatActivity implements LifecycleObserver {

  public WrapperActivity wrapper;
  private BundleExtras extrasBinding;
  private Unbinder unbinder;

  protected abstract int getLayoutResId();

  public ICartApplication app() {
    return (ICartApplication) getApplication();
  }

  public EventObservable getEventObservable() {
    return EventObservable.get(this);
  }

  public ViewModelProvider getViewModelProvider() {
    return wrapper.getViewModelProvider();
  }

  /**
   * The app locale is applied both here and in attachBaseContext, so resources resolve in the
   * same language on both paths.
   */
  @Override public void applyOverrideConfiguration(Configuration overrideConfiguration) {
    ICartApplication.getInstance().applyLocale(overrideConfiguration);
    super.applyOverrideConfiguration(overrideConfiguration);
  }

  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ICartApplication.getInstance().wrapLocale(newBase));
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    wrapper = new WrapperActivity(this);
    extrasBinding = ExtrasBinder.bind(this, savedInstanceState, getIntent().getExtras());

    setContentView(getLayoutResId());
    unbinder = ButterKnife.bind(this);
    Toolbar toolbar = findViewById(R.id.toolbar);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
    }
    if (getSupportActionBar() != null) {
      onInitiateActionBar(getSupportActionBar());
    }

    EventObservable.bindSubscriber(this, getEventObservable());
    EventObservable.bindSubscriber(wrapper, getEventObservable());
    onInitiateViewModel();
    onInitiateComponent();
    getLifecycle().addObserver(this);
  }

  protected void onInitiateActionBar(ActionBar supportActionBar) {
  }

  protected void setActionBarTitle(String title) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(title);
    }
  }

  protected void onInitiateViewModel() {
  }

  protected void onInitiateComponent() {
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

  /**
   * Called from onSaveInstanceState after the _ExtrasBinding saved its fields.
   */
  public void onDidSaveInstanceState(Bundle savedInstanceState) {
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (extrasBinding != null) {
      extrasBinding.onSaveInstanceState(this, outState);
    }
    onDidSaveInstanceState(outState);
  }

  /**
   * The height of the status bar, which the screens drawn under it leave free.
   */
  public int getStatusBarHeight() {
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
  }

  public int bindDimens(int dimenResId) {
    return getResources().getDimensionPixelSize(dimenResId);
  }

  /**
   * Shows the error's message, or the default one when it has none.
   */
  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onError(Error error) {
    String message = error.getMessage(this);
    if (message == null || message.isEmpty()) {
      message = getString(R.string.default_error_message_new);
    }
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  /**
   * The screens tell the app's foreground tracker of their resume and pause, as SingleFragmentActivity's do.
   */
  @Override protected void onResume() {
    super.onResume();
    app().getCartManager().onActivityResumed();
  }

  @Override protected void onPause() {
    super.onPause();
    app().getCartManager().scheduleBackgroundCheck();
  }

  @Override protected void onDestroy() {
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
    super.onDestroy();
    wrapper.clear();
  }
}
