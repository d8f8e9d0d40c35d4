package com.mitalin.ui.module.webview;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.OnActivityResultPayload;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.uistateevent.OnActivityResultLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenStartActivity;
import com.mitalin.ui.event.uistateevent.OnActionGoBack;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.viewmodel.WebViewModel;

/**
 * A titled screen around one web content component. Subclasses load its page and read the URLs it
 * reports; the web view's history, file choosers and the like go through here.
 */
public class BaseWebActivity extends BaseActivity {
  public String title;
  /**
   * Whether the web view has pages to go back to, as it last reported.
   */
  public boolean isWebViewCanGoBack;
  public boolean hasMainURL;
  public boolean hasSecondPage;

  @Override protected int getLayoutResId() {
    return R.layout.activity_base_web;
  }

  public Class<? extends WebContentComponent> getWebComponentClass() {
    return WebContentComponent.class;
  }

  @Override protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this).add(getWebComponentClass(), findViewById(R.id.component_web_content));
  }

  @Override protected void onInitiateActionBar(ActionBar supportActionBar) {
    super.onInitiateActionBar(supportActionBar);
    supportActionBar.setTitle(title);
    supportActionBar.setDisplayHomeAsUpEnabled(true);
  }

  /**
   * The view model that loads the page, for a page that asks it for a token timer; null for the
   * others.
   */
  public WebViewModel getWebViewModel() {
    return null;
  }

  /**
   * The page's token timer, which its view model starts as the page loads on each start, stops
   * while the screen is away.
   */
  @Override public void onDidStop() {
    super.onDidStop();
    if (getWebViewModel() != null) {
      getWebViewModel().disposeTokenTimer();
    }
  }

  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Subscribe(WebContentComponent.class)
  public void subscribeOnActionGoBack(OnActionGoBack event) {
    isWebViewCanGoBack = event.getData();
  }

  @Subscribe(WebContentComponent.class)
  public void subscribeIntentOpenStartActivity(IntentOpenStartActivity event) {
    startActivityForResult(event.getIntent(), event.getRequestCode());
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The web view waits for the files a chooser it opened returns.
    getEventObservable().emit(WebContentComponent.class,
        new OnActivityResultLoaded(new OnActivityResultPayload(data, requestCode, resultCode)));
  }
}
