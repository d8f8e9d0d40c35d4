/*
 * Starts each screen the auth flow can move to, using the router's context. The age/gender survey
 * and home-with-location start in a new task and clear any existing one. Login and sign-up either
 * start plainly or, when a source screen is given, start for a result that BaseAuthFragment later
 * matches by request code. openMainHome either hands RESULT_OK back to an AuthenticationV1Activity
 * host or rebuilds a main-home, cart and checkout back stack.
 */
package com.mitalin.auth.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.mitalin.abstracts.BaseRouter;
import com.mitalin.activities.AgeAndGenderActivity;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.activities.LoginActivity;
import com.mitalin.modules.Authentication.V1.AuthenticationV1Activity;
import com.mitalin.modules.SignUp.SignUpRouter;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.main.MainHomeActivity;

public abstract class AuthNavigator extends BaseRouter {

    public AuthNavigator(Context context) {
        super(context);
    }

    public void openAgeGenderSurvey(Bundle extras) {
        Intent intent = new Intent(context, AgeAndGenderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public void openHomeWithLocation(StockLocation stockLocation) {
        Bundle extras = new Bundle();
        if (stockLocation != null) {
            // Without a stock location the home screen gets an empty bundle, so no location id is
            // passed.
            extras.putLong("ICartConstant.KEYS.EXTRAS.STOCK_LOCATION_ID", stockLocation.remoteId);
        }
        Intent intent = new Intent(context, MainHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public void openLogin(Bundle extras, String authSourceScreen) {
        // The router's context must be an Activity, because startActivityForResult needs one. Any
        // other Context throws ClassCastException here, even on the plain-start path.
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtras(extras);
        if (TextUtils.isEmpty(authSourceScreen)) {
            activity.startActivity(intent);
            return;
        }

        // The source screen travels as the intent's type. For example, CART opens login with type
        // CART and request code 40.
        intent.setType(authSourceScreen);
        // 40: login started from the cart, 15: any other login
        activity.startActivityForResult(intent, authSourceScreen.equals("CART") ? 40 : 15);
    }

    public void openSignUp(Bundle extras, String authSourceScreen) {
        SignUpRouter signUpRouter = new SignUpRouter(context);
        // This follows the same split as openLogin. An empty source screen navigates without a
        // result; otherwise the CART check picks request code 40 or 15.
        if (TextUtils.isEmpty(authSourceScreen))
            signUpRouter.navigate(extras);
        else signUpRouter.navigateWithTypeForResult(extras, authSourceScreen,
                authSourceScreen.equals("CART") ? 40 : 15);
    }

    public void openAuthentication(String authSourceScreen, String orderNumber, int requestCode){
        Bundle bundle = new Bundle();
        bundle.putString("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN", authSourceScreen);
        bundle.putString("ICartConstant.ORDER_NUMBER", orderNumber);

        // A requestCode of 0 means no result is wanted, so navigate is used; any other value, for
        // example 40, goes to navigateForResult.
        if (requestCode == 0){
            navigate(bundle);
        } else {
            navigateForResult(bundle, requestCode);
        }
    }

    public void openMainHome(Bundle extras) {
        // Inside an AuthenticationV1Activity the flow only reports RESULT_OK and closes, so the
        // screen that opened it decides what follows.
        if (context instanceof AuthenticationV1Activity) {
            ((AuthenticationV1Activity)context).setResult(Activity.RESULT_OK);
            ((AuthenticationV1Activity)context).finish();
        }else {
            Intent activityIntent = new Intent(context, MainHomeActivity.class);
            // extras must be non-null here, because getString is called on it directly to build
            // the cart intent.
            Intent cartIntent = new CartActivityRouter(extras.getString("ICartConstant.ORDER_NUMBER")).create(context);
            Intent checkoutIntent = new Intent(context, CheckoutActivity.class);
            checkoutIntent.putExtras(extras);
            // The stack is main home with its parent stack, then cart, with checkout on top. Back
            // from checkout therefore returns to cart and then to home.
            TaskStackBuilder.create(context)
                    .addNextIntentWithParentStack(activityIntent)
                    .addNextIntent(cartIntent)
                    .addNextIntent(checkoutIntent)
                    .startActivities();
        }
    }
}
