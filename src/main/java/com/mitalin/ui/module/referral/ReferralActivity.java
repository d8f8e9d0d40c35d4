/*
 * Drives the refer-a-friend screen. onDidCreate fetches the user config, stores it in userConfig
 * and emits it to the referral component. The component's share and terms events are then served
 * from that stored config and the current user. The fetch is disposed in onDidDestroy.
 */
package com.mitalin.ui.module.referral;

import androidx.appcompat.app.ActionBar;

import com.mitalin.android.R;
import com.mitalin.config.UserConfigFetcher;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.models.UserConfig;
import com.mitalin.ui.component.referral.ReferralComponent;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserConfigLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenTncScreen;
import com.mitalin.ui.event.userinteractionevent.IntentShareYourLink;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.webview.termandcondition.TermAndConditionWebActivityRouter;
import com.mitalin.util2.ShareManager;

import io.reactivex.disposables.Disposable;

/**
 * Refer a friend: the referral texts of config/user, the steps, a share of the user's referral link
 * and the referral terms.
 */
public class ReferralActivity extends BaseActivity {

  /**
   * Null until the config fetch succeeds, and both event handlers below check for that.
   */
  private UserConfig userConfig;
  private Disposable userConfigDisposable;

  @Override protected int getLayoutResId() {
    return R.layout.activity_referral;
  }

  @Override protected void onInitiateActionBar(ActionBar actionBar) {
    super.onInitiateActionBar(actionBar);
    actionBar.setDisplayHomeAsUpEnabled(true);
  }

  @Override protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this).add(ReferralComponent.class, findViewById(R.id.component_referral));
  }

  @Override public void onDidCreate() {
    super.onDidCreate();
    userConfigDisposable = NewInstanceProvider.create(UserConfigFetcher.class, new UserConfigFetcher())
        .subscribeWithError(config -> {
              // The config is stored before it is emitted, so a tap handled after this already
              // sees it.
              userConfig = config;
              getEventObservable().emit(ReferralComponent.class, new UserConfigLoaded(config));
            },
            error -> getEventObservable().emit(UiStateEvent.class, new Error(error)));
  }

  @Override public void onDidDestroy() {
    super.onDidDestroy();
    DisposableUtils.dispose(userConfigDisposable);
  }

  /**
   * Shares the user's referral code and the app link that carries the user as referrer (read back
   * by the deep link handler's af_referrer_customer_id and af_channel).
   */
  @Subscribe(ReferralComponent.class)
  public void shareYourLink(IntentShareYourLink intentShareYourLink) {
    StringBuilder text = new StringBuilder();
    if (userConfig != null && userConfig.discountCodeTitle != null) {
      text.append(userConfig.discountCodeTitle).append(' ');
    }
    String link = "https://" + getString(R.string.appsflyer_host) + "/?af_channel=referral";
    User user = app().getCurrentUser();
    // With no current user, only the title (if any) and the bare channel link are shared.
    if (user != null) {
      if (user.code != null) {
        text.append(user.code).append(' ');
      }
      link += "&af_referrer_customer_id=" + user.remoteId;
    }
    ShareManager.getInstance(this).shareText(text.append(link).toString());
  }

  @Subscribe(ReferralComponent.class)
  public void openTermCondition(IntentOpenTncScreen intentOpenTncScreen) {
    // A tap that comes before the config has loaded does nothing, since the terms URL comes from
    // the config.
    if (userConfig == null) return;
    startActivity(TermAndConditionWebActivityRouter
        .newInstance(getString(R.string.about_toc), userConfig.tncUrl).create(this));
  }

  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }
}
