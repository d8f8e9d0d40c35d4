/*
 * Decides which screens to rebuild after sign-up from the string stored in extras under the
 * auth-source-screen key. Most destinations are started as a back stack built with
 * TaskStackBuilder: home first, then the target screen, then AgeAndGenderActivity on top. Backing
 * out of age-and-gender therefore lands on the target and then on home. The "CART" source instead
 * starts AgeAndGenderActivity for a result, and only from a sign-up or phone-verification
 * activity. Unknown sources open home alone.
 */
package com.mitalin.deeplink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.activities.AgeAndGenderActivity;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.activities.MyAccountActivity;
import com.mitalin.modules.MyItems.MyItemsActivity;
import com.mitalin.modules.PhoneVerification.Verification.PhoneVerificationV2Activity;
import com.mitalin.modules.SignUp.SignUpActivity;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.referral.ReferralActivityRouter;

import org.apache.commons.lang3.StringUtils;

public class DeepLinkRouter {
    private Context context;
    private Bundle extras;

    public DeepLinkRouter(Context context, Bundle extras) {
        this.context = context;
        // Replacing a missing bundle with an empty one lets every later read call getString
        // directly; an absent key then just yields null.
        this.extras = extras != null ? extras : new Bundle();
    }

    private Intent ageGenderIntent() {
        Intent intent = new Intent(context, AgeAndGenderActivity.class);
        // The age-and-gender screen receives every extra the router was given, including the auth
        // source key.
        intent.putExtras(extras);

        return intent;
    }

    private Intent homeIntent() {
        Intent intent = new Intent(context, MainHomeActivity.class);
        // CLEAR_TASK together with NEW_TASK wipes the current task, so home becomes the root of
        // the rebuilt stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Reads extras without a null check; the constructor turns a missing bundle into an empty
        // one.
        String openFragment = extras.getString("openFragment");
        if (StringUtils.isNotEmpty(openFragment)) {
            intent.putExtra("openFragment", openFragment);
        }

        return intent;
    }

    private void startSignUpResult() {
        // For any other kind of context this does nothing, so a "CART" source from elsewhere
        // starts no screen; 40 is the request code the result comes back with.
        if (this.context instanceof SignUpActivity || this.context instanceof PhoneVerificationV2Activity) {
            ((BaseActivity) this.context).startActivityForResult(ageGenderIntent(), 40);
        }
    }

    private void openCheckoutStack() {
        // A missing order number reaches the cart router as null.
        String orderNumber = extras.getString("ICartConstant.ORDER_NUMBER");
        Intent cartIntent = new CartActivityRouter(orderNumber).create(context);

        Intent checkoutIntent = new Intent(context, CheckoutActivity.class);
        checkoutIntent.putExtras(extras);

        // The resulting stack from bottom to top is home (with its parents), cart, checkout,
        // age-and-gender; the last one is shown first.
        TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(homeIntent())
                .addNextIntent(cartIntent)
                .addNextIntent(checkoutIntent)
                .addNextIntent(ageGenderIntent())
                .startActivities();
    }

    private void openHome() {
        // A single activity with no age-and-gender screen on top.
        context.startActivity(homeIntent());
    }

    private void openReferralStack() {
        Intent referralIntent = ReferralActivityRouter.newInstance().create(context);

        TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(homeIntent())
                .addNextIntent(referralIntent)
                .addNextIntent(ageGenderIntent())
                .startActivities();
    }

    private void openMyAccountStack() {
        Intent intent = new Intent(context, MyAccountActivity.class);

        TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(homeIntent())
                .addNextIntent(intent)
                .addNextIntent(ageGenderIntent())
                .startActivities();
    }

    private void openMyItemsStack() {
        Intent intent = new Intent(context, MyItemsActivity.class);

        TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(homeIntent())
                .addNextIntent(intent)
                .addNextIntent(ageGenderIntent())
                .startActivities();
    }

    public void route() {
        String authSourceScreen = "";
        if (extras != null) {
            authSourceScreen = extras.getString("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN");
        }

        // A missing or empty source falls back to the account stack, the same as "ACCOUNT" or
        // "INTRO".
        if (StringUtils.isEmpty(authSourceScreen)) {
            openMyAccountStack();
        } else {
            // A switch on a null String throws, so the isEmpty check above must stay ahead of it.
            switch (authSourceScreen) {
                case "FAVORITE_LIST":
                    openMyItemsStack();
                    break;

                case "ACCOUNT":
                case "INTRO":
                    openMyAccountStack();
                    break;

                case "CART":
                    startSignUpResult();
                    break;

                case "CHECKOUT":
                    openCheckoutStack();
                    break;

                case "INVITE":
                    openReferralStack();
                    break;

                case "MY_ITEMS":
                    openMyItemsStack();
                    break;

                case "ORDERS":
                case "CHOOSE_STORE":
                // "ORDERS", "CHOOSE_STORE" and any unrecognised value all open home alone.
                default:
                    openHome();
                    break;
            }
        }
    }
}
