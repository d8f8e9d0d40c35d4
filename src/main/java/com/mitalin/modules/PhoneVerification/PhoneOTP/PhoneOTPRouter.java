/*
 * Handles the two ways the OTP screen leaves itself: opening the phone dialer, and opening the
 * verification success screen. The kind of navigation depends on the auth source screen stored in
 * the extras.
 */
package com.mitalin.modules.PhoneVerification.PhoneOTP;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.modules.PhoneVerification.PhoneVerificationSuccess.PhoneVerificationSuccessRouter;

public class PhoneOTPRouter extends BaseRouter{
    public PhoneOTPRouter(Context context) {
        super(context);
    }

    @Override
    public Class<? extends BaseActivity> getActivityClass() {
        return PhoneOTPActivity.class;
    }

    /**
     * ACTION_DIAL with a tel: URI opens the dialer with the number filled in; the user still has
     * to place the call.
     */
    public void dialNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        context.startActivity(intent);
    }

    /**
     * A missing source key defaults to "INTRO", which falls through to a plain navigate. For
     * example, "CART" opens the success screen with type "CART" and number 40, and both
     * store-choice sources use 17. These four values are the same set the success fragment checks
     * when it finishes with RESULT_OK.
     */
    public void openNextScreen(Bundle extras) {
        BaseRouter router = new PhoneVerificationSuccessRouter(context);
        String authScreenType = extras.getString("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN", "INTRO");
        if("DELIVERY".equals(authScreenType)) {
            router.navigateWithTypeForResult(extras, "CHECKOUT", 1);
        } else if("GLOBAL_SEARCH_CHOOSE_STORE".equals(authScreenType)) {
            router.navigateWithTypeForResult(extras, "GLOBAL_SEARCH_CHOOSE_STORE", 17);
        } else if("GLOBAL_CATEGORY_CHOOSE_STORE".equals(authScreenType)) {
            router.navigateWithTypeForResult(extras, "GLOBAL_CATEGORY_CHOOSE_STORE", 17);
        } else if("CART".equals(authScreenType)) {
            router.navigateWithTypeForResult(extras, "CART", 40);
        } else {
            router.navigate(extras);
        }
    }
}
