/*
 * Navigation out of phone verification: home goes through the deep-link router with the screen's
 * arguments, and the OTP step goes through the OTP router.
 */
package com.mitalin.modules.PhoneVerification.Verification;

import android.content.Context;
import android.os.Bundle;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.modules.PhoneVerification.PhoneOTP.PhoneOTPRouter;
import com.mitalin.deeplink.DeepLinkRouter;

public class PhoneVerificationRouter extends BaseRouter {

    public PhoneVerificationRouter(Context context) {
        super(context);
    }

    @Override
    public Class<? extends BaseActivity> getActivityClass() {
        return PhoneVerificationV2Activity.class;
    }

    public void navigateHome(Bundle arguments) {
        new DeepLinkRouter(context, arguments).route();
    }

    public void routeToOtp(Bundle arguments, String phoneUid, String phoneNumber,
                           String countryId) {
        BaseRouter router = new PhoneOTPRouter(context);

        // A null bundle is replaced so the three extras below can still be written; a non-null
        // bundle is changed in place, so the caller's reference sees them as well.
        if (arguments == null) {
            arguments = new Bundle();
        }

        arguments.putString("ICartConstant.EXTRAS.PHONE_NUMBER", phoneNumber);
        arguments.putString("ICartConstant.EXTRAS.PHONE_UID", phoneUid);
        arguments.putString("ICartConstant.EXTRAS.COUNTRY_ID", countryId);

        // The source screen decides how the OTP screen opens. Delivery, the two global
        // choose-store flows and the cart start it for a result with request codes 1, 17, 17 and
        // 40, which the verification fragment's onActivityResult checks. Any other source,
        // including a missing key, starts it plainly.
        final String authSource = arguments.getString("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN", "INTRO");
        if ("DELIVERY".equals(authSource)) {
            router.navigateWithTypeForResult(arguments, "CHECKOUT", 1);
        } else if ("GLOBAL_SEARCH_CHOOSE_STORE".equals(authSource)){
            router.navigateWithTypeForResult(arguments, "GLOBAL_SEARCH_CHOOSE_STORE",
                    17);

        } else if ("GLOBAL_CATEGORY_CHOOSE_STORE".equals(authSource)) {
            router.navigateWithTypeForResult(arguments, "GLOBAL_CATEGORY_CHOOSE_STORE",
                    17);

        } else if ("CART".equals(authSource)) {
            router.navigateWithTypeForResult(arguments, "CART",
                    40);

        } else {
            router.navigate(arguments);
        }
    }
}
