/*
 * Turns navigation away from the credit-card promotion screen into intents and bundles. It opens
 * the add-card, credit-card payment and promotion-details screens, rebuilds a home-cart or
 * home-cart-checkout back stack, and can end the screen with a result. Every extra uses literal
 * string keys such as "ICartConstant.ORDER_NUMBER", so receiving screens must read the same
 * literals. Wherever a result is requested or set, the constructor's context is cast to Activity,
 * so those calls need an Activity context.
 */
package com.mitalin.modules.Payment.CCPromotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.activities.AddCardActivity;
import com.mitalin.activities.CheckoutActivity;
import com.mitalin.activities.PaymentCreditCardActivity;
import com.mitalin.modules.Payment.PaymentRouter;
import com.mitalin.snowflakes.hoverfly.models.CreditCard;
import com.mitalin.snowflakes.hoverfly.models.PaymentMethodInformation;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;
import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.main.MainHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class PaymentCCPromotionRouter extends PaymentRouter<PaymentCCPromotionActivity> {

    public PaymentCCPromotionRouter(Context context) {
        super(context);
    }

    private Intent cartIntent(String orderNumber) {
        // The cart intent comes from CartActivityRouter, so this router does not set the cart's
        // extras itself.
        return new CartActivityRouter(orderNumber).create(context);
    }

    private Intent checkoutIntent(String orderNumber) {
        // The checkout intent carries only the order number.
        Intent intent = new Intent(context, CheckoutActivity.class);
        intent.putExtra("ICartConstant.ORDER_NUMBER", orderNumber);
        return intent;
    }

    private Intent homeIntent() {
        return new Intent(context, MainHomeActivity.class);
    }


    @Override
    public Class<? extends BaseActivity> getActivityClass() {
        return PaymentCCPromotionActivity.class;
    }

    public void openAddCard(String orderNumber) {
        Intent intent = new Intent(context, AddCardActivity.class);
        intent.putExtra("ICartConstant.ORDER_NUMBER", orderNumber);
        ((Activity) context).startActivityForResult(intent, 25);
    }

    /**
     * Packs the promotion's title, description, terms, expiry, logo URL and remote id, plus the
     * card list and pager position, into one bundle. paymentInformation must be non-null. cards
     * must be an ArrayList or null, or the cast throws ClassCastException.
     */
    public void openPromotionDetails(String orderNumber, PromotionPayment paymentInformation, List<CreditCard> cards, int position, CreditCard card, PaymentMethodInformation paymentCCinfo, boolean isActionShowed) {
        Bundle bundle = new Bundle();
        bundle.putString("ICartConstant.ORDER_NUMBER", orderNumber);
        bundle.putString("ICartConstant.KEYS.EXTRAS.TITLE", paymentInformation.getTitle());
        bundle.putString("ICartConstant.KEYS.EXTRAS.DESCRIPTION", paymentInformation.getDescription());
        bundle.putString("ICartConstant.EXTRAS.TERMS", paymentInformation.getTermCondition());
        bundle.putString("ICartConstant.EXTRAS.EXPIRY", paymentInformation.getExpiry());
        bundle.putString("ICartConstant.EXTRAS.IMAGE_URL", paymentInformation.logoUrl);
        bundle.putLong("ICartConstant.EXTRAS.PROMOTION_ID", paymentInformation.remoteId);
        bundle.putSerializable("ICartConstant.EXTRAS.RECURRING_CARDS", (ArrayList<CreditCard>) cards);
        bundle.putInt("ICartConstant.EXTRAS.CURRENT_POSITION_VIEW_PAGER", position);
        // The promotion type is always "credit_card" in this router.
        bundle.putString("ICartConstant.EXTRAS.PROMOTION_TYPE", "credit_card");
        bundle.putBoolean("ICartConstant.EXTRAS.IS_ACTION_SHOW", isActionShowed);
        // The selected card and payment info are added only when present, so the receiver has to
        // handle a missing key.
        if (card != null) {
            bundle.putParcelable("ICartConstant.EXTRAS.SELECTED_CARD", card.toParcel());
        }

        if (null != paymentCCinfo) {
            bundle.putParcelable("ICartConstant.EXTRAS.PAYMENT_CC_INFO", paymentCCinfo.toParcel());
        }
        // Request code 34 identifies this result when it comes back.
        this.navigateWithTypeForResult(bundle, "", 34);
    }

    public void openCreditCardPayment(String orderNumber, CreditCard creditCard, PaymentMethodInformation paymentInfo, Long promotionId, PaymentReward paymentReward) {
        Intent intent = new Intent(context, PaymentCreditCardActivity.class);
        intent.putExtra("ICartConstant.ORDER_NUMBER", orderNumber);
        // Each value is packed differently. The card is stored as-is, payment info is wrapped with
        // Parcels.wrap, and the reward goes through toParcel. The receiver must unpack each one
        // the matching way.
        intent.putExtra("ICartConstant.EXTRAS.SELECTED_CARD", creditCard);
        intent.putExtra("ICartConstant.EXTRAS.PAYMENT_CC_INFO", Parcels.wrap(paymentInfo));
        intent.putExtra("ICartConstant.EXTRAS.PROMOTION_ID", promotionId);
        intent.putExtra("ICartConstant.EXTRAS.PAYMENT_REWARD", paymentReward.toParcel());
        // Unlike openAddCard, this starts the screen without asking for a result.
        context.startActivity(intent);
    }

    public void navigateToCart(String orderNumber) {
        // TaskStackBuilder puts home, with any parents declared for it, under the cart, then
        // launches them as a new task. Back from the cart then leads to home rather than to this
        // screen.
        TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(homeIntent())
                .addNextIntent(cartIntent(orderNumber))
                .startActivities();
    }

    public void navigateToCheckout(String orderNumber) {
        TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(homeIntent())
                .addNextIntent(cartIntent(orderNumber))
                .addNextIntent(checkoutIntent(orderNumber))
                .startActivities();
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        // The SOURCE extra "payment_promotion" travels with the OK result, so the caller can tell
        // which screen returned it.
        intent.putExtra("ICartConstant.EXTRAS.SOURCE", "payment_promotion");
        ((Activity)context).setResult(Activity.RESULT_OK, intent);
        ((Activity)context).finish();
    }
}
