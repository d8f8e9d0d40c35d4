/*
 * Starts the screens that follow sign-up and the agreement pages. The source is stored under
 * AUTH_SOURCE_SCREEN in the bundle passed along, and for phone verification the source also
 * decides whether the screen is started for a result.
 */
package com.mitalin.modules.SignUp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.activities.WebContentActivity;
import com.mitalin.deeplink.DeepLinkRouter;
import com.mitalin.modules.PhoneVerification.Verification.PhoneVerificationRouter;

public class SignUpRouter extends BaseRouter {
  public SignUpRouter(Context context) {
    super(context);
  }

  @Override public Class<? extends BaseActivity> getActivityClass() {
    return SignUpActivity.class;
  }

  public void navigateToAuthScreen(String source, Bundle arguments) {
    // A missing bundle is replaced. The source screen is stored only when StringUtils.isEmpty(source) is false.
    if (arguments == null) {
      // E.g. a null bundle with source CART becomes a new bundle holding only AUTH_SOURCE_SCREEN.
      arguments = new Bundle();
    }
    if (!org.apache.commons.lang3.StringUtils.isEmpty(source))
      arguments.putString("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN", source);
    new DeepLinkRouter(context, arguments).route();
  }

  public void navigateToPhoneVerification(String source, Bundle bundle) {
    PhoneVerificationRouter phoneRouter = new PhoneVerificationRouter(context);
    if (bundle == null) {
      bundle = new Bundle();
    }

    // Falls back to "INTRO" as the source when StringUtils.isEmpty(source) holds.
    bundle.putString("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN",
        !org.apache.commons.lang3.StringUtils.isEmpty(source) ? source : "INTRO");

    // Request codes 17 and 40 are the ones SignUpFragment.onActivityResult treats as completed
    // sign-up; other sources start verification without a result request.
    if ("GLOBAL_SEARCH_CHOOSE_STORE".equals(source)
        || "GLOBAL_CATEGORY_CHOOSE_STORE".equals(source)) {
      phoneRouter.navigateForResult(bundle, 17);
    } else if ("CART".equals(source)){
      phoneRouter.navigateForResult(bundle, 40);
    } else {
      phoneRouter.navigate(bundle);
    }

  }

  public void openWebContent(String tipsAndConditionUrl, String tipsAndConditionTitle) {
    // Title, URL and a fixed signup source are the extras WebContentActivity receives.
    Intent webContentIntent = new Intent(context, WebContentActivity.class);
    webContentIntent.putExtra("ICartConstant.EXTRAS.ABOUT_TITLE", tipsAndConditionTitle);
    webContentIntent.putExtra("ICartConstant.EXTRAS.ABOUT_URL", tipsAndConditionUrl);
    webContentIntent.putExtra("ICartConstant.EXTRAS.SOURCE", "signup");

    context.startActivity(webContentIntent);
  }
}
